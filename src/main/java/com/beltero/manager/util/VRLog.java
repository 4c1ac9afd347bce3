package com.beltero.manager.util;

import android.util.Log;

import com.beltero.manager.Constants;

/**
 * The older store version's log: errors and traces under the app's tag.
 */
public class VRLog {

    public static void e(String msg) {
        Log.e(Constants.TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(Constants.TAG, String.valueOf(msg), t);
    }
}
