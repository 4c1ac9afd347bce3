/*
 * Follows app installs and removals and updates the download_state of the matching item
 * (packagename equal to the package, clsid '1') through ItemsProvider. After an install that item
 * becomes SUCCESS. After a removal it goes back to NOT_STARTED with progress 0, unless its stored
 * file path still exists, in which case it becomes INSTALLING. Both branches build the item URI
 * from the row's sid column.
 */
package com.beltero.manager.service;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.beltero.manager.AppConfig;
import com.beltero.manager.db.ItemsProvider;

import java.io.File;

public class ApkReceiver extends BroadcastReceiver {

    //监听应用安装与卸载，更新对应条目的下载状态
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            // substring(8) drops the "package:" scheme from the data string, so
            // "package:com.example.app" becomes "com.example.app".
            String packageName = intent.getDataString().substring(8);
            Cursor c = context.getContentResolver().query(ItemsProvider.a,
                    ItemsProvider.f, "packagename = ? AND clsid = '1'",
                    new String[]{packageName}, null);
            // If several rows match, only the first one is updated.
            if(c.getCount() > 0){
                c.moveToFirst();
                long sid = c.getLong(c.getColumnIndexOrThrow("sid"));
                Uri uri = ContentUris.withAppendedId(ItemsProvider.a, sid);
                ContentValues values = new ContentValues();
                // The state is stored as the enum ordinal, so reordering AppConfig.DownloadState
                // would change what stored values mean.
                values.put("download_state", AppConfig.DownloadState.SUCCESS.ordinal());
                context.getContentResolver().update(uri, values, null, null);
            }
            // The cursor is closed whether or not a row matched.
            c.close();
        }
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getDataString().substring(8);
            Cursor c = context.getContentResolver().query(ItemsProvider.a,
                    ItemsProvider.f, "packagename = ? AND clsid = '1'",
                    new String[]{packageName}, null);
            if(c.getCount() > 0){
                c.moveToFirst();
                long sid = c.getLong(c.getColumnIndexOrThrow("sid"));
                Uri uri = ContentUris.withAppendedId(ItemsProvider.a, sid);
                String path = c.getString(c.getColumnIndexOrThrow("path"));
                // A null or empty path is handled the same as a file that no longer exists.
                if(path != null && !path.isEmpty()) {
                    File f = new File(path);
                    if (!f.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("download_state", AppConfig.DownloadState.NOT_STARTED.ordinal());
                        values.put("download_progress", 0);
                        context.getContentResolver().update(uri, values, null, null);
                    } else {
                        // The file is still on disk, so the item goes to INSTALLING and its
                        // download_progress is left unchanged.
                        ContentValues values = new ContentValues();
                        values.put("download_state", AppConfig.DownloadState.INSTALLING.ordinal());
                        context.getContentResolver().update(uri, values, null, null);
                    }
                }else{
                    ContentValues values = new ContentValues();
                    values.put("download_state", AppConfig.DownloadState.NOT_STARTED.ordinal());
                    values.put("download_progress", 0);
                    context.getContentResolver().update(uri, values, null, null);
                }
            }
            c.close();
        }
    }


}
