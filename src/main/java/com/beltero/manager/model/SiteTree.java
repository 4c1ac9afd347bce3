/*
 * Holds one entry, maps it to and from a database row with six keys, and orders entries field by
 * field through compareTo.
 */
package com.beltero.manager.model;

import android.content.ContentValues;
import android.database.Cursor;

public class SiteTree implements Comparable<SiteTree>{
	/**
	 * String fields start as empty strings, but the Cursor constructor may store null from a row,
	 * which compareStrings handles.
	 */
	public String title = "";
	public String name = "";
	public String contentType = "";
	public String column = "";
	public int type;
	public int columnid;
	
	public SiteTree() {
		
	}
	
	public SiteTree(Cursor c) {
		title = c.getString(c.getColumnIndex("title"));
		name = c.getString(c.getColumnIndex("name"));
		contentType = c.getString(c.getColumnIndex("contentType"));
		column = c.getString(c.getColumnIndex("column"));
		type = c.getInt(c.getColumnIndex("type"));
		columnid = c.getInt(c.getColumnIndex("columnid"));
	}

	/**
	 * Returns 0 only when all six fields are equal; otherwise orders by the first field that
	 * differs.
	 */
	@Override
	public int compareTo(SiteTree another) {
		int r = compareStrings(title, another.title);
		if (r != 0)
			return r;
		r = compareStrings(name, another.name);
		if (r != 0)
			return r;
		r = compareStrings(contentType, another.contentType);
		if (r != 0)
			return r;
		r = compareStrings(column, another.column);
		if (r != 0)
			return r;
		if (type != another.type)
			return type - another.type;
		if (columnid != another.columnid)
			return columnid - another.columnid;
		return 0;
	}

	/**
	 * Orders null before any non-null string and treats two nulls as equal; otherwise it uses
	 * String.compareTo. For example, compareStrings(null, "a") returns -1.
	 */
	private static int compareStrings(String a, String b) {
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		return a.compareTo(b);
	}
	
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("title", title);
		cv.put("name", name);
		cv.put("contentType", contentType);
		cv.put("column", column);
		cv.put("type", type);
		// Stored under columnid, the same key the Cursor constructor reads.
		cv.put("columnid", columnid);
		
		return cv;
	}

}
