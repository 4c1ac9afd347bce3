/*
 * Pauses and resumes image requests for a tag based on RecyclerView scroll speed. While not
 * dragging, a vertical step above 120 pixels pauses loading and a step below 80 resumes it.
 * Starting a drag or returning to idle always resumes. Without a tag, the listener does nothing.
 */
package com.beltero.manager.core.listener;

import android.support.v7.widget.RecyclerView;

import com.beltero.manager.core.image.ImageLoader;

public class PauseLoadScrollListener extends RecyclerView.OnScrollListener {

    Object tag;
    private static final int FLING_JUMP_HIGH_THRESHOLD = 120;
    /**
     * The gap between the two thresholds prevents flapping: speeds from 80 to 120 leave the
     * current state unchanged.
     */
    private static final int FLING_JUMP_LOW_THRESHOLD = 80;

    private boolean dragging = false;

    public PauseLoadScrollListener(Object tag) {
        this.tag = tag;
    }

    public PauseLoadScrollListener() {
        this(null);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Speed is ignored during a finger drag, so loading stays resumed while the user holds the
        // list.
        if(tag!=null&&!dragging) {
            int currentSpeed = Math.abs(dy);
            boolean paused = ImageLoader.isPause(tag);
            if (paused && currentSpeed < FLING_JUMP_LOW_THRESHOLD) {
                ImageLoader.resumeRequests(tag);
            } else if (!paused && FLING_JUMP_HIGH_THRESHOLD < currentSpeed) {
                ImageLoader.pauseRequests(tag);
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(tag!=null){
            // Recorded here so that onScrolled can skip speed checks during a drag; fling and idle
            // states clear the flag.
            dragging = newState==RecyclerView.SCROLL_STATE_DRAGGING;
            if (ImageLoader.isPause(tag) && (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE)) {
                ImageLoader.resumeRequests(tag);
            }
        }
    }
}
