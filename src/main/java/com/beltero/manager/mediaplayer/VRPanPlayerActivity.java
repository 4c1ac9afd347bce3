/*
 * Plays a VR or panoramic video from an intent-supplied URI in a PFView and overlays a name bar
 * and a toolbar with play/pause, display-mode toggles and a seek bar. onCreate reads the intent
 * extras, builds the views, loads the asset and sets the seek bar's state, in that order. A
 * weak-reference Handler drives two loops: a once-per-second progress refresh while playing, and
 * an auto-hide of the toolbar five seconds after it is shown. The lifecycle callbacks start and
 * pause playback and register a connectivity receiver, which pauses playback when there is no
 * connection or a mobile connection is active. Asset status callbacks hide the buffering animation
 * and manage the keep-screen-on flag.
 */
package com.beltero.manager.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garrabex.android.lib.PFAsset;
import com.garrabex.android.lib.PFAssetObserver;
import com.garrabex.android.lib.PFAssetStatus;
import com.garrabex.android.lib.PFNavigationMode;
import com.garrabex.android.lib.PFObjectFactory;
import com.garrabex.android.lib.PFView;
import com.beltero.manager.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * VR媒体播放器
 */
public class VRPanPlayerActivity extends Activity implements PFAssetObserver {

    private final String TAG = VRPanPlayerActivity.class.getSimpleName();

    /**
     * Message codes for MyHandler: a progress refresh and a toolbar auto-hide.
     */
    private static final int EVENT_UPDATE_PROGRESS = 100;
    private static final int EVENT_HIDE_TOOLBAR = 101;
    /**
     * Delay in milliseconds before a shown toolbar hides itself.
     */
    private static final int TOOLBAR_MAX_DURATION = 5000;

    private AnimationDrawable animation;
    private ImageView imgBuffer;

    /**
     * Display modes passed to PFView.setMode together with MODE_FLAG.
     */
    private final int MODE_SPHERICAL = 0;
    private final int MODE_FLAT = 1;
    private final int MODE_SIDE = 2;
    private final float PFVIEW_FIELD = 75F;
    private final float MODE_FLAG = 2.0F;
    /**
     * Current display mode; it changes only through pfViewMode.
     */
    private int mPfmode = MODE_SPHERICAL;
    private boolean is2D = false;

    private PFView mPfview;
    /**
     * Starts in motion-sensor navigation; navigationMode switches between TOUCH and MOTION.
     */
    private PFNavigationMode mCurrentNavigationMode = PFNavigationMode.MOTION;
    private PFAsset mPfasset;

    private FrameLayout videoLayout;
    private MyHandler handler;

    private static final int HIDE_TOOLBAR = 2;
    private RelativeLayout video_namebar, video_toolbar;

    private ToggleButton btn_play, btn_screen, btn_flat;
    private TextView tv_name, tv_current, tv_total;
    private SeekBar seekbar;

    /**
     * True while the name bar and toolbar are visible; switchToolbarState flips it.
     */
    private boolean mToolbarShow = false;

    private String path = "";
    private String name = "";
    private long duration = 0;
    /**
     * Read from the "vr_type" extra: type 2 disables the seek bar, and type 13 skips the
     * connectivity receiver.
     */
    private int type = 1;
    private int pattern = 1;

    private NetworkStateReceiver wifiStateReceiver;
    
    private boolean seekable = true;

