/*
 * Serves the item and detail tables of the shared database through a ContentProvider, addressing
 * each table by the items/item or items/detail path. Each operation maps the URI to one table and
 * passes the caller's where clause and arguments through unchanged; there is no per-row URI form.
 * DBHelper builds both tables from the column constants, so they define the schema as well as the
 * keys callers use in ContentValues and projections. Writes here send no change notifications, so
 * cursors from query are not refreshed by inserts, deletes or updates made through this provider.
 */
package com.beltero.manager.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.beltero.manager.util.VRLog;

public class ItemsProvider extends ContentProvider {

    private static final String AUTOHORITY = "com.beltero.manager.items";

    //列列名
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_ITEMID = "itemid";
    public static final String COLUMN_PIC = "pic";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_COLUMN = "column";
    public static final String COLUMN_INTRO = "intro";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SIZE = "size";
    public static final String COLUMN_URLHIT = "urlhit";
    public static final String COLUMN_DOWNURL = "downUrl";
    public static final String COLUMN_VERCODE = "vercode";
    public static final String COLUMN_VERNAME = "vername";
    public static final String COLUMN_PKGNAME = "pkgname";
    public static final String COLUMN_CONTENTTYPE = "contentType";
    public static final String COLUMN_LINKTYPE = "linkType";
    /**
     * The constant's name differs from its value: the column is stored as typeid, and only the
     * item table has it.
     */
    public static final String COLUMN_COLUMNID = "typeid";

    //详情独有
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_IMGS = "imgs";
    public static final String COLUMN_AREA = "area";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_DIRECTOR = "director";
    public static final String COLUMN_ACTOR = "actor";
    public static final String COLUMN_STYLE = "style";
    public static final String COLUMN_TAG = "tag";
    public static final String COLUMN_PLAYURL = "playUrl";
    public static final String COLUMN_DATELINE = "dateline";

    public static final String TABLE_ITEM = "item";
    public static final String TABLE_DETAIL = "detail";

    private static final String ITEM_PATH = "items/" + TABLE_ITEM;
    private static final String DETAIL_PATH = "items/" + TABLE_DETAIL;

    /**
     * CURSOR_DIR_BASE_TYPE is vnd.android.cursor.dir, so getType yields, for example,
     * vnd.android.cursor.dir/items/item.
     */
    private static final String LIST_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/";

    public static final Uri CONTENT_ITEM_URI = Uri.parse("content://" + AUTOHORITY + "/" + ITEM_PATH);

    public static final Uri CONTENT_DETAIL_URI = Uri.parse("content://" + AUTOHORITY + "/" + DETAIL_PATH);

    /**
     * Same strings as DownloadProvider. Because both providers share one database through
     * DBHelper, a transaction opened here also covers download-table writes on the same thread.
     */
    public static final String METHOD_START_TRANSACTION = "beginTransaction";
    public static final String METHOD_STOP_TRANSACTION = "stopTransaction";

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_DETAIL = 2;

    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTOHORITY, ITEM_PATH, TYPE_ITEM);
        sURIMatcher.addURI(AUTOHORITY, DETAIL_PATH, TYPE_DETAIL);

    }

    public ItemsProvider() {

    }

    @Override
    public boolean onCreate() {
        mDbHelper = DBHelper.getInstance(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // An unmatched URI leaves this null, so getType returns null instead of throwing as the
        // other methods do.
        String contentType = null;
        int match = sURIMatcher.match(uri);
        switch (match) {
            case TYPE_ITEM:
                contentType = LIST_TYPE + ITEM_PATH;
                break;
            case TYPE_DETAIL:
                contentType = LIST_TYPE + DETAIL_PATH;
                break;
        }

        return contentType;

    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // A null or empty array returns 0. Rows whose insert returns null are skipped rather than
        // counted, for example 3 values with one failing give 2. An unknown URI throws on the
        // first value.
        if (values != null && values.length > 0) {
            int count = 0;
            for (ContentValues value : values) {
                if (insert(uri, value) != null) {
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The transaction is bound to the calling thread, and stop always commits. Stop without a
        // matching begin makes setTransactionSuccessful throw IllegalStateException.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        if (METHOD_START_TRANSACTION.equals(method)) {
            db.beginTransaction();
        } else if (METHOD_STOP_TRANSACTION.equals(method)) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int match = sURIMatcher.match(uri);
        // The result of db.insert is only checked for failure, so callers cannot get the new row id
        // from the returned URI, which is the one passed in, or null when the insert fails.
        long rowId;
        switch (match) {
            case TYPE_ITEM:
                rowId = db.insert(TABLE_ITEM, null, values);
                break;
            case TYPE_DETAIL:
                rowId = db.insert(TABLE_DETAIL, null, values);
                break;
            default:
                VRLog.e("Inserting unknown URI: " + uri);
                throw new IllegalArgumentException("Unknown URI" + uri);

        }
        // db.insert reports failure as -1 instead of throwing, and that becomes the null result
        // bulkInsert skips.
        if (rowId == -1) {
            return null;
        }
        return uri;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int result = -1;
        int match = sURIMatcher.match(uri);
        switch (match) {
            case TYPE_ITEM:
                // A null where clause deletes every row of the table and returns how many were
                // removed.
                result = db.delete(TABLE_ITEM, where, whereArgs);
                break;
            case TYPE_DETAIL:
                result = db.delete(TABLE_DETAIL, where, whereArgs);
                break;
            default:
                VRLog.e("Querying unknown URI: " + uri);
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // result is always assigned before this point, because the default case throws.
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int result = -1;
        int match = sURIMatcher.match(uri);
        switch (match) {
            case TYPE_ITEM:
                result = db.update(TABLE_ITEM, values, where, whereArgs);
                break;
            case TYPE_DETAIL:
                // A null where clause updates every row of the detail table.
                result = db.update(TABLE_DETAIL, values, where, whereArgs);
                break;

            default:
                VRLog.e("Update unknown URI: " + uri);
                throw new IllegalArgumentException("Unknown URI" + uri);

        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        Cursor cursor = null;
        String table = null;
        int match = sURIMatcher.match(uri);
        switch (match) {
            case TYPE_ITEM:
                table = TABLE_ITEM;
                break;
            case TYPE_DETAIL:
                table = TABLE_DETAIL;
                break;
            default:
                VRLog.e("Querying unknown URI: " + uri);
                throw new IllegalArgumentException("Unknown URI" + uri);
        }
        // The caller's where and whereArgs are used as given. There is no id filter, because the
        // matcher has no per-row path.
        cursor = db.query(table, projection, where, whereArgs,
                null, null, sortOrder);
        // Because nothing in this provider calls notifyChange, this cursor refreshes only when
        // some other code notifies this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Assigned in onCreate, which the system runs before serving any request, and null until then.
     */
    private DBHelper mDbHelper;
}
