package com.beltero.manager.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own database: the downloads table and the watch-history table.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "vr_manager.db";
    public static final String TABLE_DOWNLOAD = "DOWNLOAD_BEAN";

    private static DbOpenHelper shared;

    private final Context context;

    private DbOpenHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * One helper (one connection) per application context, shared by both stores.
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        if (shared == null || shared.context != context) {
            shared = new DbOpenHelper(context);
        }
        return shared;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (ITEMID TEXT PRIMARY KEY, STATUS INTEGER, PROGRESS REAL,"
                + " CURRENT_SIZE INTEGER, TOTAL_SIZE INTEGER, TYPE INTEGER, SAVE_PATH TEXT, DOWNLOAD_URL TEXT,"
                + " PACKAGE_NAME TEXT, NAME TEXT, PIC TEXT, IS_OCT INTEGER)");
        HistoryBeanDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
