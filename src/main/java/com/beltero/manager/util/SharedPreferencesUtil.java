package com.beltero.manager.util;

import android.content.Context;

/**
 * The older store version's preferences: core's, plus the time each list was last fetched.
 */
public class SharedPreferencesUtil extends com.beltero.manager.core.utils.SharedPreferencesUtil {

    private static final String VIDEO_UPDATE = "pre_video_update";

    public static long getVideoLastUpdate(Context context, String key) {
        return context.getSharedPreferences(VIDEO_UPDATE, Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void setVideoLastUpdate(Context context, String key, long time) {
        context.getSharedPreferences(VIDEO_UPDATE, Context.MODE_PRIVATE).edit().putLong(key, time).apply();
    }
}
