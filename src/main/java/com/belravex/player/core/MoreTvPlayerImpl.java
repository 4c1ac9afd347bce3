package com.belravex.player.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.belravex.Subtitle.ExtSubtitle;
import com.belravex.Subtitle.SubtitleInfo;
import com.belravex.player.PlayerConfigure;
import com.belravex.player.SetDataSourceParams;
import com.belravex.player.WhaleyPlayer;
import com.belravex.videoParser.result.ParsedResultInfo;

/**
 * The WhaleyPlayer facade over one playback engine: the system media player with the VR renderer
 * (VrMediaPlayer) or the ffplay software player. It forwards the engine's events to the caller,
 * watches the play timeouts and shows the external subtitles at the playback position.
 */
public class MoreTvPlayerImpl implements WhaleyPlayer {
    private static final int SUBTITLE_TICK = 200;

    private final Context context;
    private final FrameLayout parent;
    private final MediaEventCallback callback;
    private final Rect rect;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerInterface engine;
    private PlayerTypes type;
    private Activity activity;
    private boolean skipTitleTail;
    private int displayMode = SURFACE_BEST_FIT;
    private long playTimeout, firstBufTimeout;
    private boolean started;
    private final ExtSubtitle[] subtitles = new ExtSubtitle[2];

    public MoreTvPlayerImpl(PlayerTypes playerType, Context context, FrameLayout parent, MediaEventCallback callback, Rect rect) {
        this(engineType(playerType), context, parent, callback, rect);
    }

    public MoreTvPlayerImpl(MediaPlayerType engineType, Context context, FrameLayout parent, MediaEventCallback callback, Rect rect) {
        this.context = context;
        this.parent = parent;
        this.callback = callback;
        this.rect = rect;
        engine = createEngine(engineType);
    }

    private static MediaPlayerType engineType(PlayerTypes playerType) {
        return playerType == PlayerTypes.THRID_PARTY_PLAYER ? MediaPlayerType.INSTANCE_FFPLAY : MediaPlayerType.INSTANCE_SYS_VR;
    }

    private MediaPlayerInterface createEngine(MediaPlayerType engineType) {
        if (engineType == MediaPlayerType.INSTANCE_FFPLAY) {
            type = PlayerTypes.THRID_PARTY_PLAYER;
            return new FfplayMediaPlayer(context, parent, events, rect);
        }
        type = PlayerTypes.NATIVE_PLAYER;
        return new VrMediaPlayer(context, parent, events, rect);
    }

    private final MediaEventCallback events = new MediaEventCallback() {
        @Override
        public void onPlayEvent(int what, Bundle bundle) {
            switch (what) {
                case 103:
                    watch(playTimeout);
                    break;
                case 105:
                case 109:
                case 110:
                    handler.removeCallbacks(timeout);
                    break;
                case 106:
                    started = true;
                    handler.removeCallbacks(timeout);
                    handler.removeCallbacks(subtitleTick);
                    handler.post(subtitleTick);
                    break;
                default:
                    break;
            }
            if (callback != null) callback.onPlayEvent(what, bundle);
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (engine != null) engine.stop();
            if (callback != null) callback.onPlayEvent(109, null);
        }
    };

    private void watch(long ms) {
        handler.removeCallbacks(timeout);
        if (ms > 0) handler.postDelayed(timeout, ms);
    }

    private final Runnable subtitleTick = new Runnable() {
        @Override
        public void run() {
            if (engine == null || (subtitles[0] == null && subtitles[1] == null)) return;
            long position = engine.getTime();
            for (ExtSubtitle subtitle : subtitles) {
                if (subtitle != null) subtitle.onPosition(position);
            }
            handler.postDelayed(this, SUBTITLE_TICK);
        }
    };

    @Override
    public void setDataSourceAndPlay(String url, SetDataSourceParams param) {
        started = false;
        watch(firstBufTimeout);
        engine.setDataSourceAndPlay(url, PlayerConfigure.USE_LOCAL_AGENT, param);
    }

    @Override
    public void setDataSourceAndPlay(String url, ParsedResultInfo resultInfo, long startPosition) {
        SetDataSourceParams params = new SetDataSourceParams();
        params.setResultInfo(resultInfo);
        params.setStartPositionMilSec(startPosition);
        setDataSourceAndPlay(url, params);
    }

