/*
 * Shows a one-time HighLight overlay over a target view, keyed by a page number in
 * SharedPreferencesUtil. The visited flag is written before anything is drawn, so each page is
 * tried once, even if the overlay never appears. The page number selects the tip layout and a
 * position callback. The overlay itself is built inside targetView.post, so it is put on the
 * view's message queue rather than run in the caller's frame.
 */
package com.beltero.manager.module.guide;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.core.utils.SharedPreferencesUtil;

import zhy.com.highlight.HighLight;

public class Guider {

    /**
     * These numbers are also the visit-flag keys passed to SharedPreferencesUtil, the same keys
     * GuideActivity.launchGuide uses. A value shared by two guides would mark both as seen after
     * either one is shown.
     */
    public static final int PAGE_DETAIL_SHARE = 0;//作品详情分享按钮

    public static final int PAGE_SHARE = 1;//分享界面分享按钮

    /**
     * PAGE_PLAYER and PAGE_RECOMMEND_DETAIL have no case in showGuide; GuideActivity switches on
     * them instead.
     */
    public static final int PAGE_PLAYER = 2;//播放界面


    public static final int PAGE_RECOMMEND_DETAIL = 3;//专题详情界面遮罩层


    //如果已经展示不再展示
    public static void showGuide(final Context context, final View parentview, final View targetView, final int page, final HighLight.OnClickCallback clickCallback) {
        boolean visited = SharedPreferencesUtil.getVisit(context, page);
        if (!visited) {
            SharedPreferencesUtil.setVisit(context, page);
            // The final copies are what the Runnable captures, because layout and callback are
            // reassigned in the switch and so cannot be captured themselves.
            final int finalLayout;
            final HighLight.OnPosCallback callBack;
            // Defaults for pages without a case: they still get layout_guide_share, but with a
            // null position callback.
            int layout =R.layout.layout_guide_share;
            HighLight.OnPosCallback callback = null;
            switch (page) {
                case PAGE_DETAIL_SHARE:
                    layout = R.layout.layout_guide_share;
                    callback = new HighLight.OnPosCallback() {
                        @Override
                        public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                            // Worked case: rightMargin 20 on a target 48 wide whose bottom is at
                            // 300 gives the tip rightMargin 68 and topMargin 300, that is the
                            // target's width added to its right margin, with the tip's top at the
                            // target's bottom edge.
                            marginInfo.rightMargin = rightMargin + rectF.width();
                            marginInfo.topMargin = rectF.bottom;
                        }
                    };
                    break;
                case PAGE_SHARE:
                    // Same placement as PAGE_DETAIL_SHARE; only the tip layout differs.
                    layout = R.layout.layout_guide_share_url;
                    callback = new HighLight.OnPosCallback() {
                        @Override
                        public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                            marginInfo.rightMargin = rightMargin + rectF.width();
                            marginInfo.topMargin = rectF.bottom;
                        }
                    };
                    break;
            }
            finalLayout=layout;
            callBack=callback;
            // Posting defers building the overlay to the view's queue on the UI thread. The
            // visited flag is already set by then, whether or not the Runnable runs.
            targetView.post(new Runnable() {
                @Override
                public void run() {
                    // clickCallback is passed straight to HighLight; this method adds no dismissal
                    // handling of its own.
                    new HighLight(context)
                            .anchor(parentview)
                            .addHighLight(targetView,finalLayout, callBack)
                            .shadow(false)
                            .setClickCallback(clickCallback)
                            .show();
                }
            });
        }
    }

}
