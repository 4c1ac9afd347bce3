/*
 * Runs the video player screen. onCreate reads the media bean and half-screen flag from the
 * arguments, and initData either shows a first-visit tip or calls startPlay. Local type 13 builds
 * the player straight away; other types go through an asynchronous URL resolver whose result is
 * posted to a main-looper Handler, which then calls initMediaPlayer. The player's event callback
 * sets the shared prepared flag, which gates play, seek, reset and the progress loop. The same
 * Handler runs a 10 ms progress refresh and a toolbar toggle timer, and a connectivity receiver,
 * registered in onResume and removed in onPause, pauses playback when the network changes.
 */
package com.beltero.vrplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.belravex.player.SetDataSourceParams;
import com.belravex.player.WhaleyPlayer;
import com.belravex.player.WhaleyPlayerStore;
import com.belravex.player.core.MediaEventCallback;
import com.beltero.vrplayer.base.mvp.presenter.BasePresenter;
import com.beltero.vrplayer.bean.VideoParserBean;
import com.beltero.vrplayer.utils.VRPanPlayerUtil;
import com.beltero.vrplayer.videoparser.OnResolveResultListener;

import java.util.ArrayList;

public class VRPanPlayerPresenter extends BasePresenter<VRPanPlayerView, VRPanPlayerBean> {

    public static final int PAGE_PLAYER = 2;
    /**
     * Preference key whose default of true means the page has never been visited.
     */
    public static final String PRE_PAGE_VISIT = "pre_visit";
    private static final int EVENT_UPDATE_PROGRESS = 0x1;
    private static final int EVENT_SWITCH_TOOLBAR = 0x2;
    private static final int EVENT_PLAY_LOAD = 0x3;
    private static final int EVENT_PLAY_ERROR = 0x4;
    /**
     * Milliseconds between progress refreshes of the seek bar.
     */
    private static final int PROGRESS_DELAY = 10;
    /**
     * Milliseconds a shown toolbar stays up before the next toggle hides it.
     */
    private static final int TOOLBAR_MAX_DURATION = 5 * 1000;