    /**
     * Static, with only a weak reference to the activity, so delayed messages still queued do not
     * keep a finished activity reachable; once it is collected, messages are ignored.
     */
    @SuppressLint("HandlerLeak")
    private static class MyHandler extends Handler {
        private WeakReference<VRPanPlayerActivity> mOuter;
        public MyHandler(VRPanPlayerActivity activity) {
            mOuter = new WeakReference<VRPanPlayerActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            VRPanPlayerActivity outer = mOuter.get();
            if (outer != null) {
                switch (msg.what) {
                case EVENT_UPDATE_PROGRESS:
                    outer.updateProgress();
                    break;
                case EVENT_HIDE_TOOLBAR:
                    outer.switchToolbarState();
                    break;

                default:
                    break;
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Runs before setContentView to hide the navigation bar and keep the screen on from the
        // start.
        hideNavigation();

        setContentView(R.layout.vrp_activity);

        // The handler must exist before initView, because initView calls switchToolbarState, which
        // posts the hide message; initData must run first because initView uses name, path and
        // duration.
        handler = new MyHandler(this);
        initData();
        initView();
        // Runs after initView because forbidSeekBar needs the seek bar to exist.
        setInfo();
    }

    private void hideNavigation() {
        Window mWindow = getWindow();
        mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mWindow.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Checking isRunning keeps the animation from being restarted or stopped twice; it is shown
     * from initView and hidden when the asset reports PLAYING.
     */
    private void setBufferVisibility(boolean isVisibility) {
        if (isVisibility) {
            imgBuffer.setVisibility(View.VISIBLE);
            if (!animation.isRunning()) {
                animation.start();
            }
        } else {
            if (animation.isRunning()) {
                animation.stop();
            }
            imgBuffer.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {

        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(name);

        btn_screen = (ToggleButton) findViewById(R.id.video_toolbar_btn_screen);
        btn_screen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean checked = ((ToggleButton) v).isChecked();
                // Unchecking btn_flat fires its listener if it was checked, and that listener
                // switches to spherical mode and unchecks btn_screen. The next line restores
                // btn_screen, and the mode is set last so that side-by-side wins.
                btn_flat.setChecked(false);
                btn_screen.setChecked(checked);
                if (checked) { // 按下显示
                    pfViewMode(MODE_SIDE);
                } else { // 不按下不显示
                    pfViewMode(MODE_SPHERICAL);
                }
            }
        });
        
        imgBuffer = (ImageView) findViewById(R.id.video_imgBuffer);
        animation = (AnimationDrawable) imgBuffer.getBackground();
        
        setBufferVisibility(true);
        
        btn_play = (ToggleButton) findViewById(R.id.video_toolbar_btn_playpause);
        btn_play.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                togglePlayStatus();
            }
        });

