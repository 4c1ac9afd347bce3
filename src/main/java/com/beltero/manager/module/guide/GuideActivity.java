/*
 * Full-screen guide image shown once per page number. launchGuide checks the visited flag in
 * SharedPreferencesUtil and sets it before it starts the activity, so a later call for the same
 * page starts nothing. The page number travels in the PAGE extra: onResume reads it to decide on
 * landscape, and setViews reads it to pick the background image. A tap on the background or the
 * back key finishes the activity, and onDestroy then calls the static listener given to
 * launchGuide.
 */
package com.beltero.manager.module.guide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.beltero.manager.R;
import com.beltero.manager.core.base.activitys.BaseActivity;
import com.beltero.manager.core.utils.SharedPreferencesUtil;

public class GuideActivity extends BaseActivity {

    /**
     * Intent extra key for the page number; launchGuide writes it, and onResume and setViews read
     * it with -1 as the default.
     */
    public static final String PAGE = "page";

    /**
     * Static, so it outlives any single activity instance. Every launchGuide call overwrites it,
     * including calls that start nothing, and the two-argument overload sets it to null.
     */
    static OnGuideFinishedListener onGuideFinishedListener;

    public static void launchGuide(Context context, int page) {
        launchGuide(context, page, null);
    }

    public static void launchGuide(Context context, int page, OnGuideFinishedListener finishedListener) {
        onGuideFinishedListener = finishedListener;
        // The flag is written before startActivity, so the page counts as seen even if the guide
        // is never looked at. An already visited page returns at once, although the listener has
        // already been replaced.
        boolean visited = SharedPreferencesUtil.getVisit(context, page);
        if (!visited) {
            SharedPreferencesUtil.setVisit(context, page);
            Intent intent = new Intent(context, GuideActivity.class);
            intent.putExtra(PAGE, page);
            context.startActivity(intent);
        }
    }


    @Bind(R.id.backgroud_view)
    RelativeLayout backgroud_view;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -1 when the extra is absent; that matches no case, so the orientation is left as it is.
        int page = getIntent().getIntExtra(PAGE, -1);
        boolean isHorOrientation = false;
        switch (page) {
            // Only PAGE_PLAYER (2) asks for landscape; every other page keeps the orientation
            // already in force.
            case Guider.PAGE_PLAYER:
                isHorOrientation = true;
                break;
        }
        //置为横屏
        if (isHorOrientation && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // The check against getRequestedOrientation keeps each resume from requesting
            // landscape again once it has been set.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static listener is not cleared after it fires; it stays set until the next
        // launchGuide call replaces it.
        if(onGuideFinishedListener!=null){
            onGuideFinishedListener.onFinished();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void setViews() {
        int page = getIntent().getIntExtra(PAGE, -1);
        // The default image is the same one the PAGE_RECOMMEND_DETAIL case picks, so every page,
        // including PAGE_PLAYER and -1, shows guide_recommend_detail.
        int imageID = R.mipmap.guide_recommend_detail;
        switch (page) {
            case Guider.PAGE_RECOMMEND_DETAIL:
                imageID = R.mipmap.guide_recommend_detail;
                break;
        }
        backgroud_view.setBackgroundResource(imageID);
        // Any tap on the image closes the guide the same way the back key does.
        backgroud_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Callback run from onDestroy, whether the guide was closed by a tap or by back.
     */
    public interface OnGuideFinishedListener{
         void onFinished() ;
    }

}
