// Stand-in for the pull-to-refresh library's scroll view (com.elvonia.commons.pull, see
// PullToRefreshBase): a ScrollView that refreshes when pulled down from its top.
package com.elvonia.commons.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }
}
