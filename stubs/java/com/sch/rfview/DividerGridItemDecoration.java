// Stand-in for the refresh recycler view library (com.sch.rfview): 1dp grey lines below and to the
// right of each grid cell; with hasFooter the last item, the footer, gets none.
package com.sch.rfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean hasFooter;
    private final int size;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, boolean hasFooter) {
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
        outRect.right = size;
        outRect.bottom = size;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!divided(child, parent)) continue;
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
        }
    }
}
