/*
 * Full-screen panorama video player screen that acts as the view side of an MVP pair. It binds its
 * widgets, forwards taps and seek gestures to the presenter, and redraws when the presenter calls
 * back through onLoading, onProgress, initSeekBar, onCompleted and the other view methods.
 * setViews must run first, because every other method reads widget fields it assigns. Quality and
 * mode state lives partly in button labels: btn_rate shows the current choice and btn_rate2 is a
 * pop-up holding the alternative. A tap on btn_rate2 swaps the two labels and tells the presenter
 * which way to switch.
 */
package com.beltero.vrplayer;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltero.vrplayer.base.mvp.BaseMVPActivity;
import com.beltero.vrplayer.utils.NavigationUtil;
import com.beltero.vrplayer.utils.TimeUtil;

public class VRPanPlayerActivity extends BaseMVPActivity<VRPanPlayerPresenter> implements VRPanPlayerView,View.OnClickListener {
    /**
     * layout_buffer holds the two loading images iv_buffer1 and iv_buffer2; setBufferVisibility
     * shows and animates them together.
     */
    private LinearLayout layout_buffer;
    private FrameLayout layout_buffer2;
    private ImageView iv_buffer1;
    private ImageView iv_buffer2;
    private Animation buffer_anim;
    private FrameLayout layout_vrp;
    private FrameLayout reset_layout;
    private LinearLayout seekbar_layout;
    private LinearLayout left_layout;
    private RelativeLayout layout_name;
    private RelativeLayout layout_tool;
    /**
     * Guide overlay shown by showTips; its tag keeps the drawable resource id currently set as its
     * background.
     */
    private View rl_player_tips;
    private View layout_button_play;

    private TextView tv_name;
    private ToggleButton btn_play;
    private TextView tv_current;
    private TextView tv_total;
    private Button btn_rate;
    private Button btn_rate2;
    private Button btn_screen;
    private Button btn_screen2;
    private SeekBar seekbar;

    private VRPanPlayerBean bean;
    @Override
    protected int getLayoutId() {
        return R.layout.player_vrp_activity;
    }

    @Override
    protected void setViews() {
        findViewById();
        NavigationUtil.hideNavigationBar(getWindow());
        initSeekBarEvent();
    }

