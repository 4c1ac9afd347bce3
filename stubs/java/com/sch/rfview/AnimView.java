// Stand-in for the refresh recycler view library (com.sch.rfview): its header animation view,
// here a plain View, and its dp-to-pixel helper.
package com.sch.rfview;

import android.content.Context;
import android.view.View;

public class AnimView extends View {
    public AnimView(Context context) {
        super(context);
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
