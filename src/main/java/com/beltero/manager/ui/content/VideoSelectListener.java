package com.beltero.manager.ui.content;

import com.beltero.manager.model.VideoItem;

/** A tapped row toggles whether its video is to be added. */
class VideoSelectListener implements VideoListAdapter.OnVideoSelectListener {
    private final AddVideoFromSDActivity activity;

    VideoSelectListener(AddVideoFromSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSelect(int position) {
        synchronized (activity.videoItems) {
            VideoItem item = activity.videoItems.get(position);
            item.setSelected(!item.isSelected());
        }
        activity.adapter.notifyDataSetChanged();
    }
}
