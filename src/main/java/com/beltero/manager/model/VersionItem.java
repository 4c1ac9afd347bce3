package com.beltero.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A version offered by the update check: code, name, package URL and size.
 */
public class VersionItem implements Parcelable {
    public int verCode;
    public String verName;
    public String downUrl;
    public String pic;
    public long size;

    public static final Parcelable.Creator<VersionItem> CREATOR = new Creator<VersionItem>() {
        @Override
        public VersionItem createFromParcel(Parcel source) {
            VersionItem item = new VersionItem();
            item.verCode = source.readInt();
            item.verName = source.readString();
            item.downUrl = source.readString();
            item.pic = source.readString();
            item.size = source.readLong();
            return item;
        }

        @Override
        public VersionItem[] newArray(int size) {
            return new VersionItem[size];
        }
    };

    public VersionItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(verCode);
        dest.writeString(verName);
        dest.writeString(downUrl);
        dest.writeString(pic);
        dest.writeLong(size);
    }
}
