/*
 * Holds one content entry and copies it between its public fields and database rows in two shapes:
 * an item shape for list rows and a detail shape with descriptive and media fields. Each
 * to...ContentValues method writes the same keys that the matching to...Model method reads. The
 * readers assign into the existing instance and touch only the columns of their own shape. Every
 * other field keeps the value it already held.
 */
package com.beltero.manager.model;

import android.content.ContentValues;
import android.database.Cursor;

public class ContentItem {
	public String itemid;
	public String name;
	public String pic;
	public String intro;
	public String score;
	public int type;
	public String column;
	public String contentType;
	public int linkType;
	public int columnid;
	
	public String area;
	public String duration;
	public String director;
	public String actor;
	public String style;
	public String tag;
	
	public String playUrl;
	public String downUrl;
	public String content;
	public long size;
	public int vercode;
	public String vername;
	public String pkgname;
	public int urlhit;
	public String imgs;
	public long dateline;
	
	/**
	 * Item shape: sixteen keys, leaving out detail-only fields such as content, imgs, playUrl and
	 * dateline; a null String field goes into the row as a null value.
	 */
	public ContentValues toItemContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("itemid", itemid);
		cv.put("name", name);
		cv.put("pic", pic);
		cv.put("intro", intro);
		cv.put("score", score);
		cv.put("type", type);
		cv.put("column", column);
		cv.put("contentType", contentType);
		cv.put("linkType", linkType);
		// The column id is stored under typeid, and toItemModel reads it back from the same key,
		// so the two lines must change together.
		cv.put("typeid", columnid);	
		cv.put("size", size);
		cv.put("urlhit", urlhit);
		cv.put("downUrl", downUrl);
		cv.put("vercode", vercode);
		cv.put("vername", vername);
		cv.put("pkgname", pkgname);
		return cv;
	}
	/**
	 * The cursor must already sit on a row that has every column of the item shape, because each
	 * value is found by name through getColumnIndex.
	 */
	public void toItemModel(Cursor c) {
		itemid = c.getString(c.getColumnIndex("itemid"));
		name = c.getString(c.getColumnIndex("name"));
		pic = c.getString(c.getColumnIndex("pic"));
		intro = c.getString(c.getColumnIndex("intro"));
		score = c.getString(c.getColumnIndex("score"));
		type = c.getInt(c.getColumnIndex("type"));
		column = c.getString(c.getColumnIndex("column"));
		contentType = c.getString(c.getColumnIndex("contentType"));
		linkType = c.getInt(c.getColumnIndex("linkType"));
		columnid = c.getInt(c.getColumnIndex("typeid"));
		urlhit = c.getInt(c.getColumnIndex("urlhit"));
		size = c.getLong(c.getColumnIndex("size"));		
		downUrl = c.getString(c.getColumnIndex("downUrl"));
		vercode = c.getInt(c.getColumnIndex("vercode"));
		vername = c.getString(c.getColumnIndex("vername"));
		pkgname = c.getString(c.getColumnIndex("pkgname"));
	}
	
	/**
	 * Detail shape: adds the descriptive fields, media links, imgs and dateline, but leaves out
	 * intro, contentType, linkType and columnid, so a detail round trip does not carry those four.
	 */
	public ContentValues toDetailContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("itemid", itemid);
		cv.put("name", name);
		cv.put("pic", pic);
		cv.put("score", score);
		cv.put("type", type);
		cv.put("column", column);
		cv.put("vercode", vercode);
		cv.put("vername", vername);
		cv.put("pkgname", pkgname);
		cv.put("size", size);
		cv.put("content", content);
		cv.put("imgs", imgs);
		cv.put("area", area);
		cv.put("duration", duration);
		cv.put("director", director);
		cv.put("actor", actor);
		cv.put("style", style);
		cv.put("tag", tag);
		cv.put("playUrl", playUrl);
		cv.put("downUrl", downUrl);
		cv.put("urlhit", urlhit);
		cv.put("dateline", dateline);
		return cv;
	}

	/**
	 * Reads the same twenty-two keys that toDetailContentValues writes; fields outside the detail
	 * shape, such as intro, keep whatever this instance already held.
	 */
	public void toDetailModel(Cursor c) {
		itemid = c.getString(c.getColumnIndex("itemid"));
		name = c.getString(c.getColumnIndex("name"));
		pic = c.getString(c.getColumnIndex("pic"));
		score = c.getString(c.getColumnIndex("score"));
		type = c.getInt(c.getColumnIndex("type"));
		column = c.getString(c.getColumnIndex("column"));
		vercode = c.getInt(c.getColumnIndex("vercode"));
		vername = c.getString(c.getColumnIndex("vername"));
		pkgname = c.getString(c.getColumnIndex("pkgname"));
		size = c.getLong(c.getColumnIndex("size"));
		content = c.getString(c.getColumnIndex("content"));
		imgs = c.getString(c.getColumnIndex("imgs"));
		area = c.getString(c.getColumnIndex("area"));
		duration = c.getString(c.getColumnIndex("duration"));
		director = c.getString(c.getColumnIndex("director"));
		actor = c.getString(c.getColumnIndex("actor"));
		style = c.getString(c.getColumnIndex("style"));
		tag = c.getString(c.getColumnIndex("tag"));
		playUrl = c.getString(c.getColumnIndex("playUrl"));
		downUrl = c.getString(c.getColumnIndex("downUrl"));
		urlhit = c.getInt(c.getColumnIndex("urlhit"));
		dateline = c.getLong(c.getColumnIndex("dateline"));
	}

}
