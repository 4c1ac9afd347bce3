/*
 * Holds one home-screen row in which the title_ fields sit beside the entry fields. It maps that
 * row to and from the database using the same ten keys both ways.
 */
package com.beltero.manager.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.beltero.manager.db.HomeProvider;

public class HomeItem {
	
	public String title;
	public String title_intro;
	public String title_pic;
	
	public int title_type;
	public String name;
	public String itemid;
	public int type;
	public String pic;
	public int source;
	public String intro;
	
	public HomeItem() {
	}
	
	/**
	 * The cursor must already be positioned on a row that has all ten columns.
	 */
	public HomeItem(Cursor c) {		
		title = c.getString(c.getColumnIndex("title"));
		title_intro = c.getString(c.getColumnIndex("title_intro"));
		title_pic = c.getString(c.getColumnIndex("title_pic"));
		title_type = c.getInt(c.getColumnIndex("title_type"));
		
		// The name key comes from HomeProvider.COLUMN_NAME. toContentValues uses the same
		// constant, so both follow any change to it.
		name = c.getString(c.getColumnIndex(HomeProvider.COLUMN_NAME));
		pic = c.getString(c.getColumnIndex("pic"));
		source = c.getInt(c.getColumnIndex("source"));
		intro = c.getString(c.getColumnIndex("intro"));
		
		itemid = c.getString(c.getColumnIndex("itemid"));
		type = c.getInt(c.getColumnIndex("type"));
	}
	
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("title", title);
		cv.put("title_intro", title_intro);
		cv.put("title_pic", title_pic);
		cv.put("title_type", title_type);
		
		cv.put(HomeProvider.COLUMN_NAME, name);
		cv.put("pic", pic);
		cv.put("source", source);
		cv.put("itemid", itemid);
		cv.put("intro", intro);
		cv.put("type", type);
		return cv;
	}
}
