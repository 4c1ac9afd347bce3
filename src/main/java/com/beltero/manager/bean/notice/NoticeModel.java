package com.beltero.manager.bean.notice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push notice: its type (2 topic, 3 web page, 4 live, 5 video detail, else home) and parameter.
 */
public class NoticeModel implements Parcelable {
    private int msg_type;
    private String msg_param;

    public int getMsg_type() {
        return msg_type;
    }

    public String getMsg_param() {
        return msg_param;
    }

    public NoticeModel() {
    }

    protected NoticeModel(Parcel in) {
        msg_type = in.readInt();
        msg_param = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(msg_type);
        dest.writeString(msg_param);
    }

    public static final Creator<NoticeModel> CREATOR = new Creator<NoticeModel>() {
        @Override
        public NoticeModel createFromParcel(Parcel source) {
            return new NoticeModel(source);
        }

        @Override
        public NoticeModel[] newArray(int size) {
            return new NoticeModel[size];
        }
    };
}
