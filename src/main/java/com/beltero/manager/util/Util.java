package com.beltero.manager.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltero.manager.Constants;
import com.beltero.manager.VRApplication;
import com.beltero.manager.db.HistoryProvider;
import com.beltero.manager.model.HistoryItem;

/**
 * The older store version's helpers: core's, plus the ones that version names differently or
 * core lacks.
 */
public class Util extends com.beltero.manager.core.utils.Util {

    /** Lists are fetched again when their last fetch is older than this. */
    private static final long RELOAD_INTERVAL = 2 * 60 * 60 * 1000L;

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(VRApplication.getContext());
    }

    public static String getDownloadPath(Context context) {
        return dir(filesDir(context, "download"));
    }

    public static String getUpdatePath(Context context) {
        return dir(filesDir(context, "update"));
    }

    public static void uninstallApk(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String formetFileSize(long size) {
        return formatFileSize(size);
    }

    public static boolean autoReloadExpired(long lastUpdate) {
        return System.currentTimeMillis() - lastUpdate > RELOAD_INTERVAL;
    }

    /**
     * Plays a video in this version's player (mediaplayer.VRPanPlayerActivity, by name) and
     * records it in the watch history, live programmes (type 2) excepted.
     */
    public static void openVideoFile(Context context, String path, String name, int type, String itemid,
                                     String pic, String score, String intro, long duration) {
        if (type != Constants.TYPE_LIVE) {
            ContentValues values = new HistoryItem(itemid, type, name, pic, score, intro, path, duration,
                    System.currentTimeMillis()).toContentValues();
            context.getContentResolver().delete(HistoryProvider.CONTENT_URI, "path = ?", new String[]{String.valueOf(path)});
            context.getContentResolver().insert(HistoryProvider.CONTENT_URI, values);
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.beltero.manager.mediaplayer.VRPanPlayerActivity");
        intent.putExtra(Constants.INTENT_PLAY_URL, path);
        intent.putExtra(Constants.INTENT_PLAY_NAME, name);
        intent.putExtra(Constants.INTENT_PLAY_TYPE, type);
        intent.putExtra(Constants.INTENT_PLAY_DURATION, duration);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