    @Override
    public void enableSkipTitleTail(boolean enable) {
        skipTitleTail = enable;
    }

    @Override
    public void setCurrentActivity(Activity curActivity) {
        activity = curActivity;
    }

    @Override
    public PlayerTypes getType() {
        return type;
    }

    @Override
    public long getCurrentTime() {
        return engine.getTime();
    }

    @Override
    public long getTotalTime() {
        return engine.getLength();
    }

    /** No local agent measures the download here. */
    @Override
    public long getSpeed() {
        return 0;
    }

    @Override
    public long getAverageSpeed() {
        return 0;
    }

    @Override
    public double getSpeedJitter() {
        return 0;
    }

    @Override
    public void setPlayTimeout(long timeout, long firstBufTimeout) {
        this.playTimeout = timeout;
        this.firstBufTimeout = firstBufTimeout;
    }

    private void setSubtitle(int slot, String path, long delayInMs, ExtSubtitle.OnTimedTextListener listener) {
        subtitles[slot] = ExtSubtitle.load(path, delayInMs, listener);
        if (started) {
            handler.removeCallbacks(subtitleTick);
            handler.post(subtitleTick);
        }
    }

    @Override
    public void setSubtitleOne(String path, long delayInMs, ExtSubtitle.OnTimedTextListener listener) {
        setSubtitle(0, path, delayInMs, listener);
    }

    @Override
    public void setSubtitleOne(SubtitleInfo subtitleInfo, ExtSubtitle.OnTimedTextListener listener) {
        setSubtitle(0, subtitleInfo.path, subtitleInfo.delayInMs, listener);
    }

    @Override
    public void setSubtitleOneDelay(long delayInMs) {
        if (subtitles[0] != null) subtitles[0].setDelay(delayInMs);
    }

    @Override
    public void setSubtitleTwo(String path, long delayInMs, ExtSubtitle.OnTimedTextListener listener) {
        setSubtitle(1, path, delayInMs, listener);
    }

    @Override
    public void setSubtitleTwo(SubtitleInfo subtitleInfo, ExtSubtitle.OnTimedTextListener listener) {
        setSubtitle(1, subtitleInfo.path, subtitleInfo.delayInMs, listener);
    }

    @Override
    public void setSubtitleTwoDelay(long delayInMs) {
        if (subtitles[1] != null) subtitles[1].setDelay(delayInMs);
    }

    @Override
    public void switchWatchMode(WatchModes mode) {
        engine.switchWatchMode(mode);
    }

    @Override
    public void switchVideoFormat(WPVideoFormat videoFormat) {
        engine.switchVideoFormat(videoFormat);
    }

    @Override
    public void switchMonocularOrStereo(boolean on) {
        engine.switchMonocularOrStereo(on);
    }

    @Override
    public void pause() {
        engine.pause();
    }

    @Override
    public void resume() {
        engine.resume();
    }

    @Override
    public void setDisplayMode(int mode, boolean isSmall) {
        displayMode = mode;
        engine.setDisplayMode(mode, isSmall);
    }

    @Override
    public int getDisplayMode() {
        return displayMode;
    }

    @Override
    public void setBoundary(int left, int top, int width, int height) {
        engine.setVideoRegion(left, top, width, height);
    }

    @Override
    public boolean isPlaying() {
        return engine.isPlaying();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(timeout);
        engine.stop();
    }

    @Override
    public void seekTo(long millSec) {
        engine.setTime(millSec);
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        engine.destroy(true);
    }

    @Override
    public void enableVrMode(boolean enable) {
        engine.enableVrMode(enable);
    }

    /** Swaps the engine for the one of the given type; the caller sets the source again. */
    @Override
    public boolean switchType(PlayerTypes playerType) {
        if (playerType == type) return false;
        destroy();
        engine = createEngine(engineType(playerType));
        return true;
    }

    @Override
    public void enableVrSensor(boolean enable) {
        engine.enableVrSensor(enable);
    }

    @Override
    public void vrSetFOV(float fov) {
        engine.vrSetFOV(fov);
    }

    @Override
    public void vrResetRotation() {
        engine.vrResetRotation();
    }

    @Override
    public void vrSetRotation(float x, float y, float z) {
        engine.vrSetRotation(x, y, z);
    }
}
