/*
 * Serves the items_localvideo table through a ContentProvider under the authority
 * "com.beltero.manager.video", with match code 1 for the whole table and 2 for one row selected by
 * numeric id. Each call asks DatabaseHelper, created in onCreate, for the writable database and
 * keeps it in the database field. delete and insert notify observers and query registers the
 * request URI on its cursor for change notification. update changes nothing and always returns 0.
 * URIs matching neither pattern throw IllegalArgumentException.
 */
package com.beltero.manager.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class VideosProvider extends ContentProvider {
	DatabaseHelper dbHelper;
	SQLiteDatabase database;
	
	/**
	 * Code 1 is the table URI and code 2 the single-row URI; the '#' pattern only matches digits.
	 */
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.beltero.manager.video", "items_localvideo",
				1);
		uriMatcher.addURI("com.beltero.manager.video",
				"items_localvideo/#", 2);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		database = dbHelper.getWritableDatabase();
		int count;
		switch (uriMatcher.match(uri)) {
		case 1:
			count = database.delete(
					"items_localvideo", selection, selectionArgs);
			break;
		case 2:
			// Segment 1 is the number after the table name, so items_localvideo/42 gives "42"; any
			// caller selection is ANDed on in parentheses, keeping an OR inside it from widening
			// the match.
			String orderId = uri.getPathSegments().get(1);
			count = database
					.delete("items_localvideo",
							VideoColumns.idColumn
									+ "="
									+ orderId
									+ (!TextUtils.isEmpty(selection) ? " AND("
											+ selection + ")" : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		// The request URI is notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String itemType;
		switch (uriMatcher.match(uri)) {
		case 1:
			itemType = "vnd.android.cursor.dir/localvideo";
			break;
		case 2:
			itemType = "vnd.android.cursor.item/localvideo";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return itemType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentvalues) {
		database = dbHelper.getWritableDatabase();
		if (uriMatcher.match(uri) == 1) {
			long rowId = database.insert("items_localvideo",
					VideoColumns.idColumn, contentvalues);
			// SQLiteDatabase.insert returns -1 on failure, which is reported with the same
			// exception as an unmatched URI.
			if (rowId > 0L) {
				Uri itemUri = ContentUris.withAppendedId(
						VideoColumns.contentUri, rowId);
				getContext().getContentResolver().notifyChange(itemUri, null);
				return itemUri;
			}
			throw new IllegalArgumentException("Unknown URI" + uri);
		} else {
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
	}

	@Override
	public boolean onCreate() {
		dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		database = dbHelper.getWritableDatabase();
		Cursor cursor;
		switch (uriMatcher.match(uri)) {
		case 1:
			cursor = database.query("items_localvideo",
					projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case 2:
			String orderId = uri.getPathSegments().get(1);
			cursor = database
					.query("items_localvideo",
							projection,
							VideoColumns.idColumn
									+ "="
									+ orderId
									+ (!TextUtils.isEmpty(selection) ? " AND(" + selection
											+ ")" : ""), selectionArgs, null, null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		// Registering the request URI lets a notifyChange on that URI or a parent reach loaders
		// holding this cursor.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues contentvalues, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
