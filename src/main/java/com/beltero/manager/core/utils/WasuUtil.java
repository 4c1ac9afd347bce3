/*
 * Turns an original play address into a real playable URL through WasuPlayUtil and reports the
 * outcome to a listener.
 */
package com.beltero.manager.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nornezo.common.WasuPlayUtil;

public class WasuUtil {

    public static void parseRealUrl(Context context, String cid, String vid, String name, String playUrl,boolean isDownload,OnParseUrlListener listener) {
        Logger.d("3D vid : " + vid);
        Logger.d("3D name : " + name);
        Logger.d("3D orgin playUrl : " + playUrl);
        // isDownload is passed through unchanged to getRealPlayUrl along with the ids, name and
        // original URL.
        String realUrl = WasuPlayUtil.getInstance(context).getRealPlayUrl(cid,vid,name,playUrl,isDownload);
        Logger.d("3D realUrl playUrl : " + realUrl);
        // The listener is called before this method returns; an empty or null result counts as
        // failure.
        if (!TextUtils.isEmpty(realUrl)){
            listener.onParseCompleted(realUrl);
        }else{
            listener.onParseFailed();
        }

    }

    public interface OnParseUrlListener {
        void onParseCompleted(String playUrl);
        void onParseFailed();
    }
}
