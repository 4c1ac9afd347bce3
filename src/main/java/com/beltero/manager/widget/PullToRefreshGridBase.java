package com.beltero.manager.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.elvonia.commons.pull.PullToRefreshBase;

/**
 * The channel pages' grid (AnimRFRecyclerGridView) with pull-down refresh.
 */
public class PullToRefreshGridBase extends PullToRefreshBase<AnimRFRecyclerGridView> {

    public PullToRefreshGridBase(Context context) {
        super(context);
    }

    public PullToRefreshGridBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AnimRFRecyclerGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new AnimRFRecyclerGridView(context);
    }
}
