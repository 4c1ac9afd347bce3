// Stand-in for the refresh recycler view library (com.sch.rfview): a GridLayoutManager that
// reports vertical scrolls running past the list's end to an OverScrollListener.
package com.sch.rfview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AnimRFGridLayoutManager extends GridLayoutManager {
    private OverScrollListener listener;

    public AnimRFGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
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
