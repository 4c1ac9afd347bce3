package com.beltero.manager.model;

import android.content.ContentValues;
import android.database.Cursor;

public class SiteTree implements Comparable<SiteTree>{
	/**
	 * Strings start empty so compareTo can call equals on a default-built instance. The Cursor
	 * constructor may still store null.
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
		if (!title.equals(another.title))
			return title.compareTo(another.title);
		if (!name.equals(another.name))
			return name.compareTo(another.name);
		if (!contentType.equals(another.contentType))
			return contentType.compareTo(another.contentType);
		if (!column.equals(another.column))
			return column.compareTo(another.column);
		if (type != another.type)
			return type - another.type;
		if (columnid != another.columnid)
			return columnid - another.columnid;
		return 0;
	}
	
	/**
	 * Stores columnid under "columnid", whereas ContentItem uses "typeid".
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("title", title);
		cv.put("name", name);
		cv.put("contentType", contentType);
		cv.put("column", column);
		cv.put("type", type);
		cv.put("columnid", columnid);
		
		return cv;
	}

}
