package com.beltero.manager.util;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import com.beltero.manager.core.utils.Util;

/**
 * Helpers of the oldest store version (ui/); sizes and times are formatted as core's Util does.
 */
public class AppUtils {

    public static int dpToPx(Context context, float dp) {
        return Util.dip2px(context, dp);
    }

    public static float spToPx(Context context, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static String formatSize(long size) {
        return Util.formatFileSize(size);
    }

    /** A duration in milliseconds as mm:ss, or HH:mm:ss from one hour on. */
    public static String formatDuration(long duration) {
        return Util.formatTime(duration);
    }

    /** A file's display name without its extension and surrounding blanks; null stays null. */
    public static String cleanName(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name).trim();
    }

    public static String stackTraceOf(Throwable e) {
        return Log.getStackTraceString(e);
    }
}
