/*
 * Background job that fetches a key string over HTTP and stores it with Tools.saveKey. A null or
 * empty response leaves the saved key untouched.
 */
package com.nornezo.common;

import android.content.Context;
import android.text.TextUtils;

import com.nornezo.utils.HttpHelper;
import com.nornezo.utils.Tools;

class KeyFetchTask implements Runnable {
    final KeyUpdater updater;
    final Context context;

    KeyFetchTask(KeyUpdater updater, Context context) {
        this.updater = updater;
        this.context = context;
    }

    public void run() {
        // The request finishes before run continues; KeyUpdater runs this on a new thread so the
        // caller's thread does not wait for it.
        String result = new HttpHelper()
                .get("http://clientapi.wasu.cn/Phone/safeKey");
        if (!TextUtils.isEmpty(result)){
            Tools.saveKey(context,result);
        }
    }
}
