/*
 * Exposes the download table of the shared database through a ContentProvider. A URI ending in
 * /download addresses the whole table, and /download/<number> narrows it to rows whose itemid
 * equals that number, combined with any caller selection. Inserts, deletes and row-changing
 * updates notify observers, so cursors returned by query refresh. Through call, a client can wrap
 * a batch of writes in one database transaction by sending the begin method before the batch and
 * the stop method after it.
 */
package com.beltero.manager.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class DownloadProvider extends ContentProvider {

    private static final String AUTOHORITY = "com.beltero.manager.download";
    /**
     * Unlike the other names these two are not final. DBHelper reads them when it creates the
     * table, so the schema uses whatever they hold at that moment.
     */
    public static String COLUMN_ID = "_id";
    public static String COLUMN_ITEMID = "itemid";
    public static final String COLUMN_STATUS = "status";//状态
    public static final String COLUMN_PROGRESS = "progress";//进度
    public static final String COLUMN_TYPE = "type";//类型
    public static final String COLUMN_CURRENTSIZE = "currentSize";//当前大小
    public static final String COLUMN_TOTALSIZE = "totalSize";
    public static final String COLUMN_DOWNLOADDATE = "downloadDate";
    public static final String COLUMN_PACKAGENAME = "packageName";
    public static final String COLUMN_VERSIONNAME = "version_name";
    public static final String COLUMN_VERSIONCODE = "version_code";
    public static final String COLUMN_NAME = "name";//显示的名字
    public static final String COLUMN_SAVEPATH = "savePath";
    public static final String COLUMN_DOWNLOADURL = "downloadUrl";
    public static final String COLUMN_PIC = "pic";

    public static final String TABLE_DOWNLOAD = "download";

    /**
     * Codes returned by sMatcher: ITEM for the whole table, ITEM_ID for one itemid.
     */
    public static final int ITEM = 1;
    public static final int ITEM_ID = 2;

    private DBHelper dbhelper;
    private SQLiteDatabase db;

    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTOHORITY + "/download");
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/download";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/download";

    /**
     * The method names that call recognises; any other name does nothing and returns null.
     */
    public static final String METHOD_START_TRANSACTION = "beginTransaction";
    public static final String METHOD_STOP_TRANSACTION = "stopTransaction";

    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Here # matches a single numeric segment, so download/12 gives ITEM_ID, while
        // download/abc matches nothing and is rejected.
        sMatcher.addURI(AUTOHORITY, TABLE_DOWNLOAD, ITEM);
        sMatcher.addURI(AUTOHORITY, TABLE_DOWNLOAD + "/#", ITEM_ID);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Each row is inserted on its own, so the batch is atomic only inside a transaction opened
        // through call. insert throws rather than returning null on failure, so reaching the end
        // means every row went in and values.length is the count.
        for (ContentValues v : values) {
            insert(uri, v);
        }
        return values.length;
    }


    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // DBHelper hands every provider the same helper, so this transaction also covers writes
        // made through other providers on the same thread.
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        if (METHOD_START_TRANSACTION.equals(method)) {
            db.beginTransaction();
        } else if (METHOD_STOP_TRANSACTION.equals(method)) {
            // Stop always commits, with no rollback path. Without a matching begin on this thread,
            // setTransactionSuccessful throws IllegalStateException.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return null;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        db = dbhelper.getWritableDatabase();
        int count;
        switch (sMatcher.match(uri)) {
            case ITEM:
                count = db.delete(TABLE_DOWNLOAD, selection, selectionArgs);
                break;
            case ITEM_ID:
                // The path segments of download/7 are [download, 7], so index 1 is the number.
                String itemId = uri.getPathSegments().get(1);
                // Example: download/7 with selection "status=?" becomes "itemid=7 AND(status=?)",
                // with selectionArgs still bound to the caller's placeholders.
                count = db.delete(TABLE_DOWNLOAD,
                        COLUMN_ITEMID + "=" + itemId + (!TextUtils.isEmpty(selection) ? " AND(" + selection + ")" : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }


    @Override
    public String getType(Uri uri) {
        switch (sMatcher.match(uri)) {
            case ITEM:
                return CONTENT_TYPE;//多条
            case ITEM_ID:
                return CONTENT_ITEM_TYPE;//单条
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        db = dbhelper.getWritableDatabase();
        // Only the whole-table URI accepts inserts; download/5 throws.
        if (sMatcher.match(uri) != ITEM) {
            throw new IllegalArgumentException("Unknown URI" + uri);
        }
        long rowid = db.insert(TABLE_DOWNLOAD, null, values);
        // db.insert returns -1 when the row cannot be written, which ends in the
        // IllegalArgumentException below instead of a null result.
        if (rowid > 0) {
            // The appended number is the _id row id, while download/<n> URIs filter on itemid.
            // Passing this URI back to query therefore selects itemid equal to that row id.
            Uri newUri = ContentUris.withAppendedId(CONTENT_URI, rowid);
            getContext().getContentResolver().notifyChange(newUri, null);
            return newUri;
        }
        throw new IllegalArgumentException("Unknown URI" + uri);
    }

    @Override
    public boolean onCreate() {
        // Shares the single DBHelper with the other providers, so they all use one database
        // connection.
        dbhelper = DBHelper.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        db = dbhelper.getWritableDatabase();
        Cursor c = null;
        switch (sMatcher.match(uri)) {
            case ITEM:
                c = db.query(TABLE_DOWNLOAD, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case ITEM_ID:
                String item_id = uri.getPathSegments().get(1);
                c = db.query(TABLE_DOWNLOAD,
                        projection, COLUMN_ITEMID + "=" + item_id + (!TextUtils.isEmpty(selection) ? " AND(" + selection + ")" : ""), selectionArgs, null, null,
                        sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // The cursor watches uri and its descendants, so an insert that notifies download/<rowid>
        // also refreshes a cursor opened on CONTENT_URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        db = dbhelper.getWritableDatabase();
        switch (sMatcher.match(uri)) {
            case ITEM_ID:
                String id = uri.getPathSegments().get(1);
                // Same composition as delete, for example download/7 with "status=?" gives
                // "itemid=7 AND (status=?)".
                selection = COLUMN_ITEMID + "=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
                break;
            case ITEM:
                break;
            default:
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        int row = db.update(TABLE_DOWNLOAD, values, selection, selectionArgs);
        // Unlike delete, observers are told only when at least one row changed.
        if (row > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return row;
    }


}
