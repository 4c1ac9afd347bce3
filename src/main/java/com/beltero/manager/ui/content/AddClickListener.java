package com.beltero.manager.ui.content;

import android.view.View;

import com.beltero.manager.model.VideoItem;

/** Adds the selected videos to the local library (VideoColumns) and closes the import screen. */
class AddClickListener implements View.OnClickListener {
    private final AddVideoFromSDActivity activity;

    AddClickListener(AddVideoFromSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        synchronized (activity.videoItems) {
            for (VideoItem item : activity.videoItems) {
                if (item.isSelected()) {
                    String path = item.getPath();
                    int dot = path.lastIndexOf('.');
                    activity.insertVideo(item.getName(), path, dot < 0 ? "" : path.substring(dot + 1),
                            item.getSize(), item.getDuration());
                }
            }
        }
        activity.finish();
    }
}
