package com.beltero.manager.module.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes HistoryBean rows in table HISTORY_BEAN.
 */
public class HistoryBeanDao {

    public static final String TABLENAME = "HISTORY_BEAN";

    /**
     * Column names, for callers that build their own clauses.
     */
    public static class Properties {
        public static final Property Itemid = new Property("ITEMID");
        public static final Property Dateline = new Property("DATELINE");
    }

    public static class Property {
        public final String columnName;

        Property(String columnName) {
            this.columnName = columnName;
        }
    }

    private final SQLiteOpenHelper helper;

    public HistoryBeanDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLENAME + " (ITEMID TEXT PRIMARY KEY, NAME TEXT, DURATION INTEGER,"
                + " DATELINE INTEGER, TYPE INTEGER, PIC TEXT, PATH TEXT, CODE TEXT)");
    }

    public void insertOrReplace(HistoryBean bean) {
        ContentValues values = new ContentValues();
        values.put("ITEMID", bean.getItemid());
        values.put("NAME", bean.getName());
        values.put("DURATION", bean.getDuration());
        values.put("DATELINE", bean.getDateline());
        values.put("TYPE", bean.getType());
        values.put("PIC", bean.getPic());
        values.put("PATH", bean.getPath());
        values.put("CODE", bean.getCode());
        helper.getWritableDatabase().insertWithOnConflict(TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Rows of "SELECT T.* FROM HISTORY_BEAN T " followed by the given clause (e.g. " order by ...").
     */
    public List<HistoryBean> queryRaw(String where, String... selectionArg) {
        List<HistoryBean> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT T.* FROM " + TABLENAME + " T " + where, selectionArg);
        try {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getString(cursor.getColumnIndexOrThrow("ITEMID")),
                        cursor.getString(cursor.getColumnIndexOrThrow("NAME")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("DURATION")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("DATELINE")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("TYPE")),
                        cursor.getString(cursor.getColumnIndexOrThrow("PIC")),
                        cursor.getString(cursor.getColumnIndexOrThrow("PATH")),
                        cursor.getString(cursor.getColumnIndexOrThrow("CODE"))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLENAME, null, null);
    }
}
