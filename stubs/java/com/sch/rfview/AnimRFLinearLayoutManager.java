// Stand-in for the refresh recycler view library (com.sch.rfview): a LinearLayoutManager that
// reports vertical scrolls running past the list's end to an OverScrollListener.
package com.sch.rfview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AnimRFLinearLayoutManager extends LinearLayoutManager {
    private OverScrollListener listener;

    public AnimRFLinearLayoutManager(Context context) {
        super(context);
    }

    public AnimRFLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
