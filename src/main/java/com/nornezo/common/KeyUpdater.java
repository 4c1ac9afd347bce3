/*
 * Starts a new thread for each updateKey call to run KeyFetchTask, and returns without waiting for
 * the fetch.
 */
package com.nornezo.common;

import android.content.Context;

public class KeyUpdater {
    public void updateKey(final Context context){
        new Thread(new KeyFetchTask(this, context))
                .start();
    }
}
