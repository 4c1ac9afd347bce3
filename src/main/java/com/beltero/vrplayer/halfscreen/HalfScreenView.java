/*
 * Half-screen player view that inflates its own layout with a video container, buffering indicator
 * and a toolbar holding a play toggle, seek bar, time labels and a full-screen button, and
 * implements the callbacks its VRPanPlayerPresenter calls. User input goes to the presenter: drags
 * seek and hold the toolbar, taps toggle or show the toolbar, the play toggle passes its checked
 * state to play, and the open button notifies a FullScreenListener. Progress, duration, completion
 * and loading callbacks update the widgets; toast, error and several setup callbacks do nothing
 * here.
 */
package com.beltero.vrplayer.halfscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beltero.vrplayer.R;
import com.beltero.vrplayer.VRPanPlayerPresenter;
import com.beltero.vrplayer.VRPanPlayerView;
import com.beltero.vrplayer.bean.VideoToolBarState;
import com.beltero.vrplayer.utils.TimeUtil;

public class HalfScreenView extends BaseRelativeLayout<VRPanPlayerPresenter> implements
		VRPanPlayerView, View.OnClickListener {

	private FrameLayout layout_vrp;//放置播放器的Layout

	private LinearLayout layout_buffer;//缓冲Layout
	private RelativeLayout layout_tool;//工具条Layout
	private ImageView iv_buffer;//缓冲ImageView
	private ToggleButton btn_play;//播放按钮
	private SeekBar seekbar;
	private TextView tv_current;//当前时间
	private TextView tv_total;//总时间
	private Animation buffer_anim;//缓冲动画
	
	private ImageButton btn_open;// 打开全屏Panel按钮

	private FullScreenListener listener;

	public HalfScreenView(Context context) {
		super(context);
	}

	public HalfScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from the BaseRelativeLayout constructor, so none of the widget fields of this class
	 * may get an initializer, or the references found here would be overwritten.
	 */
	@Override
	protected void initViews() {
		// ------------ 设置UI ------------
		findViewById();
		initSeekBarEvent();
	}

	public void setFullScreenListener(FullScreenListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.listener = null;
	}

	private void findViewById() {
		// Inflating with this as root attaches the layout to this view and returns this view, so
		// lookups on contentView and on this search the same tree.
		contentView = View.inflate(mContext, R.layout.half_screen_layout, this);
		layout_vrp = (FrameLayout) contentView.findViewById(R.id.vrp_layout);
		layout_vrp.setOnClickListener(this);

		layout_buffer = (LinearLayout) contentView.findViewById(R.id.video_imgBuffer_layout);
		iv_buffer = (ImageView) findViewById(R.id.video_imgBuffer);
		btn_play = (ToggleButton) findViewById(R.id.video_toolbar_btn_playpause);
		btn_play.setOnClickListener(this);

		tv_current = (TextView) findViewById(R.id.video_toolbar_time_current);
		tv_total = (TextView) findViewById(R.id.video_toolbar_time_total);
		seekbar = (SeekBar) findViewById(R.id.video_toolbar_time_seekbar);

		btn_open = (ImageButton) findViewById(R.id.btn_open);
		btn_open.setOnClickListener(this);

		layout_tool = (RelativeLayout) findViewById(R.id.video_toolbar);
	}

	private void setBufferVisibility(boolean Visible) {
		if (layout_buffer != null && iv_buffer != null) {
			// Loaded once and reused for every later call; the linear interpolator keeps the
			// animation's rate constant.
			if (buffer_anim == null) {
				buffer_anim = AnimationUtils.loadAnimation(getContext(), R.anim.player_loading);
				buffer_anim.setInterpolator(new LinearInterpolator());
			}

			if (Visible) {
				layout_buffer.setVisibility(View.VISIBLE);
				iv_buffer.startAnimation(buffer_anim);
			} else {
				iv_buffer.clearAnimation();
				layout_buffer.setVisibility(View.GONE);
			}
		}
	}

	private void initSeekBarEvent() {
		// Disabled until initSeekBar gets a positive duration, so the bar cannot be dragged before
		// the length is known.
		seekbar.setEnabled(false);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress uses the same units as the duration given to initSeekBar, since that
				// value became the bar's maximum.
				getPresenter().seek(seekBar.getProgress());
				getPresenter().swithToolBarVisible(VideoToolBarState.SHOW);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// KEEP while the finger is down, so the toolbar keeps its current state until the
				// drag ends.
				getPresenter().swithToolBarVisible(VideoToolBarState.KEEP);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags update the label here; onProgress sets the label itself when the
				// presenter moves the bar.
				if (fromUser) {
					tv_current.setText(TimeUtil.getShowTime(seekBar.getProgress()));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 显示或隐藏工具条
		if (id == R.id.vrp_layout) {
			getPresenter().swithToolBarVisible(VideoToolBarState.SWITCH);
		} else {
			getPresenter().swithToolBarVisible(VideoToolBarState.SHOW);
		}
		if (id == R.id.video_toolbar_btn_playpause) {//播放按钮
			// A ToggleButton flips its checked state before the click listener runs, so play
			// receives the new state.
			getPresenter().play(((ToggleButton) v).isChecked());
		} else if (id == R.id.btn_open) {//打开全屏Panel
			if (listener != null) {
				listener.enterFullScreen();
			}
		}
	}

	@Override
	public void showToast(String text) {

	}

	@Override
	public void showToastOnBackThread(String text) {

	}

	@Override
	public void onError() {

	}

	@Override
	public void onPlay(boolean state) {
		// The checked state is the inverse of the argument, consistent with onCompleted setting it
		// checked; e.g. onPlay(true) leaves the toggle unchecked.
		btn_play.setChecked(!state);
	}

	@Override
	public void onCompleted() {
		// Resets to the start: toggle checked, bar at 0 and the current-time label showing the
		// value for 0.
		btn_play.setChecked(true);
		seekbar.setProgress(0);
		tv_current.setText(TimeUtil.getShowTime(0));
	}

	@Override
	public void onProgress(int progress) {
		seekbar.setProgress(progress);
		tv_current.setText(TimeUtil.getShowTime(progress));
	}

	@Override
	public FrameLayout getVideoLayout() {
		return layout_vrp;
	}

	@Override
	public void initSeekBar(int duration) {
		// A duration of 0 or less keeps the bar disabled and leaves its maximum and the total
		// label as they were.
		if (duration <= 0) {// 设置为不可拖动
			seekbar.setEnabled(false);
		} else {
			seekbar.setEnabled(true);
			seekbar.setMax(duration);
			tv_total.setText(TimeUtil.getShowTime(duration));
		}
	}

	@Override
	public void initLocalVideoView() {
		// half screen player don't need to do this
	}
	
	@Override
	public void switchWidgetEnable(boolean enable) {
		// Only the play toggle changes here; the seek bar's enabled state is set by initSeekBar.
		btn_play.setEnabled(enable);
	}

	@Override
	public void initWidget(String name, int algorithm) {

	}

	@Override
	public void initBitTypeBtn(int bitType) {

	}

	@Override
	public void switchWidgetVisible(boolean visible) {
		// GONE rather than INVISIBLE, so the hidden toolbar frees its space in the layout.
		layout_tool.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setWatchingMode(boolean isSphere) {

	}

	@Override
	public void showTips(boolean isLocal) {
	}

	@Override
	public void onLoading() {
		setBufferVisibility(true);
	}

	@Override
	public void onHideLoading() {
		setBufferVisibility(false);
	}

}
