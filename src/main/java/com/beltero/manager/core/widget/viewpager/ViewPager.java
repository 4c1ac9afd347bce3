package com.beltero.manager.core.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager that does not switch page when a drag ends before the given fraction of a page.
 */
public class ViewPager extends android.support.v4.view.ViewPager {
    private float minPageOffset;
    private float lastOffset;
    private int lastPosition;
    private int dragStartItem = -1;

    public ViewPager(Context context) {
        super(context);
        init();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                lastPosition = position;
                lastOffset = positionOffset;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    dragStartItem = getCurrentItem();
                } else if (state == SCROLL_STATE_SETTLING && dragStartItem >= 0 && minPageOffset > 0) {
                    // Fraction of a page moved away from the page the drag started on.
                    float moved = Math.abs(lastPosition + lastOffset - dragStartItem);
                    if (moved < minPageOffset && getCurrentItem() != dragStartItem) {
                        setCurrentItem(dragStartItem, true);
                    }
                    dragStartItem = -1;
                }
            }
        });
    }

    /**
     * @param minPageOffset fraction of a page (0..1) a drag must pass to change the page
     */
    public void setMinPageOffset(float minPageOffset) {
        this.minPageOffset = minPageOffset;
    }
}