    private WhaleyPlayer mPlayer = null;
    /**
     * Becomes true only when the player reports event 112, and is cleared by switchRatio while it
     * reloads; play, seek and reset do nothing while it is false.
     */
    private boolean prepared = false;
    /**
     * Flipped on every EVENT_SWITCH_TOOLBAR message, so it always holds the visibility last sent
     * to the view.
     */
    private boolean mToolbarShow = false;
    private NetworkStateReceiver wifiStateReceiver;
    /**
     * When true, setDataSource forces stereo output and sizes the player to the video layout.
     */
    private boolean isHalf = false;
    /**
     * Created once and reused, so switchRatio can add a start position to the same object that
     * setDataSource used.
     */
    private SetDataSourceParams params;
    /**
     * The media path currently given to the player; it is replaced by switchRatio.
     */
    private String path;



    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        if (arguments != null) {
            getViewData().obtain((VRPanPlayerBean) arguments.getParcelable("intent_media_bean"));
            isHalf = arguments.getBoolean("intent_half_screen", false);
        }
    }

    @Override
    protected void initData() {
        // An absent key reads as true, so only the first launch shows the tip. commit writes
        // synchronously, so later launches take the else branch. This branch does not start
        // playback itself.
        boolean isFirst = PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(PRE_PAGE_VISIT, true);
        if(isFirst){
            PreferenceManager.getDefaultSharedPreferences(activity)
                    .edit().putBoolean(PRE_PAGE_VISIT, false).commit();
            getMvpview().showTips(getViewData().type==13);
        }
        else{
            startPlay();
        }
    }

    public void startPlay(){
        // Mode 1 toggles the toolbar after 100 ms. From the initial hidden state it is shown, then
        // hidden again 5 s later by the re-armed toggle.
        swithToolBarVisible(1);
        getMvpview().onLoading();
        // The controls stay disabled until the player reports event 112.
        getMvpview().switchWidgetEnable(false);
        if(getViewData()!=null){
            getMvpview().initWidget(getViewData().name, getViewData().type);
            resolve();
        }
        else{
            getMvpview().onError();
        }
    }

    private void resolve() {
        if(getViewData().type ==13){//本地视频
            //判断是否是正八面体
            if(getViewData().orgin_url.contains("_octahedron")){
                getViewData().isOct = true;
            }
            if(getMvpview()!=null){
                getMvpview().initLocalVideoView();
            }
            initMediaPlayer();
        }
        else if (getActivity() != null) {
            // Both callbacks only post messages to mHandler, so initMediaPlayer and onError run on
            // the main looper.
            VRPanPlayerUtil.resolve(getActivity(), getViewData(), new OnResolveResultListener() {
                @Override
                public void onResolvedRealUrl(ArrayList<VideoParserBean> list) {
                    // A null or empty list is handled the same way as a failed resolve.
                    if (list != null && list.size() > 0) {
                        getViewData().handleResolveResult(list);
                        mHandler.sendEmptyMessage(EVENT_PLAY_LOAD);
                    }
                    else {
                        mHandler.sendEmptyMessage(EVENT_PLAY_ERROR);
                    }
                }

                @Override
                public void onResolvedFail() {
                    mHandler.sendEmptyMessage(EVENT_PLAY_ERROR);
                }
            });
        }
    }

    private void initMediaPlayer() {
        // When the path is empty, initMediaPath has already shown the toast and error, so nothing
        // more happens here.
        if(!initMediaPath()){
            return;
        }
        initDataSourceParams();
        setDataSource();
    }

    private void setDataSource() {
        // The player is created only once and reused by later calls. If the view is gone it stays
        // null and the error message is posted.
        if (mPlayer == null &&  getMvpview()!= null) {
            mPlayer = WhaleyPlayerStore.getVrPlayer(getMvpview().getContext(), getMvpview().getVideoLayout(), mediaEventCallback, null);
        }
        if (mPlayer == null) {
            mHandler.sendEmptyMessage(EVENT_PLAY_ERROR);
        } else {
            // Types 3 and 4 play flat with no stereo toggle, and type 5 is also flat but uses the
            // left-right 3D pattern set in initDataSourceParams. Type 13 picks its projection from
            // isOct; every other type picks it from the bit type, octahedron for ONLY_SD and
            // sphere otherwise.
            switch (getViewData().type) {
                case 3://2d普通视频
                case 4:
                    if (getMvpview()!= null) {
                        getMvpview().setWatchingMode(false);
                    }
                    mPlayer.switchWatchMode(WhaleyPlayer.WatchModes.WATCHMODE_PLAN);
                    break;
                case 5:
                    if (getMvpview()!= null) {
                        getMvpview().setWatchingMode(false);
                    }
                    mPlayer.switchWatchMode(WhaleyPlayer.WatchModes.WATCHMODE_PLAN);
                    break;
                case 13://本地VR视频
                    if (getMvpview()!= null) {
                        getMvpview().setWatchingMode(true);
                    }
                    if    (getViewData().isOct) {
                        mPlayer.switchWatchMode(WhaleyPlayer.WatchModes.WATCHMODE_PANO_OCTAHEDRON);
                    }else{
                        mPlayer.switchWatchMode(WhaleyPlayer.WatchModes.WATCHMODE_PANO_SPHEROME);
                    }
                    break;
                default:
                    if (getMvpview()!= null) {
                        getMvpview().setWatchingMode(true);
                    }
                    if (getViewData().curBitType == VRPanPlayerBean.ONLY_SD) {
                        mPlayer.switchWatchMode(WhaleyPlayer.WatchModes.WATCHMODE_PANO_OCTAHEDRON);
                    } else {
                        mPlayer.switchWatchMode(WhaleyPlayer.WatchModes.WATCHMODE_PANO_SPHEROME);
                    }
                    break;

            }
            if (isHalf) {
                mPlayer.switchMonocularOrStereo(true);
                // The boundary uses the layout's size at this moment, so an unmeasured layout
                // would give 0 by 0.
                mPlayer.setBoundary(0, 0, getMvpview().getVideoLayout().getWidth(), getMvpview().getVideoLayout().getHeight());
            }
            mPlayer.setDataSourceAndPlay(path, params);
        }
    }

    /**
     * Returns false after showing a toast and error when no path is found, and true after the
     * definition button is set up for the chosen path.
     */
    private boolean initMediaPath() {
        if (getViewData().type == 13) {
            path = getViewData().orgin_url;
        }
        else{
            path = getViewData().getInitialPath(getActivity());
        }
        if (TextUtils.isEmpty(path)) {
            if (getMvpview()!= null) {
                getMvpview().showToast(getMvpview().getContext().getString(R.string.play_failed));
                getMvpview().onError();
            }
            return false;
        } else {
            if (getMvpview()!= null) {
               getMvpview().initBitTypeBtn(getViewData().getDefinitionType());
            }
            return true;
        }
    }

    private void initDataSourceParams() {
        if (params == null) {
            params = new SetDataSourceParams();
        }
        // Only types 3, 4 and 5 set a pattern here; for every other type the pattern is left as
        // the reset put it.
        params.resetDataSourceParams();
        switch (getViewData().type) {
            case 3://2D普通视频
            case 4:
                params.setVideoPattern(SetDataSourceParams.VideoPatterns.VIDEOPATTERN_2D);
                break;
            case 5:
                params.setVideoPattern(SetDataSourceParams.VideoPatterns.VIDEOPATTERN_3D_LR);
                break;
            default:
                break;
        }
    }

    public int getDuration() {
        // Narrows the player's total time to an int for the seek bar.
        return (int) mPlayer.getTotalTime();
    }

    private void updateProgress() {
        if (getMvpview()!= null) {
            getMvpview().onProgress((int) mPlayer.getCurrentTime());
        }
    }

    /**
     * true pauses and false resumes. Before the player reports it is prepared, both do nothing.
     */
    public void play(boolean pause) {
        if (!prepared) return;
        if (!pause) {
            mPlayer.resume();
            if (prepared) {
                // The message is removed before it is sent so that only one self-reposting
                // progress loop ever runs; two loops would refresh twice as often.
                mHandler.removeMessages(EVENT_UPDATE_PROGRESS);
                mHandler.sendEmptyMessage(EVENT_UPDATE_PROGRESS);
            }
        } else {
            mPlayer.pause();
            mHandler.removeMessages(EVENT_UPDATE_PROGRESS);
        }
    }

    public void switchScreen(boolean switchDual) {
        mPlayer.switchMonocularOrStereo(switchDual);
    }

    /**
     * true selects the flat mode; false returns to the panoramic projection chosen by isOct.
     */
    public void switchMode(boolean isAncient) {
        if (isAncient) {
            mPlayer.switchWatchMode(WhaleyPlayer.WatchModes.WATCHMODE_PLAN);
        } else {
            if (getViewData().isOct) {
                mPlayer.switchWatchMode(WhaleyPlayer.WatchModes.WATCHMODE_PANO_OCTAHEDRON);
            } else {
                mPlayer.switchWatchMode(WhaleyPlayer.WatchModes.WATCHMODE_PANO_SPHEROME);
            }
        }
    }

    /**
     * Works out the target bit type and returns early when it is already in use. For example,
     * curBitType ONLY_SD with highres true gives type ONLY_ST, while ONLY_ST with highres true
     * returns at once.
     */
    public void switchRatio(boolean highres) {
        int type;
        if (highres && getViewData().curBitType != VRPanPlayerBean.ONLY_ST)
            type = VRPanPlayerBean.ONLY_ST;
        else if (!highres && getViewData().curBitType != VRPanPlayerBean.ONLY_SD)
            type = VRPanPlayerBean.ONLY_SD;
        else
            return;
        path = getViewData().switchPath(type);
        if (getMvpview() != null) {
            getMvpview().switchWidgetEnable(false);
            getMvpview().onLoading();
        }
        // The player is stopped only if it was prepared. Clearing the flag keeps the controls
        // gated until the reloaded source reports event 112.
        if (prepared) {
            prepared = false;
            mPlayer.pause();
            mHandler.removeMessages(EVENT_UPDATE_PROGRESS);
            // Type 2 restarts from the start; every other type resumes at the position held when
            // the switch began.
            if (getViewData().type != 2) {
                params.setStartPositionMilSec((int) mPlayer.getCurrentTime());
            }
            mPlayer.stop();
        }
        // The pattern follows curBitType as it stands after switchPath.
        if (getViewData().curBitType == VRPanPlayerBean.ONLY_SD) {
            params.setVideoPattern(SetDataSourceParams.VideoPatterns.VIDEOPATTERN_VR_OCTAHEDRON);
        } else {
            params.setVideoPattern(SetDataSourceParams.VideoPatterns.VIDEOPATTERN_VR_SPHEROME);
        }
        mPlayer.setDataSourceAndPlay(path, params);
    }

    public void reset() {
        if (!prepared) {
            return;
        }
        mPlayer.vrResetRotation();
    }

    public void seek(int time) {
        if (!prepared) {
            return;
        }
        // The seek bar is updated at once instead of waiting for the next progress tick.
        mPlayer.seekTo(time);
        if (getMvpview() != null)
            getMvpview().onProgress(time);
    }

    /**
     * Mode 2 cancels any pending toggle and schedules one 5 s later, which restarts the auto-hide
     * timer while the toolbar is shown. Any mode other than 1 or 2 just cancels the pending
     * toggle.
     */
    public void swithToolBarVisible(int mode) {
        if (mode == 1) {
            mHandler.removeMessages(EVENT_SWITCH_TOOLBAR);
            mHandler.sendEmptyMessageDelayed(EVENT_SWITCH_TOOLBAR, 100);
        } else if (mode == 2) {
            mHandler.removeMessages(EVENT_SWITCH_TOOLBAR);
            mHandler.sendEmptyMessageDelayed(EVENT_SWITCH_TOOLBAR, TOOLBAR_MAX_DURATION);
        } else {
            mHandler.removeMessages(EVENT_SWITCH_TOOLBAR);
        }
    }

    @Override
    public void onResume() {
        // The player is resumed even before it is prepared, but the progress loop only restarts
        // once it is prepared.
        if (mPlayer != null) {
            mPlayer.resume();
        }
        if (prepared) {
            mHandler.removeMessages(EVENT_UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(EVENT_UPDATE_PROGRESS);
        }
        if (getMvpview()!= null) {
            getMvpview().onPlay(true);
        }
        if (getViewData().type!= 13) {
            // A fresh receiver is registered on each resume for non-local types; onPause
            // unregisters it and clears the field, so they stay paired.
            wifiStateReceiver = new NetworkStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (getActivity() != null) {
                getActivity().registerReceiver(wifiStateReceiver, filter);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
        // Pending toolbar toggles are also cancelled only when the player is prepared.
        if (prepared) {
            mHandler.removeMessages(EVENT_UPDATE_PROGRESS);
            mHandler.removeMessages(EVENT_SWITCH_TOOLBAR);
        }
        if (getMvpview()!= null) {
            getMvpview().onPlay(false);
        }
        if (wifiStateReceiver != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(wifiStateReceiver);
            }
            wifiStateReceiver = null;
        }
        super.onPause();
    }

    @Override
    public void onDestory() {
        if (mPlayer != null) {
            // The field is cleared after destroy, so a later setDataSource would build a new
            // player.
            mPlayer.destroy();
            mPlayer = null;
        }
        if (getMvpview()!= null) {
            getMvpview().onHideLoading();
        }
        super.onDestory();
    }


    /**
     * The event codes are matched as the player reports them: 103 shows loading, 105 hides it, and
     * 109 shows the error.
     */
    private MediaEventCallback mediaEventCallback = new MediaEventCallback() {
        @Override
        public void onPlayEvent(int what, Bundle bundle) {
            switch (what) {
                case 103:
                    if (getMvpview()!= null) {
                        getMvpview().onLoading();
                    }
                    break;
                case 105:
                    if (getMvpview()!= null) {
                        getMvpview().onHideLoading();
                    }
                    break;
                case 112:
                    // This is the only place prepared becomes true. It also enables the controls
                    // and sizes the seek bar from the total time.
                    prepared = true;
                    if (getMvpview()!= null) {
                        getMvpview().switchWidgetEnable(true);
                        getMvpview().initSeekBar(getDuration());
                    }
                    break;
                case 106:
                    // Starts a single progress loop and marks the view as playing.
                    mHandler.removeMessages(EVENT_UPDATE_PROGRESS);
                    mHandler.sendEmptyMessage(EVENT_UPDATE_PROGRESS);
                    if (getMvpview()!= null) {
                        getMvpview().onHideLoading();
                        getMvpview().onPlay(true);
                    }
                    break;
                case 110:
                    mHandler.removeMessages(EVENT_UPDATE_PROGRESS);
                    // Pauses and rewinds to 0 before the completion callback. Both calls go
                    // through the prepared guard.
                    play(true);
                    seek(0);
                    if (getMvpview()!= null) {
                        getMvpview().onCompleted();
                    }
                    break;
                case 109:
                    if (getMvpview()!= null) {
                        getMvpview().onError();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bound to the main looper, so every message, including those posted from the resolver, is
     * handled on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_UPDATE_PROGRESS:
                    updateProgress();
                    // Reposts itself every PROGRESS_DELAY ms until a pause, onPause or a network
                    // change removes it.
                    mHandler.sendEmptyMessageDelayed(EVENT_UPDATE_PROGRESS, PROGRESS_DELAY);
                    break;
                case EVENT_SWITCH_TOOLBAR:
                    mToolbarShow = !mToolbarShow;
                    if (getMvpview() != null)
                        getMvpview().switchWidgetVisible(mToolbarShow);
                    // Only showing re-arms the timer, so a shown toolbar hides after 5 s and a
                    // hidden one stays hidden until swithToolBarVisible is called again.
                    if (mToolbarShow) {
                        mHandler.sendEmptyMessageDelayed(EVENT_SWITCH_TOOLBAR, TOOLBAR_MAX_DURATION);
                    }
                    break;
                case EVENT_PLAY_LOAD:
                    initMediaPlayer();
                    break;
                case EVENT_PLAY_ERROR:
                    if (getMvpview() != null)
                        getMvpview().onError();
                    break;
            }
        }
    };

    class NetworkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(getViewData().type ==13){//本地视频
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // a device without a mobile or wifi radio reports null for that network
            boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
            boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
            // Playback is paused with no connection and also when only mobile data is connected.
            // When wifi is connected nothing is done, and the player is not resumed here.
            if (!mobConnected && !wifiConnected) {
                mHandler.removeMessages(EVENT_UPDATE_PROGRESS);
                if (mPlayer != null)
                    mPlayer.pause();
                if (getMvpview()!= null) {
                    getMvpview().onPlay(false);
                }
            }
            else if(mobConnected && !wifiConnected){
                mHandler.removeMessages(EVENT_UPDATE_PROGRESS);
                if (mPlayer != null)
                    mPlayer.pause();
                if (getMvpview()!= null) {
                    getMvpview().onPlay(false);
                }
            }
        }
    }
}
