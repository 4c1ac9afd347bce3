/*
 * Exposes the live item and live detail tables through a content provider whose two URIs each
 * stand for a whole table. Every CRUD method matches the URI, picks the table name and passes the
 * caller's projection, selection and values straight to the database from the DBHelper that
 * onCreate fetches. Unknown URIs are logged and rejected with IllegalArgumentException, except in
 * getType, which returns null. The call method opens and commits a transaction by name, so each
 * stopTransaction call expects an earlier beginTransaction call.
 */
package com.beltero.manager.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.beltero.manager.util.VRLog;

public class LiveProvider extends ContentProvider {
	
	private static final String AUTOHORITY = "com.beltero.manager.live";	
	private static final String ITEM_PATH = "live/item";
	private static final String DETAIL_PATH = "live/detail";
	public static final Uri CONTENT_ITEM_URI = Uri.parse("content://" + AUTOHORITY + "/" + ITEM_PATH);
	public static final Uri CONTENT_DETAIL_URI = Uri.parse("content://" + AUTOHORITY + "/" + DETAIL_PATH);

	/**
	 * Match codes returned by sURIMatcher; UriMatcher.NO_MATCH (-1) falls to the default branches.
	 */
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_DETAIL = 2;
	
	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	/**
	 * getType appends the path to this directory prefix, so both tables report a multi-row type.
	 */
	private static final String LIST_TYPE = "vnd.android.cursor.dir/";
	
	static{
		// Only the two exact paths are registered, with no id pattern, so a URI such as
		// .../live/item/5 does not match and is rejected.
		sURIMatcher.addURI(AUTOHORITY, ITEM_PATH, TYPE_ITEM);
		sURIMatcher.addURI(AUTOHORITY, DETAIL_PATH, TYPE_DETAIL);
	}
	
	public static final String TABLE_ITEM = "live_item";
	public static final String TABLE_DETAIL = "live_detail";
	
	// Column Name
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_SUBTITLE = "sub_title";
	public static final String COLUMN_STARTTIME = "start_time";
	public static final String COLUMN_ENDTIME = "end_time";
	public static final String COLUMN_SOURCE = "source";
	public static final String COLUMN_DESC = "desc";
	public static final String COLUMN_SITE = "site";
	public static final String COLUMN_IMAGE = "image";
	public static final String COLUMN_ITEMID = "itemid";
	public static final String COLUMN_STATUS = "playing_status";
	
	public static final String COLUMN_PLAYURL = "playUrl";
	
	private DBHelper mDbHelper;
	
	@Override
	public boolean onCreate() {
		
		// Only the helper is fetched here; each operation opens the database itself through
		// getWritableDatabase.
		mDbHelper  = DBHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		
		String table;
		
		switch (sURIMatcher.match(uri)) {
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
		Cursor c = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
		// Registers the cursor for change notifications on the requested URI, so observers of that
		// URI see notifyChange calls made for it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		// Stays null when the URI matches neither path; a detail URI gives
		// vnd.android.cursor.dir/live/detail.
		String contentType = null;
		switch (sURIMatcher.match(uri)) {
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
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		long rowId;
		// db.insert returns -1 on failure, which the check below turns into a null result.
		switch (sURIMatcher.match(uri)) {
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
		// Callers get back the table URI they passed in, not a per-row URI, or null when the insert
		// fails. The new row id is not returned.
		if (rowId == -1) {
			return null;
		}
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		int count;
		switch (sURIMatcher.match(uri)) {
		case TYPE_ITEM:
			// A null selection deletes every row of the chosen table; the result is the number of
			// rows removed.
			count = db.delete(TABLE_ITEM, selection, selectionArgs);
			break;
		case TYPE_DETAIL:
			count = db.delete(TABLE_DETAIL, selection, selectionArgs);
			break;
		default:
			VRLog.e("Querying unknown URI: " + uri);
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		int count;
		switch (sURIMatcher.match(uri)) {
		case TYPE_ITEM:
			// Returns the number of rows changed; a null selection updates every row of the table.
			count = db.update(TABLE_ITEM, values, selection, selectionArgs);
			break;
		case TYPE_DETAIL:
			count = db.update(TABLE_DETAIL, values, selection, selectionArgs);
			break;
		default:
			VRLog.e("Update unknown URI: " + uri);
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return count;
	}

	/**
	 * Names accepted by call; any other name does nothing, and call returns null in every case.
	 */
	public static final String METHOD_START_TRANSACTION = "beginTransaction";
	public static final String METHOD_STOP_TRANSACTION = "stopTransaction";
	
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		if (METHOD_START_TRANSACTION.equals(method)) {
			db.beginTransaction();
		} else if (METHOD_STOP_TRANSACTION.equals(method)) {
			// The transaction is marked successful before it ends, so stopTransaction always
			// commits; SQLiteDatabase throws IllegalStateException here if this thread has no open
			// transaction.
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		return null;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// Rows are inserted one at a time through insert. The result counts the rows inserted.
		int count = 0;
		// A null or empty array returns 0 without opening the database; three values with one
		// failed insert return 2.
		if (values != null && values.length > 0) {			
			for (ContentValues value : values) {
				if (insert(uri, value) != null) {
					count++;
				}
			}
		} else {
			return 0;
		}
		return count;
	}
	
}
