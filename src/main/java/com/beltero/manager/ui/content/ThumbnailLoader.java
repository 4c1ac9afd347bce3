package com.beltero.manager.ui.content;

import com.beltero.manager.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/** Off the main thread: gives each listed video its thumbnail, asking for a redraw after each. */
class ThumbnailLoader implements Runnable {
    private final AddVideoFromSDActivity activity;

    ThumbnailLoader(AddVideoFromSDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<VideoItem> items;
        synchronized (activity.videoItems) {
            items = new ArrayList<VideoItem>(activity.videoItems);
        }
        for (VideoItem item : items) {
            if (activity.ensureThumbnail(item)) {
                activity.handler.sendEmptyMessage(0);
            }
        }
    }
}
