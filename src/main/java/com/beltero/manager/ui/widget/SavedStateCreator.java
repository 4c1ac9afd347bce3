package com.beltero.manager.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds WaveView's saved progress from a parcel. */
class SavedStateCreator implements Parcelable.Creator<WaveView.SavedState> {
    @Override
    public WaveView.SavedState createFromParcel(Parcel in) {
        return new WaveView.SavedState(in);
    }

    @Override
    public WaveView.SavedState[] newArray(int size) {
        return new WaveView.SavedState[size];
    }
}
