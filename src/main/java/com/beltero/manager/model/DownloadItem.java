/*
 * Carries the state of one download and moves it between three forms. It is built from or written
 * to a database row through the Cursor constructor and toContentValues. It crosses an Android
 * Parcel through writeToParcel, readFromParcel and CREATOR. Both the row form and the parcel form
 * cover the same fourteen fields. Until a cursor, parcel or caller sets them, fields keep their
 * initial values, such as status -1.
 */
package com.beltero.manager.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.beltero.manager.db.DownloadProvider;

public class DownloadItem implements Parcelable {
	public String itemid;
	/**
	 * -1 is the value before any status is assigned.
	 */
	public int status = -1;
	public int progress = 0;
	public String downloadUrl;
	public String savePath;
	public String name;
	public String pic;
	public long totalSize = 0;
	public long currentSize = 0;
	public int type;
	public String packageName;
	public long downloadDate = 0;
	
	public String versionName;
	public int versionCode = 0;

	/**
	 * Android uses this to rebuild instances from a Parcel; each parcel goes to the private
	 * constructor, which reads the fields in writeToParcel order.
	 */
	public static final Parcelable.Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {

		@Override
		public DownloadItem[] newArray(int size) {
			return new DownloadItem[size];
		}

		@Override
		public DownloadItem createFromParcel(Parcel source) {
			return new DownloadItem(source);
		}
	};

	public DownloadItem() {
	}

	private DownloadItem(Parcel parcel) {
		readFromParcel(parcel);
	}

	public DownloadItem(Cursor c) {
		itemid = c.getString(c.getColumnIndex(DownloadProvider.COLUMN_ITEMID));
		status = c.getInt(c.getColumnIndex("status"));
		progress = c.getInt(c.getColumnIndex("progress"));
		downloadUrl = c.getString(c.getColumnIndex("downloadUrl"));
		savePath = c.getString(c.getColumnIndex("savePath"));
		name = c.getString(c.getColumnIndex("name"));
		pic = c.getString(c.getColumnIndex("pic"));
		totalSize = c.getLong(c.getColumnIndex("totalSize"));
		currentSize = c.getLong(c.getColumnIndex("currentSize"));
		type = c.getInt(c.getColumnIndex("type"));
		packageName = c.getString(c.getColumnIndex("packageName"));
		downloadDate = c.getLong(c.getColumnIndex("downloadDate"));
		// The version fields use the row keys version_name and version_code, unlike the field
		// names; toContentValues writes the same keys.
		versionName = c.getString(c.getColumnIndex("version_name"));
		versionCode = c.getInt(c.getColumnIndex("version_code"));
		
	}

	/**
	 * Writes the same fourteen keys the Cursor constructor reads, so a row written here reads back
	 * into the same set of fields.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(DownloadProvider.COLUMN_ITEMID, itemid);
		cv.put("status", status);
		cv.put("progress", progress);
		cv.put("downloadUrl", downloadUrl);
		cv.put("savePath", savePath);
		cv.put("name", name);
		cv.put("pic", pic);
		cv.put("totalSize", totalSize);
		cv.put("currentSize", currentSize);	
		cv.put("type", type);
		cv.put("packageName", packageName);
		cv.put("downloadDate", downloadDate);
		cv.put("version_name", versionName);
		cv.put("version_code", versionCode);
		return cv;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemid);
		dest.writeInt(status);
		dest.writeInt(progress);
		dest.writeString(downloadUrl);
		dest.writeString(savePath);
		dest.writeString(name);
		dest.writeString(pic);
		dest.writeLong(totalSize);
		dest.writeLong(currentSize);
		dest.writeInt(type);
		dest.writeString(packageName);
		dest.writeLong(downloadDate);
		dest.writeString(versionName);
		dest.writeInt(versionCode);
	}

	/**
	 * Must read in exactly the order and types writeToParcel writes; one mismatch shifts every
	 * later field. It is public, so it can also refill an existing instance.
	 */
	public void readFromParcel(Parcel source) {
		itemid = source.readString();
		status = source.readInt();
		progress = source.readInt();
		downloadUrl = source.readString();
		savePath = source.readString();
		name = source.readString();
		pic = source.readString();
		totalSize = source.readLong();
		currentSize = source.readLong();
		type = source.readInt();
		packageName = source.readString();
		downloadDate = source.readLong();
		versionName = source.readString();
		versionCode = source.readInt();
	}

}
