// Stand-in for the refresh recycler view library (com.sch.rfview): a StaggeredGridLayoutManager
// that reports vertical scrolls running past the list's end to an OverScrollListener.
package com.sch.rfview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class AnimRFStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    private OverScrollListener listener;

    public AnimRFStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public void setOverScrollListener(OverScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (listener != null && scrolled != dy) listener.overScrollBy(dy - scrolled);
        return scrolled;
    }
}