    /**
     * Private no-argument helper, distinct from Activity.findViewById(int), that binds every
     * widget field. Each clickable widget gets this activity as its listener, so taps meet in
     * onClick. btn_play itself gets no listener; taps reach it through the surrounding
     * layout_button_play.
     */
    private void findViewById(){
        layout_vrp = (FrameLayout)findViewById(R.id.vrp_layout);
        layout_vrp.setOnClickListener(this);
        left_layout = (LinearLayout)findViewById(R.id.left_layout);
        left_layout.setOnClickListener(this);
        reset_layout = (FrameLayout)findViewById(R.id.reset_layout);
        reset_layout.setOnClickListener(this);
        tv_name = (TextView)findViewById(R.id.tv_name);
        layout_name = (RelativeLayout)findViewById(R.id.video_namebar);
        btn_play = (ToggleButton)findViewById(R.id.video_toolbar_btn_playpause);
        layout_button_play = findViewById(R.id.layout_button_play);
        layout_button_play.setOnClickListener(this);

        tv_current = (TextView) findViewById(R.id.video_toolbar_time_current);
        tv_total = (TextView) findViewById(R.id.video_toolbar_time_total);

        btn_rate = (Button) findViewById(R.id.btn_rate);
        btn_rate.setOnClickListener(this);
        btn_rate2 = (Button) findViewById(R.id.btn_rate2);
        btn_rate2.setOnClickListener(this);
        btn_screen = (Button) findViewById(R.id.btn_screen);
        btn_screen.setOnClickListener(this);
        btn_screen2 = (Button) findViewById(R.id.btn_screen2);
        btn_screen2.setOnClickListener(this);

        seekbar_layout = (LinearLayout) findViewById(R.id.seekbar_layout);
        seekbar = (SeekBar) findViewById(R.id.video_toolbar_time_seekbar);
        layout_tool = (RelativeLayout) findViewById(R.id.video_toolbar);
        iv_buffer1 = (ImageView) findViewById(R.id.video_imgBuffer1);
        iv_buffer2 = (ImageView) findViewById(R.id.video_imgBuffer2);
        layout_buffer = (LinearLayout) findViewById(R.id.video_imgBuffer_layout);
        layout_buffer2 = (FrameLayout)findViewById(R.id.video_imgBuffer_layout2);

        rl_player_tips = findViewById(R.id.rl_player_tips);
        // The tips overlay starts hidden and appears only after showTips.
        rl_player_tips.setVisibility(View.GONE);
        rl_player_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_player_tips.setVisibility(View.GONE);
                rl_player_tips.setBackgroundResource(0);
                getPresenter().startPlay();
            }
        });
    }

    private void initSeekBarEvent() {
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens only when the finger lifts, with the final progress value, so a
                // drag issues one seek rather than one per step.
                getPresenter().seek(seekBar.getProgress());
                getPresenter().swithToolBarVisible(2);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                getPresenter().swithToolBarVisible(3);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; presenter-driven updates go through
                // onProgress, which sets the same label itself.
                if(fromUser)
                    tv_current.setText(TimeUtil.getShowTime(seekBar.getProgress()));
            }
        });
    }

    /**
     * Returns without effect if the views are not bound yet. The animation is loaded once, lazily,
     * and the same instance drives both images at a constant rate.
     */
    private void setBufferVisibility(boolean Visible){
        if (layout_buffer == null|| iv_buffer1 == null || iv_buffer2 == null)
            return;
        if (null == buffer_anim) {
            buffer_anim = AnimationUtils.loadAnimation(this, R.anim.player_loading);
            buffer_anim.setInterpolator(new LinearInterpolator());
        }
        if (Visible) {
            layout_buffer.setVisibility(View.VISIBLE);
            iv_buffer1.startAnimation(buffer_anim);
            iv_buffer2.startAnimation(buffer_anim);
        } else {
            // Animations are cleared before hiding, so they do not keep running on the hidden
            // images.
            iv_buffer1.clearAnimation();
            iv_buffer2.clearAnimation();
            layout_buffer.setVisibility(View.GONE);
        }
    }

    private void splitBuffer(boolean split){
        if (layout_buffer2 != null) {
            if(split){
                layout_buffer2.setVisibility(View.VISIBLE);
            }else{
                layout_buffer2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoading() {
        setBufferVisibility(true);
    }

    @Override
    public void onHideLoading() {
        setBufferVisibility(false);
    }

    @Override
    public void onError() {
        // Any playback error closes the screen; no message is shown here.
        finish();
    }

    @Override
    public void onPlay(boolean state) {
        // The toggle's checked state is the inverse of state, so onPlay(true) leaves it unchecked.
        btn_play.setChecked(!state);
    }

    @Override
    public void onCompleted() {
        // On completion the toggle is checked and the position and label return to zero.
        btn_play.setChecked(true);
        seekbar.setProgress(0);
        tv_current.setText(TimeUtil.getShowTime(0));
    }

    @Override
    public void onProgress(int progress) {
        // progress is in the same units as the duration passed to initSeekBar, and both are
        // formatted by TimeUtil.getShowTime.
        seekbar.setProgress(progress);
        tv_current.setText(TimeUtil.getShowTime(progress));
    }

    @Override
    public FrameLayout getVideoLayout() {
        return layout_vrp;
    }

    @Override
    public void initSeekBar(int duration) {
        // A duration of zero or less only disables seeking; the max and the total-time label keep
        // their previous values.
        if(duration <= 0){
            seekbar.setEnabled(false);
        }else{
            seekbar.setEnabled(true);
            seekbar.setMax(duration);
            tv_total.setText(TimeUtil.getShowTime(duration));
        }
    }

    @Override
    public void initLocalVideoView() {
        // For local files the rate buttons carry 360 and flat labels instead of quality labels;
        // onClick's btn_rate2 branch recognises them by that text and calls switchMode.
        btn_rate.setText(getString(R.string.player_360));
        btn_rate2.setText(getString(R.string.player_flat));
    }

    @Override
    public void switchWidgetEnable(boolean enable) {
        reset_layout.setEnabled(enable);
        btn_rate.setEnabled(enable);
        btn_rate2.setEnabled(enable);
        btn_screen.setEnabled(enable);
        btn_screen2.setEnabled(enable);
        layout_button_play.setEnabled(enable);
        // Re-enabling restores the seekbar only when the presenter reports a positive duration,
        // the same rule initSeekBar applies.
        if(!enable)
            seekbar.setEnabled(false);
        else{
            if(getPresenter().getDuration() > 0)
                seekbar.setEnabled(true);
        }
    }

    @Override
    public void initWidget(String name , int type) {
        tv_name.setText(name);
    }

    @Override
    public void initBitTypeBtn(int bitType) {
        // Type 13 keeps whatever labels the buttons already have. Example: with TWO_BITTYPE and
        // curBitType ONLY_SD, btn_rate reads SD and btn_rate2 reads ST. With a single quality or
        // none, only btn_rate is set: ST for ONLY_ST or any other value, SD for ONLY_SD.
        if(getPresenter().getViewData().type != 13){
            if(bitType == VRPanPlayerBean.TWO_BITTYPE){
                if(getPresenter().getViewData().curBitType == VRPanPlayerBean.ONLY_SD){
                    btn_rate.setText(getString(R.string.player_sd));
                    btn_rate2.setText(getString(R.string.player_st));
                }else{
                    btn_rate.setText(getString(R.string.player_st));
                    btn_rate2.setText(getString(R.string.player_sd));
                }
            } else if(bitType == VRPanPlayerBean.ONLY_ST){
                btn_rate.setText(getString(R.string.player_st));
            }else if (bitType == VRPanPlayerBean.ONLY_SD){
                btn_rate.setText(getString(R.string.player_sd));
            }else{
                btn_rate.setText(getString(R.string.player_st));
            }
        }
    }

    @Override
    public void switchWidgetVisible(boolean visible) {
        layout_name.setVisibility(visible ? View.VISIBLE:View.GONE);
        layout_tool.setVisibility(visible ? View.VISIBLE : View.GONE);
        // For type 2 these controls are set INVISIBLE on every call, whatever visible is; this
        // keeps their layout space. onClick toggles btn_rate2 only between VISIBLE and GONE, so it
        // stays invisible for this type.
        if(getPresenter().getViewData().type == 2){
            seekbar_layout.setVisibility(View.INVISIBLE);
            btn_rate.setVisibility(View.INVISIBLE);
            btn_rate2.setVisibility(View.INVISIBLE);
            btn_play.setVisibility(View.INVISIBLE);
        }
        // For type 5 the reset control's visibility is never changed here.
        if(getPresenter().getViewData().type != 5){
            reset_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setWatchingMode(boolean isSphere) {

    }

    @Override
    public void showTips(boolean isLocal) {
        // The overlay stays up until tapped; its click handler then clears it and starts playback.
        rl_player_tips.setVisibility(View.VISIBLE);
        int resId = 0;
        if(!isLocal){
            resId = R.mipmap.bg_guide_player_4;
        }else{
            resId = R.mipmap.bg_guide_player_3;
        }
        rl_player_tips.setBackgroundResource(resId);
        // The chosen drawable id is also kept as the view's tag.
        rl_player_tips.setTag(resId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click first reports to the presenter: 1 for a tap on the video surface and 2 for
        // any other control. The specific action for the control follows.
        if(id == R.id.vrp_layout){
            getPresenter().swithToolBarVisible(1);
        }else{
            getPresenter().swithToolBarVisible(2);
        }

        if(id == R.id.left_layout){
            finish();
        }else if(id == R.id.layout_button_play){
            // The toggle is flipped by hand, because the tap lands on the surrounding layout
            // rather than on the toggle.
            btn_play.setChecked(!btn_play.isChecked());
            getPresenter().play(btn_play.isChecked());
        }else if(id == R.id.reset_layout){
            getPresenter().reset();
        }else if(id == R.id.btn_rate){//切换画质
            // The pop-up opens or closes only when both qualities are available or the item is
            // type 13. An INVISIBLE btn_rate2 is left as it is, because only VISIBLE and GONE are
            // toggled.
            if(getPresenter().getViewData().getDefinitionType() == VRPanPlayerBean.TWO_BITTYPE || getPresenter().getViewData().type == 13){
                if(btn_rate2.getVisibility() == View.VISIBLE){
                    btn_rate2.setVisibility(View.GONE);
                }else if(btn_rate2.getVisibility() == View.GONE){
                    btn_rate2.setVisibility(View.VISIBLE);
                }
            }
        }else if(id == R.id.btn_screen){//全屏、分屏 切换入口
            if(btn_screen2.getVisibility() == View.VISIBLE){
                btn_screen2.setVisibility(View.GONE);
            }else if(btn_screen2.getVisibility() == View.GONE){
                btn_screen2.setVisibility(View.VISIBLE);
            }
        }else if(id == R.id.btn_rate2){//画质  /  2D、3D  切换
            // The pop-up closes first; its label then decides the action. Example: if btn_rate2
            // reads SD, btn_rate becomes SD, btn_rate2 becomes ST, and switchRatio(false) is
            // called. The ST label calls switchRatio(true), and the 360 and flat labels call
            // switchMode(false) and switchMode(true).
            btn_rate2.setVisibility(View.GONE);
            if(btn_rate2.getText().equals(getString(R.string.player_sd))){//sd
                btn_rate.setText(getString(R.string.player_sd));
                btn_rate2.setText(getString(R.string.player_st));
                getPresenter().switchRatio(false);
            }else if(btn_rate2.getText().equals(getString(R.string.player_st))){//st
                btn_rate.setText(getString(R.string.player_st));
                btn_rate2.setText(getString(R.string.player_sd));
                getPresenter().switchRatio(true);
            }else if(btn_rate2.getText().equals(getString(R.string.player_360))){//球面
                btn_rate.setText(getString(R.string.player_360));
                btn_rate2.setText(getString(R.string.player_flat));
                getPresenter().switchMode(false);
            }else if(btn_rate2.getText().equals(getString(R.string.player_flat))){//平面
                btn_rate.setText(getString(R.string.player_flat));
                btn_rate2.setText(getString(R.string.player_360));
                getPresenter().switchMode(true);
            }
        }else if(id == R.id.btn_screen2){//全屏、分屏 切换
            // The labels swap as with btn_rate2.
            btn_screen2.setVisibility(View.GONE);
            if(btn_screen2.getText().equals(getString(R.string.player_full_screen))){//全屏
                btn_screen.setText(getString(R.string.player_full_screen));
                btn_screen2.setText(getString(R.string.player_divide_screen));
                // The presenter call is posted to run about 100 ms later on the view's queue, not
                // inside this click handler.
                btn_screen2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().switchScreen(true);
                    }
                },100);
            }else if(btn_screen2.getText().equals(getString(R.string.player_divide_screen))){
                btn_screen.setText(getString(R.string.player_divide_screen));
                btn_screen2.setText(getString(R.string.player_full_screen));
                btn_screen2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().switchScreen(false);
                    }
                },100);
            }
        }
    }
}
