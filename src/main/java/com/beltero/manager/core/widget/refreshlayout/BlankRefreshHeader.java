/*
 * A blank header: a FrameLayout holding one empty child, full width and 60dp tall, which gives the
 * header space without any content.
 */
package com.beltero.manager.core.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.beltero.manager.core.utils.DisplayUtil;

/**
 * 空头部布局
 */
public class BlankRefreshHeader extends FrameLayout {

    public BlankRefreshHeader(Context context) {
        super(context);
        initViews(null);
    }

    public BlankRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public BlankRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    /**
     * Each constructor calls this, so the spacer is added whichever way the view is created; the
     * dp height becomes pixels through DisplayUtil.
     */
    protected void initViews(AttributeSet attrs) {
        View view=new View(getContext());
        LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.convertDIP2PX(60.0F));
        view.setLayoutParams(lp);
        addView(view);
    }
}
