package com.beltero.manager.ui.content;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the import list on the main thread when the thumbnail loader has one more picture. */
class RefreshHandler extends Handler {
    private final AddVideoFromSDActivity activity;

    RefreshHandler(AddVideoFromSDActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adapter.notifyDataSetChanged();
    }
}
