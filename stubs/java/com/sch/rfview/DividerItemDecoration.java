// Stand-in for the refresh recycler view library (com.sch.rfview): a 1dp grey line between the
// rows (or columns) of a linear list; with hasFooter the last item, the footer, gets none.
package com.sch.rfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final boolean hasFooter;
    private final int size;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation, boolean hasFooter) {
        this.orientation = orientation;
        this.hasFooter = hasFooter;
        this.size = AnimView.dip2px(context, 1);
        paint.setColor(0xFFDDDDDD);
    }

    private boolean divided(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return !(hasFooter && parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!divided(view, parent)) return;
        if (orientation == LinearLayoutManager.VERTICAL) outRect.bottom = size;
        else outRect.right = size;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!divided(child, parent)) continue;
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