        btn_flat = (ToggleButton) findViewById(R.id.video_toolbar_btn_mode);
        // Unlike btn_screen, this reacts to any checked change, including the programmatic
        // setChecked(false) from btn_screen.
        btn_flat.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) { // 按下显示平面
                    pfViewMode(MODE_FLAT);
                } else { // 不按下 球面
                    pfViewMode(MODE_SPHERICAL);
                }
                // btn_screen has only a click listener, so this setChecked changes its look
                // without changing the mode again.
                btn_screen.setChecked(false);
            }
        });

        tv_current = (TextView) findViewById(R.id.video_toolbar_time_current);
        tv_total = (TextView) findViewById(R.id.video_toolbar_time_total);
        seekbar = (SeekBar) findViewById(R.id.video_toolbar_time_seekbar);

        video_namebar = (RelativeLayout) findViewById(R.id.video_namebar);
        video_toolbar = (RelativeLayout) findViewById(R.id.video_toolbar);

        seekbar.setProgress(0);
        seekbar.setSecondaryProgress(0);
        seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The asset is seeked only when the drag ends, not on each progress change; the
                // progress value is in the same units as getPlaybackTime, which getShowTime treats
                // as seconds.
                if (mPfasset != null) {
                    mPfasset.setPLaybackTime(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        
        duration = (int) duration;
        
        // The seek bar's maximum is the "vr_duration" extra, so it defaults to 0 when that extra
        // is missing.
        seekbar.setMax((int) duration);
        tv_total.setText(getShowTime(duration));

        // Loading does not start playback; the first onResume calls play().
        loadVideo();

        // The toolbar starts hidden, so this shows it and schedules the first auto-hide.
        switchToolbarState();
    }

    /**
     * Extras that are absent keep the field defaults: an empty path and name, type 1, pattern 1
     * and duration 0.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("vr_path")) {
            path = intent.getStringExtra("vr_path");
        }

        if (intent.hasExtra("vr_name")) {
            name = intent.getStringExtra("vr_name");
        }

        if (intent.hasExtra("vr_type")) {
            type = intent.getIntExtra("vr_type", 1);
        }

        if (intent.hasExtra("vr_pattern")) {
            pattern = intent.getIntExtra("vr_pattern", 1);
        }

        if (intent.hasExtra("vr_duration")) {
            duration = intent.getLongExtra("vr_duration", 0);
        }
    }

    private void loadVideo() {
        // Get the PFObjectFactory to create a new PFView
        mPfview = PFObjectFactory.view(this);

        // Add the PFView to a layout
        FrameLayout playerFrame = (FrameLayout) findViewById(R.id.vrp_layout);
        // The PFView is added to vrp_layout, and this activity is passed as the observer that
        // receives onStatusMessage.
        playerFrame.addView(mPfview.getView());

        // set path
        mPfasset = PFObjectFactory.assetFromUri(this, Uri.parse(path), this);

        // Display the PFAsset in the PFView
        mPfview.displayAsset(mPfasset);

        // Enable the motion sensor
        mPfview.setNavigationMode(mCurrentNavigationMode);

        mPfview.getView().setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // ACTION_DOWN toggles the toolbar. Returning false leaves the event unconsumed, so
                // the PFView's own touch handling still runs.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    switchToolbarState();
                    return false;
                }
                return false;
            }
        });
    }

    /* ******************************************************** 状态控制 ******************************************************** */

    protected void updateProgress() {
        // Each call reschedules itself after 1000 ms, so one chain keeps running until
        // EVENT_UPDATE_PROGRESS messages are removed.
        int progress = (int) mPfasset.getPlaybackTime();
        seekbar.setProgress(progress);
        tv_current.setText(getShowTime(progress));
        Log.d(TAG, "Progress --" + mPfasset.getPlaybackTime());
        // At or past the known duration, the asset is rewound to 0 and playback loops; with
        // duration 0 this check never fires.
        if (progress >= duration && duration != 0 ) {
            if(mPfasset != null)
            mPfasset.setPLaybackTime(0F);
        }
        // 每1秒增加一次
        handler.sendEmptyMessageDelayed(EVENT_UPDATE_PROGRESS, 1000);
    }

    /**
     * Removing queued updates before sending a new one keeps a single refresh chain alive;
     * otherwise each resume would add another once-per-second loop.
     */
    private void togglePlayStatus() {
        if (mPfasset.getStatus() == PFAssetStatus.PLAYING) {
            mPfasset.pause();
            handler.removeMessages(EVENT_UPDATE_PROGRESS);
        } else {
            mPfasset.play();
            handler.removeMessages(EVENT_UPDATE_PROGRESS);
            handler.sendEmptyMessage(EVENT_UPDATE_PROGRESS);
        }
    }

    /**
     * Restarts the progress chain even when the asset is already playing.
     */
    private void play() {
        if(mPfasset.getStatus() != PFAssetStatus.PLAYING){
            mPfasset.play();
       }
        handler.removeMessages(EVENT_UPDATE_PROGRESS);
        handler.sendEmptyMessage(EVENT_UPDATE_PROGRESS);
    }

    /**
     * Pausing stops the progress chain as well as the asset.
     */
    private void pause() {
        if(mPfasset.getStatus() == PFAssetStatus.PLAYING){
            mPfasset.pause();
        }
        handler.removeMessages(EVENT_UPDATE_PROGRESS);
    }

    private void stop() {
        if (mPfasset != null) mPfasset.stop();
        handler.removeMessages(EVENT_UPDATE_PROGRESS);
    }

    /**
     * Called only from onDestroy, after stop; each object is null-checked.
     */
    private void release() {
        if (mPfasset != null) mPfasset.release();
        if (mPfview != null) mPfview.release();
    }

    /* ******************************************************** 其他控制 ******************************************************** */

    private void navigationMode() {
        // Toggles between TOUCH and MOTION and applies the result to the view at once.
        if (mCurrentNavigationMode == PFNavigationMode.TOUCH) {
            mCurrentNavigationMode = PFNavigationMode.MOTION;
        } else {
            mCurrentNavigationMode = PFNavigationMode.TOUCH;
        }

        mPfview.setNavigationMode(mCurrentNavigationMode);
    }

    /**
     * The chosen mode is stored in mPfmode before being applied, with MODE_FLAG as the second
     * argument.
     */
    private void pfViewMode(int mode) {
        mPfmode = mode;
        mPfview.setMode(mPfmode, MODE_FLAG);
    }

    private void pfViewField() {
        mPfview.setFieldOfView(PFVIEW_FIELD);
    }

    /**
     * The handler's EVENT_HIDE_TOOLBAR also calls this. Because the toolbar is visible then, the
     * call hides it.
     */
    private void switchToolbarState() {
        if (mToolbarShow) {
            mToolbarShow = !mToolbarShow;
            video_namebar.setVisibility(View.GONE);
            video_toolbar.setVisibility(View.GONE);
            // Dropping the pending hide matters because the handler toggles rather than hides, so
            // a leftover message after a manual hide would show the toolbar again.
            handler.removeMessages(EVENT_HIDE_TOOLBAR);
        } else {
            // Always sets the flag to true here, since this branch runs only when it is false.
            mToolbarShow = !mToolbarShow ? true : false;
            video_namebar.setVisibility(View.VISIBLE);
            video_toolbar.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(EVENT_HIDE_TOOLBAR, TOOLBAR_MAX_DURATION);
        }
    }

    /**
     * The seek bar stays enabled only when type is not 2 and duration is positive; the empty
     * branch is the case that keeps it.
     */
    private void setInfo() {
        if(type == 2){
            forbidSeekBar();
        }else if(duration > 0){
            
        }else{
            forbidSeekBar();
        }

    }

    /**
     * The argument is in seconds, shown as hh:mm:ss in UTC (a span, not a time of day); the hour
     * is literal 00 below 60 minutes.
     */
    private String getShowTime(long seconds) {
        // 获取日历函数
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(seconds * 1000);// 参数为秒数，乘以1000转换为毫秒
        SimpleDateFormat simpleDateFormat = null;
        // For example, 3725 s gives 62 minutes, so the format is HH:mm:ss and the result is
        // 01:02:05, while 125 s gives 00:02:05. HH runs 0 to 23, so 90000 s shows as 01:00:00.
        long minutes = seconds / 60;
        if (minutes >= 60) {
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        } else {
            simpleDateFormat = new SimpleDateFormat("00:mm:ss");
        }
        // UTC keeps the device time zone from shifting the hour of the span.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return simpleDateFormat.format(calendar.getTime());
    }
    
    /**
     * Turns off enabling, clicks and focus on the seek bar, so the user cannot seek.
     */
    private void forbidSeekBar(){
        seekable = false;
        seekbar.setEnabled(false);
        seekbar.setClickable(false);
        seekbar.setSelected(false);
        seekbar.setFocusable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming always plays, and the unchecked play button marks the playing state; onPause
        // sets it back to checked.
        play();
        btn_play.setChecked(false);

        // A new receiver is registered on each resume; onPause unregisters it, so registrations
        // stay paired.
        if (type != 13) {
            wifiStateReceiver = new NetworkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(wifiStateReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
        btn_play.setChecked(true);
        // The null check covers type 13, where no receiver was ever registered.
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop also removes pending progress messages before the asset and view are released.
        stop();
        release();
    }

    /**
     * PLAYING and STOPPED have effects; every other status is only logged.
     */
    @Override
    public void onStatusMessage(PFAsset pfasset, PFAssetStatus status) {
        switch (status) {
            case LOADED:
                Log.d(TAG, "Loaded");
                break;
            case PLAYING:
                Log.d(TAG, "Playing");
                // The first PLAYING status ends the buffering animation started in initView.
                setBufferVisibility(false);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case PAUSED:
                Log.d(TAG, "Paused");
                break;
            case STOPPED:
                Log.d(TAG, "Stopped");
                // Clears the keep-screen-on flag set by hideNavigation and re-added on PLAYING.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            case COMPLETE:
                Log.d(TAG, "Complete");
                break;
            case DOWNLOADING:
                Log.d(TAG, "Downloading");

                pfasset.getDownloadProgress();

                break;
            case DOWNLOADED:
                Log.d(TAG, "Downloaded to " + pfasset.getUrl());
                break;
            case DOWNLOADCANCELLED:
                Log.d(TAG, "Download cancelled");
                break;
            case ERROR:
                Log.d(TAG, "Error");
                break;
            case BUFFERING:
                Log.d(TAG, "Buffering");
                break;
            case BUFFERFULL:
                Log.d(TAG, "Bufferfull");
                break;
            default:
                Log.d(TAG, "Unknow Status");
                break;
        }
    }

    /**
     * Inner class, so it can reach btn_play and pause() on the activity.
     */
    class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Devices without a radio of that kind return null
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();

            // With no connection the player pauses, and the play button is checked to show the
            // paused state.
            if (!mobConnected && !wifiConnected) {
                btn_play.setChecked(true);
                pause();
            } else if (mobConnected) {
                btn_play.setChecked(true);
                pause();
            } else if (wifiConnected) {
                // Wi-Fi only: playback continues
            }
        }
    }
}
