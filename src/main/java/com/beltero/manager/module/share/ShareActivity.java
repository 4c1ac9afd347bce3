/*
 * Shows a sheet of share targets that slides up from below the screen and slides back down before
 * the activity closes. setViews reads the type from the intent, lets setShare prepare ShareModel,
 * records the screen size, wires each target to an analytics call plus a share or clipboard copy,
 * and waits for the first layout pass to learn the panel's resting y. The back key, back icon,
 * background and copy target each run the slide-down, whose end calls finish; ShareDetailActivity
 * overrides setShare to fill ShareModel from other extras.
 */
package com.beltero.manager.module.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.base.activitys.BaseActivity;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.module.share.model.ShareModel;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

public class ShareActivity extends BaseActivity {
    /**
     * Milliseconds for both the slide-up and the slide-down.
     */
    private static final int ANIMATION_DURATION = 250;

    @Bind(R.id.back_icon)
    ImageButton backIcon;
    @Bind(R.id.qq_friend)
    ImageView qqFriend;
    @Bind(R.id.qq_zone)
    ImageView qqZone;
    @Bind(R.id.share_copy)
    ImageView shareCopy;
    @Bind(R.id.share_layout1)
    LinearLayout shareLayout1;
    @Bind(R.id.sina_weibo)
    ImageView sinaWeibo;
    @Bind(R.id.weixin_friend)
    ImageView weixinFriend;
    @Bind(R.id.weixin_circle)
    ImageView weixinCircle;
    @Bind(R.id.share_layout2)
    LinearLayout shareLayout2;
    @Bind(R.id.recommend_layout)
    RelativeLayout recommendLayout;
    @Bind(R.id.backgroud_view)
    RelativeLayout backgroud_view;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;

    /**
     * Kept from setViews so setShare, and any override of it, can read the extras.
     */
    protected Intent intent;
    protected int type;
    protected String url;
    protected String title;

    /**
     * 微信朋友圈标题
     */
    protected String weixinCircleTitle;
    protected String text;
    protected String sine;
    protected ShareModel shareModel = new ShareModel();
    protected UMImage image;
    protected UMVideo video;
    protected int mediatype = 1;

    /**
     * The panel's y after layout, where the slide-up ends and the slide-down starts.
     */
    private float recommend_layout_y;

    /**
     * Display size in pixels; the height serves as the panel's off-screen y.
     */
    private int screen_width, screen_height;

    public static void launch(Context context, int type) {
        launch(context, type, null);
    }

    /**
     * The shorter launch passes null here; setShare then takes the content path when the "data"
     * extra is present and shareAPP when it is not.
     */
    public static void launch(Context context, int type, ContentBean data) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void setViews() {
        // intent and type are set before setShare, which reads both.
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        setShare();
        // Must run before the layout listener fires, since the slide-up starts from screen_height.
        getScreenMetrics();

        // Each platform target logs an analytics event with type and hands its platform to
        // ShareModel with umShareListener; none of these closes the sheet.
        weixinFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.wechatShare(type);
                performShare(SHARE_MEDIA.WEIXIN);
            }
        });
        weixinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.momentsShare(type);
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        qqZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.QQShare(type);
                performShare(SHARE_MEDIA.QZONE);
            }
        });
        qqFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(SHARE_MEDIA.QQ);
                AnalyticsUtils.QQShare(type);
            }
        });
        sinaWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performShare(SHARE_MEDIA.SINA);
                AnalyticsUtils.weiboShare(type);
            }
        });
        shareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.linkShare(type);
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the link ShareModel built in setShare, then slides the sheet away.
                cmb.setText(shareModel.getUrl());
                showToast(getString(R.string.copy_link));
                hideRecommendIcon();
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.backShare(type);
                hideRecommendIcon();
            }
        });
        // Called last, once the views are bound, so the layout listener can read rlShare's
        // position.
        measure();
    }

    public void setShare() {
        ContentBean data = (ContentBean) intent.getSerializableExtra("data");
        if (data != null) {
            // A ContentBean extra gives a share built from its resource key, title, intro and
            // picture; without it shareAPP is used with the type re-read from the intent.
            shareModel.shareNews(this, type, data.getResource_key(), data.getTitle(), data.getIntro(), data.getTitlepic());
        } else {
            shareModel.shareAPP(this, intent.getIntExtra("type", 0));
        }
    }

    private void getScreenMetrics() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        screen_width = outMetrics.widthPixels;
        screen_height = outMetrics.heightPixels;
    }

    /**
     * Does not call super, so the key plays the slide-down and the activity finishes only when
     * that ends.
     */
    @Override
    public void onBackPressed() {
        hideRecommendIcon();
    }

    private void measure() {
        ViewTreeObserver vto = rlShare.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removed at once so later layout passes neither re-read y nor replay the
                // slide-up.
                rlShare.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Read after layout, when getY holds the panel's resting position.
                recommend_layout_y = rlShare.getY();
                showRecommendIcon();
            }
        });
    }

    private void showRecommendIcon() {
        // Animates y from screen_height, just below the visible area, up to the recorded resting
        // y.
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(rlShare, "y", new float[]{screen_height, recommend_layout_y});
        AnimatorSet set = new AnimatorSet();
        set.play(anim);
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.start();
    }

    private void hideRecommendIcon() {
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(rlShare, "y", new float[]{recommend_layout_y, screen_height});
        AnimatorSet set = new AnimatorSet();
        set.play(anim);
        set.setDuration(ANIMATION_DURATION);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // finish waits for the end so the sheet is seen leaving; a cancelled animation still
        // reaches onAnimationEnd, which Android calls after onAnimationCancel.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ShareActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * A tap on the background view dismisses the sheet the same way as back.
     */
    @OnClick(R.id.backgroud_view)
    void back() {
        hideRecommendIcon();
    }

    @OnClick(R.id.rl_share)
    void setRlShare() {
    }

    private void performShare(SHARE_MEDIA platform) {
        shareModel.performShare(this, platform, umShareListener);

    }

    /**
     * Shows a success toast for each finished share except WEIXIN_FAVORITE; errors and cancels
     * show nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            if(platform.name().equals("WEIXIN_FAVORITE")){

            }else {
                showToast(getString(R.string.share_success));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Forwards each activity result to UMShareAPI so the share listener can receive the outcome.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(VRApplication.getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
