/*
 * Holds one watch-history entry and maps it to and from a database row, using the same ten keys in
 * both directions.
 */
package com.beltero.manager.model;

import android.content.ContentValues;
import android.database.Cursor;

public class HistoryItem {
	public String itemid;
	public int type;
	public String name;
	public String pic;
	public String score;
	/**
	 * The value constructor takes no progress, so it stays 0 there; only the Cursor constructor or
	 * a caller sets it.
	 */
	public long progress = 0;
	public long duration = 0;
	public long dateline = 0;
	public String intro;
	public String path;

	/**
	 * The cursor must sit on a row that has all ten columns.
	 */
	public HistoryItem(Cursor c) {
		itemid = c.getString(c.getColumnIndex("itemid"));
		type = c.getInt(c.getColumnIndex("type"));
		progress = c.getLong(c.getColumnIndex("progress"));
		name = c.getString(c.getColumnIndex("name"));
		pic = c.getString(c.getColumnIndex("pic"));
		score = c.getString(c.getColumnIndex("score"));
		intro = c.getString(c.getColumnIndex("intro"));
		path = c.getString(c.getColumnIndex("path"));
		duration = c.getLong(c.getColumnIndex("duration"));
		dateline = c.getLong(c.getColumnIndex("dateline"));
	}

	/**
	 * Builds a new entry from values rather than from a row; toContentValues will write progress
	 * as 0 unless the caller sets it first.
	 */
	public HistoryItem(String itemid, int type, String name, String pic, String score, String intro, String path,
			long duration, long dateline) {
		this.itemid = itemid;
		this.type = type;
		this.name = name;
		this.pic = pic;
		this.score = score;
		this.intro = intro;
		this.path = path;
		this.duration = duration;
		this.dateline = dateline;
	}

	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("itemid", itemid);
		cv.put("type", type);
		cv.put("progress", progress);
		cv.put("name", name);
		cv.put("pic", pic);
		cv.put("score", score);
		cv.put("intro", intro);
		cv.put("path", path);
		cv.put("duration", duration);
		cv.put("dateline", dateline);
		return cv;
	}
}
