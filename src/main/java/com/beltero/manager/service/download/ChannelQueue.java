package com.beltero.manager.service.download;

import com.beltero.manager.model.DownloadItem;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Download items whose state changed, waiting for a WriteTask to store them; safe across threads.
 */
public class ChannelQueue {
    private final ConcurrentLinkedQueue<DownloadItem> queue = new ConcurrentLinkedQueue<DownloadItem>();

    public void offerData(DownloadItem item) {
        queue.offer(item);
    }

    /** The oldest item, or null when the queue is empty. */
    public DownloadItem pollData() {
        return queue.poll();
    }
}
