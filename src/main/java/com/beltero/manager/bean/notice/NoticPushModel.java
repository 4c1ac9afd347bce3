/*
 * Parcelable wrapper around a single NoticeModel held in extra, so the model can travel through an
 * Android Parcel.
 */
package com.beltero.manager.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticPushModel implements Parcelable{
    private NoticeModel extra;

    public NoticeModel getExtra() {
        return extra;
    }

    public void setExtra(NoticeModel extra) {
        this.extra = extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only extra; the Parcel constructor must read fields back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.extra, flags);
    }

    public NoticPushModel() {
    }

    /**
     * Reads extra with NoticeModel's class loader, which readParcelable needs to rebuild the
     * nested Parcelable.
     */
    protected NoticPushModel(Parcel in) {
        this.extra = in.readParcelable(NoticeModel.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<NoticPushModel> CREATOR = new Parcelable.Creator<NoticPushModel>() {
        @Override
        public NoticPushModel createFromParcel(Parcel source) {
            return new NoticPushModel(source);
        }

        @Override
        public NoticPushModel[] newArray(int size) {
            return new NoticPushModel[size];
        }
    };
}
