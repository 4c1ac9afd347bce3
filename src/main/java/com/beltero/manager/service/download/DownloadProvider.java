/*
 * Serves the items_download table through a ContentProvider under the authority
 * "com.beltero.manager.download", using the shared DatabaseHelper. Match code 1 addresses the
 * whole table and code 2 one row by numeric id. query and delete accept both codes; insert accepts
 * only the table URI and returns a row URI built on DownloadContract.contentUri; update accepts
 * only a single-row URI and notifies observers only when a row changed. Each call reopens the
 * writable database first, and every unmatched URI throws IllegalArgumentException.
 */
package com.beltero.manager.service.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.beltero.manager.db.DatabaseHelper;

public class DownloadProvider extends ContentProvider {
	DatabaseHelper dbHelper;
	SQLiteDatabase database;

	// 用于匹配URI的工具类
	private static final UriMatcher uriMatcher;

	// 把我们需要用到的URI添加到工具类里面去
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.beltero.manager.download", "items_download",
				1);
		uriMatcher.addURI("com.beltero.manager.download",
				"items_download/#", 2);
	}

	/**
	 * 重写ContentProvider需要实现的方法 *
	 */

	@Override
	public int delete(Uri uri, String s, String[] as) {
		database = dbHelper.getWritableDatabase();
		int count;
		// 匹配URI
		switch (uriMatcher.match(uri)) {
		case 1:
			count = database.delete(
					"items_download", s, as);
			break;

		case 2:
			// '#' only matches digits, so the id joined into the WHERE clause is numeric; any
			// caller selection is ANDed on in parentheses.
			String orderId = ((String) uri.getPathSegments().get(1));
			count = database
					.delete("items_download",
							DownloadContract.idColumn
									+ "="
									+ orderId
									+ (!TextUtils.isEmpty(s) ? " AND("
											+ s + ")" : ""), as);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		// The request URI is notified even when the count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;

	}

	@Override
	public String getType(Uri uri) {

		String itemType;
		// 匹配Uri
		switch (uriMatcher.match(uri)) {
		case 1:
			itemType = "vnd.android.cursor.dir/download";
			break;
		case 2:
			itemType = "vnd.android.cursor.item/download";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		return itemType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentvalues) {
		database = dbHelper.getWritableDatabase();
		// 匹配Uri
		if (uriMatcher.match(uri) == 1) {
			// 插入
			long rowId = database.insert("items_download",
					DownloadContract.idColumn, contentvalues);
			// insert returns -1 on failure, which is reported with the same exception as an
			// unmatched URI.
			if (rowId > 0) {
				Uri itemUri = ContentUris.withAppendedId(
						DownloadContract.contentUri, rowId);
				getContext().getContentResolver().notifyChange(itemUri, null);
				return itemUri;
			} else {
				throw new IllegalArgumentException("Unknown URI" + uri);
			}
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
	public Cursor query(Uri uri, String[] as, String s, String[] as1,
			String s1) {
		database = dbHelper.getWritableDatabase();
		Cursor cursor;
		switch (uriMatcher.match(uri)) {
		case 1:
			cursor = database.query("items_download",
					as, s, as1, null, null, s1);
			break;
		case 2:
			String orderId = ((String) uri.getPathSegments().get(1));
			cursor = database
					.query("items_download",
							as,
							DownloadContract.idColumn
									+ "="
									+ orderId
									+ (!TextUtils.isEmpty(s) ? " AND(" + s
											+ ")" : ""), as1, null, null, s1);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);

		}
		// Observers of the request URI, or of a parent URI that notifies descendants, see this
		// cursor as changed.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues contentvalues, String s,
			String[] as) {
		database = dbHelper.getWritableDatabase();
		// Only code 2 is handled, so an update against the whole table URI falls to default and
		// throws.
		switch (uriMatcher.match(uri)) {
		case 2:
			String orderId = ((String) uri.getPathSegments().get(1));
			// The variable is reused for the full WHERE clause, for example items_download/7 with
			// s "state=1" gives idColumn=7 AND (state=1).
			orderId = DownloadContract.idColumn + "=" + orderId
					+ (!TextUtils.isEmpty(s) ? " AND (" + s + ")" : "");
			int count = database.update("items_download",
					contentvalues, orderId, as);
			if (count > 0) {
				// The notified URI is rebuilt from DownloadContract.contentUri and the id that
				// ContentUris.parseId reads from the last path segment, not taken from the request
				// URI.
				Uri itemUri = ContentUris.withAppendedId(
						DownloadContract.contentUri, ContentUris.parseId(uri));
				getContext().getContentResolver().notifyChange(itemUri, null);

			}
			return count;

		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
	}
}
