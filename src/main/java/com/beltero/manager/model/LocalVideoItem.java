/*
 * Plain in-memory holder with no row or parcel mapping; pic holds a Bitmap.
 */
package com.beltero.manager.model;

import android.graphics.Bitmap;

public class LocalVideoItem {
	public long id;
	public String name;
	public String path;
	public long size;
	public long duration;
	public Bitmap pic;
}
