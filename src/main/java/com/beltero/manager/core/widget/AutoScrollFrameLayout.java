package com.beltero.manager.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout holding a recommend card's gesture area.
 */
public class AutoScrollFrameLayout extends FrameLayout {

    public AutoScrollFrameLayout(Context context) {
        super(context);
    }

    public AutoScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
