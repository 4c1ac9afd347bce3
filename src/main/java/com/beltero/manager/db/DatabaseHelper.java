package com.beltero.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the oldest store version: the imported local videos (VideosProvider). Columns as
 * the import screen writes them: size and duration as the formatted texts, the import time in ms.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "svrmanager.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE items_localvideo (" + VideoColumns.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " videoname TEXT, fullpath TEXT, importtime INTEGER, videosize TEXT, filetimes TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
