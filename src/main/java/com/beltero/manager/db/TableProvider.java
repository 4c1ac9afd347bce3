package com.beltero.manager.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

/**
 * A provider over one table of DBHelper's database, served at a single URI: query, insert,
 * bulkInsert, update and delete with the caller's selection, the beginTransaction /
 * stopTransaction calls RequestParser wraps its writes in, and a change notice after each write.
 */
public abstract class TableProvider extends ContentProvider {
    private final String table;
    private final Uri contentUri;
    private DBHelper mDbHelper;

    protected TableProvider(String table, Uri contentUri) {
        this.table = table;
        this.contentUri = contentUri;
    }

    @Override
    public boolean onCreate() {
        mDbHelper = DBHelper.getInstance(getContext());
        return true;
    }

    private void check(Uri uri) {
        if (!contentUri.equals(uri)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(contentUri, null);
    }

    @Override
    public String getType(Uri uri) {
        check(uri);
        return "vnd.android.cursor.dir/" + table;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if ("beginTransaction".equals(method)) {
            db.beginTransaction();
        } else if ("stopTransaction".equals(method)) {
            db.setTransactionSuccessful();
            db.endTransaction();
            notifyChange();
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        Cursor cursor = mDbHelper.getWritableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = mDbHelper.getWritableDatabase().insert(table, null, values);
        notifyChange();
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        check(uri);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int count = 0;
        for (ContentValues value : values) {
            if (db.insert(table, null, value) >= 0) {
                count++;
            }
        }
        notifyChange();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        int count = mDbHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
        notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        int count = mDbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
        notifyChange();
        return count;
    }
}
