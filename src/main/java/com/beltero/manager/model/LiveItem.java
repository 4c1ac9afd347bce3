/*
 * Holds one live listing and maps it to database rows in two shapes: a ten-key item shape and a
 * detail shape that adds playUrl. Each to...Model method reads exactly the keys its matching
 * to...ContentValues method writes. The readers assign into this instance, so fields outside a
 * shape keep their earlier values.
 */
package com.beltero.manager.model;

import android.content.ContentValues;
import android.database.Cursor;

public class LiveItem {
	public String itemid;
	public String title;
	public String start_time;
	public String end_time;
	public String sub_title;
	public String desc;
	public int playing_status;
	public String source;
	public String image;
	public String site;
	public String playUrl;

	/**
	 * playUrl is not stored here. toItemModel does not touch that field, so it keeps whatever the
	 * instance held before.
	 */
	public ContentValues toItemContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("itemid", itemid);
		cv.put("title", title);
		cv.put("start_time", start_time);
		cv.put("end_time", end_time);
		cv.put("sub_title", sub_title);
		cv.put("desc", desc);
		cv.put("playing_status", playing_status);
		cv.put("source", source);
		cv.put("image", image);
		cv.put("site", site);
		return cv;
	}

	/**
	 * The item keys plus playUrl; toDetailModel reads back all eleven.
	 */
	public ContentValues toDetailContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("itemid", itemid);
		cv.put("title", title);
		cv.put("start_time", start_time);
		cv.put("end_time", end_time);
		cv.put("sub_title", sub_title);
		cv.put("desc", desc);
		cv.put("playing_status", playing_status);
		cv.put("source", source);
		cv.put("image", image);
		cv.put("site", site);
		cv.put("playUrl", playUrl);
		return cv;
	}

	/**
	 * Reads the ten item keys in a different order than they are written. The order is harmless
	 * because each value is looked up by column name.
	 */
	public void toItemModel(Cursor c) {
		itemid = c.getString(c.getColumnIndex("itemid"));
		start_time = c.getString(c.getColumnIndex("start_time"));
		end_time = c.getString(c.getColumnIndex("end_time"));
		sub_title = c.getString(c.getColumnIndex("sub_title"));
		desc = c.getString(c.getColumnIndex("desc"));
		playing_status = c.getInt(c.getColumnIndex("playing_status"));
		source = c.getString(c.getColumnIndex("source"));
		image = c.getString(c.getColumnIndex("image"));
		site = c.getString(c.getColumnIndex("site"));
		title = c.getString(c.getColumnIndex("title"));
	}

	public void toDetailModel(Cursor c) {
		itemid = c.getString(c.getColumnIndex("itemid"));
		title = c.getString(c.getColumnIndex("title"));
		start_time = c.getString(c.getColumnIndex("start_time"));
		end_time = c.getString(c.getColumnIndex("end_time"));
		sub_title = c.getString(c.getColumnIndex("sub_title"));
		desc = c.getString(c.getColumnIndex("desc"));
		playing_status = c.getInt(c.getColumnIndex("playing_status"));
		source = c.getString(c.getColumnIndex("source"));
		image = c.getString(c.getColumnIndex("image"));
		site = c.getString(c.getColumnIndex("site"));
		playUrl = c.getString(c.getColumnIndex("playUrl"));
	}
}
