/*
 * Plays a video URL with Android's MediaPlayer into a SurfaceTexture and draws that texture
 * through a VR view in stereo or monocular mode, reporting playback through numbered
 * MediaEventCallback events. The constructor builds the player, the texture and its Surface, and
 * the VrView, adds the view to the holder frame and starts VrSDK tracking. Control calls are
 * forwarded to mPlayerCommandHelper, which was built with a SysWappedPlayerCommand whose do*
 * methods drive MediaPlayer and move the integer mPlayerState; the MediaPlayer listener classes
 * move the same state and send the events. Starting a URL needs the GL surface: until a renderer's
 * onSurfaceCreated sets isSurfaceCreate under SYNC_STRING, doSetDataSourceAndPlay only records the
 * URL, and onSurfaceCreated later replays it. Each rendered frame first latches the newest decoded
 * image with updateTexImage, then lets VrVideoHelper draw it.
 */
package com.belravex.player.core;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.taltenia.Eye;
import com.taltenia.GeoBuffer;
import com.taltenia.Viewport;
import com.taltenia.VrSDK;
import com.taltenia.VrVideoHelper;
import com.taltenia.VrView;
import com.belravex.player.SetDataSourceParams;
import com.belravex.player.WhaleyPlayer;
import com.belravex.player.tools.PlayerLog;
import com.belravex.player.utils.PlayerCommandHelper;
import com.belravex.player.utils.ProxyWapperInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Registered as the SurfaceTexture frame listener, but its callback does nothing; new frames are
 * pulled in updateImage from the render callbacks instead.
 */
public class VrMediaPlayer implements MediaPlayerInterface, SurfaceTexture.OnFrameAvailableListener {

    private MediaPlayer mMediaPlayer = null;
    private PlayerCommandHelper mPlayerCommandHelper;
    private FrameLayout mViewHolder = null;
    /**
     * Values written in this class: 0 after reset, 1 after prepareAsync, 2 in onPrepared, 3 after
     * start, 4 after pause, 5 on completion, -1 on error and 7 after doDestroy. It is volatile so
     * that reads from other threads see the latest write.
     */
    private volatile int mPlayerState;
    private Context mContext;

    private MyOnBufferingUpdateListener mMyOnBufferingUpdateListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnInfoListener mMyOnInfoListener;
    private MyOnPreparedListener mMyOnPreparedListener;
    private MyOnSeekCompleteListener mMyOnSeekCompleteListener;
    private MyOnVideoSizeChangedListener mMyOnVideoSizeChangedListener;

    /**
     * Stay -1 until a Rect reaches the constructor or setVideoRegion runs; setVideoRegion compares
     * against them to skip identical calls.
     */
    private int region_x = -1;
    private int region_y = -1;
    private int region_w = -1;
    private int region_h = -1;

    /**
     * Cached duration in milliseconds; -1 means it is not known and getLength must ask MediaPlayer
     * again.
     */
    private long mDuration;
    /**
     * Tells onPrepared and onSeekComplete whether to start playback; doPause clears it when pause
     * is asked before playback has begun, and isPaused reads it.
     */
    private boolean mStartWhenPrepared;
    /**
     * mSeekWhenPrepared holds a position that onPrepared seeks to and then zeroes; 0 means no
     * pending seek.
     */
    private int mSeekWhenPrepared, mVideoWidth, mVideoHeight;
    /**
     * Last display mode from setDisplayMode; only used to pick the aspect ratio on a platform
     * whose cpuinfo contains "godbox".
     */
    private int mCurrentSize = 0;
    private MediaEventCallback mediaEventCallback = null;
    /**
     * Set between the buffering start and end infos; while true, onPrepared holds back its events,
     * and buffering percentages are forwarded.
     */
    private boolean isBuffering = false;
    private boolean skipOnprepareNotifyWhileBuffering = false;
    private String url_to_play = null;
    private boolean mUseAgent = false;
    /**
     * Set by doStop so the completion or error of a stream that is being torn down is not
     * reported; cleared again once a new prepareAsync has been issued.
     */
    private boolean skip_complete_message = false;
    /**
     * Playback position saved in onError, so getTime keeps returning where playback stopped
     * instead of 0.
     */
    private int timeWhenErrorOccer = 0;
    ProxyWapperInterface mHttpAgentCallback = null;
    private SetDataSourceParams mSetDataSourceParams = null;


    private static final String TAG = "VrMediaPlayer";
    /**
     * Lock object for the URL, the data-source params and isSurfaceCreate; since string literals
     * are interned, any other class that synchronizes on the same literal shares this lock.
     */
    private static final String SYNC_STRING = "SystemMediaPlayerSync";
    /**
     * Ratio codes written into the parcel by setVideoRatioForHisi.
     */
    private static final int HI_ASPECT_RATIO_FULLSCREEN = 0;
    private static final int HI_ASPECT_RATIO_4TO3 = 1;
    private static final int HI_ASPECT_RATIO_16TO9 = 2;
    private static final int HI_ASPECT_RATIO_SQUARE = 3;
    private VrView mVideoView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private VrVideoHelper mHelper;

    /**
     * Field of view handed to VrSDK.resetBottomFOV: 22.5 in stereo mode and 40 in monocular mode.
     */
    private float mCurrentFov = 22.5f;

    private StereoRenderer mVrRender;

    /**
     * Geometry chosen by setModeType; it is kept when a stream's pattern is NONE or unmatched.
     */
    private GeoBuffer.Type mModeType = GeoBuffer.Type.DEFAULT;
    /**
     * Written by the renderer's onSurfaceCreated and cleared by doDestroy; while false,
     * doSetDataSourceAndPlay stops after recording the URL.
     */
    private boolean isSurfaceCreate = false;

    /**
     * Builds everything once: the player writes into mSurface, the helper's texture backs that
     * surface, and the VrView draws it through StereoRenderer. Stereo mode is set and sensor
     * tracking started before any URL is given.
     */
    public VrMediaPlayer(Context context, FrameLayout videoHolder, MediaEventCallback cb, Rect rec) {
        PlayerLog.i(TAG, "VrMediaPlayer create");
        PlayerLog.i(TAG, "Callback:" + cb);

        mContext = context;
        mediaEventCallback = cb;
        mViewHolder = videoHolder;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The last two values scale the two constants by the display size relative to 2560 by
        // 1440; a 1920 by 1080 display gives 580.571 * 1920 / 2560 = 435.42825 and 580.71 * 1080 /
        // 1440 = 435.5325.
        VrSDK.init(this, metrics.widthPixels, metrics.heightPixels, 580.571f * metrics.widthPixels / 2560.f, 580.71f * metrics.heightPixels / 1440.f);

        // The listener objects are created once and kept in fields so that renewMediaplayer can
        // attach the same instances to a new MediaPlayer.
        mMyOnBufferingUpdateListener = new MyOnBufferingUpdateListener();
        mMyOnCompletionListener = new MyOnCompletionListener();
        mMyOnErrorListener = new MyOnErrorListener();
        mMyOnInfoListener = new MyOnInfoListener();
        mMyOnPreparedListener = new MyOnPreparedListener();
        mMyOnSeekCompleteListener = new MyOnSeekCompleteListener();
        mMyOnVideoSizeChangedListener = new MyOnVideoSizeChangedListener();

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnBufferingUpdateListener(mMyOnBufferingUpdateListener);
        mMediaPlayer.setOnCompletionListener(mMyOnCompletionListener);
        mMediaPlayer.setOnErrorListener(mMyOnErrorListener);
        mMediaPlayer.setOnInfoListener(mMyOnInfoListener);
        mMediaPlayer.setOnPreparedListener(mMyOnPreparedListener);
        mMediaPlayer.setOnSeekCompleteListener(mMyOnSeekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mMyOnVideoSizeChangedListener);

        mHelper = new VrVideoHelper(mContext);
        mHelper.onCreate();

        // The SurfaceTexture wraps the helper's GL texture id, so every frame decoded into
        // mSurface becomes the texture VrVideoHelper draws.
        mSurfaceTexture = new SurfaceTexture(mHelper.getTextureId());
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurface = new Surface(mSurfaceTexture);

        mMediaPlayer.setSurface(mSurface);

        mVideoView = new VrView(mContext);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Without a Rect the view fills the holder. Width and height count both edges, so a Rect
        // from (100, 50) to (739, 409) gives 640 by 360 at margins 100 and 50.
        if (rec != null) {
            region_x = rec.left;
            region_y = rec.top;
            region_w = rec.right - rec.left + 1;
            region_h = rec.bottom - rec.top + 1;
            lp.leftMargin = region_x;
            lp.topMargin = region_y;
            lp.rightMargin = 0;
            lp.bottomMargin = 0;
            lp.width = region_w;
            lp.height = region_h;
        }

        mViewHolder.addView(mVideoView, lp);

        mVrRender = new StereoRenderer();
        mVideoView.setRenderer(mVrRender);
        mVideoView.setRenderMode(0);
        // Starts in stereo mode with the 22.5 degree field of view.
        setVrStereo();

        VrSDK.startTrack();

        // Initial control state: start as soon as prepared, no pending seek, unknown duration,
        // state 0.
        mStartWhenPrepared = true;
        mSeekWhenPrepared = 0;
        mDuration = -1;
        mPlayerState = 0;
        // Every public control call below goes through this helper; the SysWappedPlayerCommand
        // passed here holds the MediaPlayer work for each of them.
        mPlayerCommandHelper = new PlayerCommandHelper("sysmediaPlayer helper", new SysWappedPlayerCommand());
    }

    /**
     * Detaches every listener so late MediaPlayer callbacks no longer reach this object, removes
     * the VR view and destroys the command helper; releasing the player, surface and texture is
     * done in doDestroy.
     */
    @Override
    public void destroy(boolean detachFromMainThread) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mViewHolder.removeView(mVideoView);
            mViewHolder = null;
            mPlayerCommandHelper.destroy();
        }
    }


    @Override
    public void setDataSourceAndPlay(String url, boolean useAgent, long startPosition) {


    }

    @Override
    public void resume() {
        mPlayerCommandHelper.resume();
    }

    @Override
    public void pause() {
        mPlayerCommandHelper.pause();
    }

    @Override
    public void stop() {
        mPlayerCommandHelper.stop();
    }

    @Override
    public boolean isPlaying() {
        // MediaPlayer is only asked in states 2, 3 and 4; in every other state, or without a
        // player, the answer is false.
        return (mMediaPlayer != null) && ((mPlayerState == 2) ||
                (mPlayerState == 3) ||
                (mPlayerState == 4)) ? mMediaPlayer.isPlaying() : false;
    }

    @Override
    public long getTime() {
        // Returns the live position in states 2 to 4; after an error it returns the position saved
        // in onError, and otherwise 0.
        long result = 0;
        if (mMediaPlayer != null) {
            if ((mPlayerState == 2) ||
                    (mPlayerState == 3) ||
                    (mPlayerState == 4)) {
                result = mMediaPlayer.getCurrentPosition();
            } else if (mPlayerState == -1 && timeWhenErrorOccer > 0) {
                result = timeWhenErrorOccer;
            }
        }
        return result;
    }

    @Override
    public void setTime(long milliSecond) {
        mPlayerCommandHelper.setTime(milliSecond);
    }

    @Override
    public long getLength() {
        // Returns 0 without a player. In states 2 to 4 the duration is fetched once and cached; in
        // any other state the cache is reset and -1 is returned, so a new stream never reports the
        // previous stream's length.
        long result = 0;
        if (mMediaPlayer != null) {
            if ((mPlayerState == 2) ||
                    (mPlayerState == 3) ||
                    (mPlayerState == 4)) {
                if (mDuration > 0) {
                    result = mDuration;
                } else {
                    mDuration = mMediaPlayer.getDuration();
                    PlayerLog.i(TAG, "mDuration is " + mDuration);
                    result = mDuration;
                }
            } else {
                mDuration = -1;
                result = mDuration;
            }
        }
        return result;
    }

    /**
     * Moves and resizes the VR view inside the holder. On a holder of 1920 by 1080,
     * setVideoRegion(0, 0, 1920, 1080) is laid out as MATCH_PARENT, and a second identical call
     * returns early.
     */
    @Override
    public void setVideoRegion(int x, int y, int w, int h) {
        PlayerLog.d(TAG, "setVideoRegion x" + x + " y " + y + " w " + w + " h " + h);
        if (region_x == x && region_y == y && region_w == w && region_h == h) {
            PlayerLog.d(TAG, "setVideoRegion same return");
            return;
        }

        region_x = x;
        region_y = y;
        region_w = w;
        region_h = h;

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();

        // A region covering the whole holder is laid out as MATCH_PARENT
        if (w == mViewHolder.getWidth() && h == mViewHolder.getHeight()) {
            w = FrameLayout.LayoutParams.MATCH_PARENT;
            h = FrameLayout.LayoutParams.MATCH_PARENT;
        }

        lp.width = w;
        lp.height = h;

        lp.leftMargin = x;
        lp.topMargin = y;

        mVideoView.setLayoutParams(lp);
        // On a platform whose cpuinfo contains "godbox", the aspect ratio for mCurrentSize is sent
        // to the player again after every layout change.
        if (isPlatformContainFeature("godbox")) {
            PlayerLog.d(TAG, "set aspectratio for godbox platform");
            setVideoRatioForHisi(mCurrentSize);
            mVideoView.invalidate();
        }

    }

    @Override
    public void setDisplayMode(int displayMode, boolean withAnimation) {
        // Only stores the mode; it takes effect at the next setVideoRegion, and only on the
        // "godbox" platform.
        mCurrentSize = displayMode;
    }

    @Override
    public int getDisplayMode() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public MediaPlayerType getType() {
        return MediaPlayerType.INSTANCE_SYS_VR;
    }


    @Override
    public void setHttpAgentCallback(ProxyWapperInterface proxy) {
        PlayerLog.d(TAG, "setHttpAgentCallback " + proxy);
        mHttpAgentCallback = proxy;
    }

    /**
     * Concatenates all lines without separators, so text that spans a line break reads as joined
     * words.
     */
    public static String getStringFromFile(File filePath) throws FileNotFoundException, IOException {
        BufferedReader fr = new BufferedReader(new FileReader(filePath));
        String line;
        StringBuilder sb = new StringBuilder();
        while ((line = fr.readLine()) != null) {
            sb.append(line);
        }
        fr.close();
        return sb.toString();
    }

    /**
     * Reads /proc/cpuinfo on every call and searches it for the feature text; any exception while
     * reading yields false.
     */
    private static boolean isPlatformContainFeature(String feature) {
        boolean result = false;
        try {
            String cpuinfo = getStringFromFile(new File("/proc/cpuinfo"));
            if (cpuinfo != null) {
                result = cpuinfo.contains(feature);
                return result;
            }
        } catch (Exception ex) {

        }
        return result;
    }

    /**
     * Maps the WhaleyPlayer display mode to a ratio code, with fill and unknown modes both giving
     * full screen. It writes the IMediaPlayer interface token, the number 26 and the ratio into a
     * parcel and hands it to invoke; both parcels are recycled, and any Error or Exception is only
     * printed.
     */
    private void setVideoRatioForHisi(int displayMode) {
        int ratio = HI_ASPECT_RATIO_FULLSCREEN;
        switch (displayMode) {
            case WhaleyPlayer.SURFACE_BEST_FIT:
                ratio = HI_ASPECT_RATIO_SQUARE;
                break;
            case WhaleyPlayer.SURFACE_FILL:
                ratio = HI_ASPECT_RATIO_FULLSCREEN;
                break;
            case WhaleyPlayer.SURFACE_16_9:
                ratio = HI_ASPECT_RATIO_16TO9;
                break;
            case WhaleyPlayer.SURFACE_4_3:
                ratio = HI_ASPECT_RATIO_4TO3;
                break;
            default:
                ratio = HI_ASPECT_RATIO_FULLSCREEN;
                break;
        }
        try {
            Parcel request = Parcel.obtain();
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(26);
            request.writeInt(ratio);
            Parcel reply = Parcel.obtain();
            invoke(request, reply);
            request.recycle();
            reply.recycle();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();

        }

    }

    // Calls the hidden MediaPlayer.invoke(Parcel, Parcel) through reflection
    public int invoke(Parcel request, Parcel reply) {
        // The method is looked up on every call; -1 is returned when there is no player or the
        // reflective call fails, in which case the exception is printed.
        int ret = -1;
        try {
            Method method = MediaPlayer.class.getMethod("invoke", Parcel.class, Parcel.class);
            if (mMediaPlayer != null) {
                ret = (Integer) method.invoke(mMediaPlayer, request, reply);
                PlayerLog.d(TAG, "invoke " + ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    @Override
    public boolean isPaused() {
        // Also true when a pause was requested before playback began, because doPause then clears
        // mStartWhenPrepared instead of pausing.
        return (mMediaPlayer != null) && ((mPlayerState == 4) ||
                !mStartWhenPrepared);
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * Replaces a MediaPlayer after the media server died: the old player is released and a new one
     * gets the same listeners and mSurface. The view is hidden during the swap, and the state
     * returns to 0 with a fresh start flag and no pending seek or cached duration.
     */
    public void renewMediaplayer() {
        PlayerLog.i(TAG, "renewMediaplayer");
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mVideoView.setVisibility(View.GONE);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnBufferingUpdateListener(mMyOnBufferingUpdateListener);
            mMediaPlayer.setOnCompletionListener(mMyOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mMyOnErrorListener);
            mMediaPlayer.setOnInfoListener(mMyOnInfoListener);
            mMediaPlayer.setOnPreparedListener(mMyOnPreparedListener);
            mMediaPlayer.setOnSeekCompleteListener(mMyOnSeekCompleteListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mMyOnVideoSizeChangedListener);
            mMediaPlayer.setSurface(mSurface);
            mVideoView.setVisibility(View.VISIBLE);
            mStartWhenPrepared = true;
            mSeekWhenPrepared = 0;
            mDuration = -1;
            mMediaPlayer.reset();
            mPlayerState = 0;
        }
    }

    @Override
    public void setDataSourceAndPlay(String url,
                                     boolean useAgent, SetDataSourceParams setDataSourceParams) {
        // Empty or null URLs are ignored without any event.
        if (url == null || url.length() == 0) {
            return;
        }
        // The params are stored under the lock so that onSurfaceCreated sees them together with
        // the URL when it replays a deferred start.
        synchronized (SYNC_STRING) {
            PlayerLog.d(TAG, "setDataSourceAndPlay SYNC_STRING");
            mSetDataSourceParams = setDataSourceParams;
        }
        mPlayerCommandHelper.setDataSourceAndPlay(url, useAgent, setDataSourceParams.getStartPositionMilSec());
    }

    private class MyOnVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            PlayerLog.i(TAG, "onVideoSizeChanged" + width + " " + height);
            // Zero sizes and unchanged sizes are ignored; only a real change resizes the helper's
            // video dimensions.
            if ((mVideoWidth != width || mVideoHeight != height) && height > 0 && width > 0) {
                mVideoWidth = width;
                mVideoHeight = height;
                mHelper.setDimensions(width, height);
            }

        }

    }

    private class MyOnSeekCompleteListener implements
            MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            PlayerLog.i(TAG, "onSeekComplete: mPlayerState = " + mPlayerState);
            // Restarts playback after a seek only in states 2 and 3 and only when start is wanted;
            // a paused stream in state 4 stays paused after seeking.
            if (mStartWhenPrepared && ((mPlayerState == 2) ||
                    (mPlayerState == 3))) {
                mMediaPlayer.start();
            }
        }

    }

    private class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Order matters: the state becomes 2 before the pending seek so that later calls treat
            // the player as prepared, the size is taken from the player if known, rotation is
            // reset, and only then is playback started and moved to state 3.
            PlayerLog.d(TAG, "onPrepared mSeekWhenPrepared " + mSeekWhenPrepared + " mStartWhenPrepared " + mStartWhenPrepared);
            mPlayerState = 2;
            // If buffering started before preparation finished, events 112 and 106 are held back
            // here and sent by the buffering end info instead, so the callback never sees them
            // while buffering is still in progress.
            if (isBuffering) {
                skipOnprepareNotifyWhileBuffering = true;
            } else {
                mediaEventCallback.onPlayEvent(112, null);
            }
            if (mSeekWhenPrepared != 0) {
                mMediaPlayer.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }
            if ((mp.getVideoWidth() > 0) && (mp.getVideoHeight() > 0)) {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                mHelper.setDimensions(mVideoWidth, mVideoHeight);
            }
            PlayerLog.d(TAG, "onPrepared video size: " + mVideoWidth + "/" + mVideoHeight);
            VrSDK.restartRotation();

            if (mStartWhenPrepared) {
                mMediaPlayer.start();
                mPlayerState = 3;
                if (!skipOnprepareNotifyWhileBuffering) {
                    mediaEventCallback.onPlayEvent(106, null);
                }
            }
        }

    }

    private class MyOnInfoListener implements MediaPlayer.OnInfoListener {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING: {
                    PlayerLog.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                    break;
                }
                case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                    PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_START");
                    isBuffering = true;
                    mediaEventCallback.onPlayEvent(103, null);
                    break;
                }
                case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_END");
                    isBuffering = false;
                    mediaEventCallback.onPlayEvent(105, null);

                    // Deliver the prepared/started events held back while buffering
                    if (skipOnprepareNotifyWhileBuffering) {
                        mediaEventCallback.onPlayEvent(112, null);
                        mediaEventCallback.onPlayEvent(106, null);
                        skipOnprepareNotifyWhileBuffering = false;
                    }

                    break;
                }
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING: {
                    PlayerLog.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                    break;
                }
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE: {
                    PlayerLog.d(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                    mediaEventCallback.onPlayEvent(111, null);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    }

    private class MyOnErrorListener implements MediaPlayer.OnErrorListener {

        /**
         * Only the first error is handled: the state becomes -1, and later errors are ignored
         * until something resets the state. Returning true tells MediaPlayer the error was
         * handled, so onCompletion is not called for it.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            PlayerLog.i(TAG, "onError what=" + what + " extra=" + extra);
            if (mPlayerState != -1) {
                mPlayerState = -1;
                // The position is saved only if the player is still playing; otherwise getTime
                // reports 0 after the error.
                if (mp.isPlaying()) {
                    timeWhenErrorOccer = mp.getCurrentPosition();
                }
                if (!skip_complete_message) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 300202);

                    // When the media server died the player is rebuilt at once, which also resets
                    // the state to 0, so a later error is handled again.
                    if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == what) {
                        bundle.putInt("media_error_server_idle", what);
                        renewMediaplayer();
                    }
                    // Error -38 is not reported to the callback, though the state still becomes
                    // -1.
                    if (what != -38) {
                        mediaEventCallback.onPlayEvent(109, bundle);
                    }
                }
            }
            return true;
        }

    }

    private class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            PlayerLog.i(TAG, "onCompletion");
            // Completion is reported as event 110 and state 5 only if no error occurred and the
            // stream was not stopped; after an error or doStop it is dropped.
            if (mPlayerState != -1 && !skip_complete_message) {
                mPlayerState = 5;
                mediaEventCallback.onPlayEvent(110, null);
            } else {
                PlayerLog.d(TAG, "skip onCompletion");
            }
        }

    }

    private class MyOnBufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Percentages are forwarded as event 104 only between the buffering start and end
            // infos.
            if (isBuffering) {
                Bundle bundle = new Bundle();
                bundle.putInt("percent", percent);
                mediaEventCallback.onPlayEvent(104, bundle);
            }
        }

    }

    /**
     * Carries out the work behind the public control calls, moving mPlayerState through the same
     * values the listeners use.
     */
    private class SysWappedPlayerCommand implements PlayerCommandHelper.WappedPlayerCommand {

        @Override
        public void doSetDataSourceAndPlay(String url, boolean useAgent, long startPosition) {
            doStop();
            try {
                mSeekWhenPrepared = (int) mSetDataSourceParams.getStartPositionMilSec();
                mUseAgent = useAgent;
                url_to_play = url;
                String real_url = url;
                // Playback starts from onSurfaceCreated if the surface is not ready yet
                synchronized (SYNC_STRING) {
                    PlayerLog.d(TAG, "playUrlInternal SYNC_STRING");
                    if (!isSurfaceCreate) {
                        PlayerLog.d(TAG, "playUrlInternal SYNC_STRING return");
                        return;
                    }
                }
                PlayerLog.d(TAG, "playUrlInternal SYNC_STRING end");
                // With an agent, MediaPlayer is given the URL returned by startAgent instead of
                // the one passed in.
                if (mHttpAgentCallback != null && useAgent) {
                    real_url = mHttpAgentCallback.startAgent(url);
                }
                PlayerLog.d(TAG, "setDataSourceAndPlay " + real_url + " useAgent:" + useAgent + " offset:" + mSeekWhenPrepared);
                // All per-stream fields are reset before the new source is set, so nothing from
                // the previous stream leaks into the events or getters of the new one.
                mStartWhenPrepared = true;
                isBuffering = false;
                skipOnprepareNotifyWhileBuffering = false;
                timeWhenErrorOccer = 0;
                mDuration = -1;
                mVideoWidth = 0;
                mVideoHeight = 0;
                // Switches the helper's geometry to this stream's video pattern before any frame
                // of the stream is drawn.
                setModeType(mSetDataSourceParams.getVideoPattern());
                if (mMediaPlayer != null) {
                    // Reset moves the state to 0 and prepareAsync moves it to 1. If either throws,
                    // the state is set to -1 and an error event is sent.
                    mMediaPlayer.reset();
                    mPlayerState = 0;
                    mMediaPlayer.setDataSource(mContext, Uri.parse(real_url));
                    mMediaPlayer.prepareAsync();
                    mPlayerState = 1;
                    // Cleared only after prepareAsync has been issued, so an exception on the way
                    // leaves the old stop suppression in place.
                    skip_complete_message = false;
                }
                PlayerLog.d(TAG, "play url end ");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                reportPlayFailure();
            } catch (SecurityException e) {
                e.printStackTrace();
                reportPlayFailure();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                reportPlayFailure();
            } catch (IOException e) {
                e.printStackTrace();
                reportPlayFailure();
            }
        }

        /**
         * Marks the state as -1 and sends the same error event 109 with type 300202 that onError
         * sends.
         */
        private void reportPlayFailure() {
            mPlayerState = -1;
            Bundle bundle = new Bundle();
            bundle.putInt("type", 300202);
            mediaEventCallback.onPlayEvent(109, bundle);
        }

        @Override
        public void doStop() {
            // Acts only in states 1 to 5; in state 1 MediaPlayer.stop is skipped and only reset is
            // called. skip_complete_message is set first so the completion or error caused by the
            // teardown is not reported.
            if (mMediaPlayer != null) {
                PlayerLog.d(TAG, "stop called in state " + mPlayerState);
                try {
                    if ((mPlayerState == 1) ||
                            (mPlayerState == 2) ||
                            (mPlayerState == 3) ||
                            (mPlayerState == 4) ||
                            (mPlayerState == 5)) {
                        skip_complete_message = true;
                        if (mPlayerState != 1) {
                            mMediaPlayer.stop();
                        }
                        mMediaPlayer.reset();
                        mPlayerState = 0;
                        // The agent is stopped only when this stream was started through it, as
                        // recorded in mUseAgent.
                        if (mHttpAgentCallback != null && mUseAgent) {
                            mHttpAgentCallback.stopAgent();
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mPlayerState = -1;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    mPlayerState = -1;
                }
                PlayerLog.d(TAG, "stop end in state " + mPlayerState);
            }
        }

        @Override
        public void doResume() {
            // In states 2, 4 and 5 playback starts at once and the agent is told buffering is
            // done; in any other state only the start flag is set, so onPrepared starts playback
            // when it arrives.
            if (mMediaPlayer != null) {
                PlayerLog.d(TAG, "play called in state " + mPlayerState);
                if ((mPlayerState == 2) ||
                        (mPlayerState == 4) ||
                        (mPlayerState == 5)) {
                    mMediaPlayer.start();
                    mPlayerState = 3;
                    mStartWhenPrepared = true;
                    if (mHttpAgentCallback != null) {
                        mHttpAgentCallback.NotifyPlayBufferDone();
                    }
                } else {
                    mStartWhenPrepared = true;
                }
            }
        }

        @Override
        public void doPause() {
            // A pause in state 3 or 5 pauses the player and reports the position to the agent in
            // whole seconds, so 125400 ms is sent as 125. Before playback starts it only clears
            // mStartWhenPrepared, and onPrepared then stays in state 2 without starting.
            if (mMediaPlayer != null) {
                PlayerLog.d(TAG, "pause called in state " + mPlayerState);
                if (mPlayerState != 4) {
                    if ((mPlayerState == 3) ||
                            (mPlayerState == 5)) {
                        mMediaPlayer.pause();
                        mPlayerState = 4;
                        if (mHttpAgentCallback != null) {
                            mHttpAgentCallback.NotifyPlayBuffering(mMediaPlayer.getCurrentPosition() / 1000);
                        }
                    } else {
                        mStartWhenPrepared = false;
                    }
                }
            }
        }

        @Override
        public void doSetTime(long milliSecond) {
            // Seeks at once in states 2 to 5; otherwise the position is stored, so setTime(30000)
            // during preparation makes onPrepared seek to 30000. A later doSetDataSourceAndPlay
            // overwrites it with the params' start offset.
            if (mMediaPlayer != null) {
                PlayerLog.d(TAG, "setTime called in state " + mPlayerState);
                if ((mPlayerState == 2) ||
                        (mPlayerState == 3) ||
                        (mPlayerState == 4) ||
                        (mPlayerState == 5)) {
                    PlayerLog.i(TAG, "do seek to " + milliSecond);
                    mMediaPlayer.seekTo((int) milliSecond);
                } else {
                    mSeekWhenPrepared = (int) milliSecond;
                }
            }
        }

        @Override
        public void doDestroy() {
            // Order matters: the stream is stopped while the player still exists, rendering and
            // tracking stop, and only then are the player, its Surface and the SurfaceTexture
            // released. Afterwards mMediaPlayer is null, so most other methods do nothing, and a
            // later start only records its URL because isSurfaceCreate is false.
            if (mMediaPlayer != null) {
                PlayerLog.d(TAG, "destroyInternal");
                doStop();
                mVideoView.onPause();
                VrSDK.stopTrack();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mSurface.release();
                mSurfaceTexture.release();
                mPlayerState = 7;
                url_to_play = null;
                isSurfaceCreate = false;
                PlayerLog.d(TAG, "destroyInternal end");
            }
        }

    }

    @Override
    public void enableVrSensor(boolean enable) {
        VrSDK.setSensorMoniterMode(enable);
    }

    @Override
    public void enableVrMode(boolean enable) {
        VrSDK.setVrMode(enable);
    }

    @Override
    public void vrSetRotation(float rX, float rY, float rZ) {
        VrSDK.setRotation(rX, rY, rZ);
    }

    @Override
    public void vrSetFOV(float degree) {
        VrSDK.resetBottomFOV(degree);
    }

    @Override
    public void vrResetRotation() {
        VrSDK.resetRotation();
    }

    private class StereoRenderer implements com.taltenia.VrView.StereoRenderer {

        @Override
        public void onRendererShutdown() {
            Log.i(TAG, "onRendererShutdown");
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            Log.i(TAG, "onSurfaceChanged width = " + width + ", height" + height);
        }

        /**
         * The helper's GL setup runs first, then the flag is set under the lock. If a URL and
         * params were recorded while the surface was missing, playback is started through the
         * public path; a stream that is playing or paused in state 4 is left alone.
         */
        @Override
        public void onSurfaceCreated(EGLConfig eglConfig) {
            Log.i(TAG, "onSurfaceCreated");
            mHelper.onSurfaceCreated();
            synchronized (SYNC_STRING) {
                PlayerLog.d(TAG, "surfaceCreated SYNC_STRING");
                isSurfaceCreate = true;
                if (VrMediaPlayer.this.url_to_play == null || mSetDataSourceParams == null) {
                    return;
                }
            }
            PlayerLog.d(TAG, "surfaceCreated SYNC_STRING end");
            // A stream that is already playing or paused is not restarted on a surface re-creation.
            if (!isPlaying() && mPlayerState != 4) {
                setDataSourceAndPlay(VrMediaPlayer.this.url_to_play, mUseAgent, mSetDataSourceParams);
            }
        }

        @Override
        public void onNewFrame(float[] sensor_data) {
            updateImage();
            mHelper.onNewFrame(sensor_data);
        }

        @Override
        public void onDrawEye(Eye eye) {
            mHelper.onDrawEye(eye);
            // Each eye draw requests another render, keeping frames coming while the view renders
            // on request.
            mVideoView.requestRender();
        }

        @Override
        public void onFinishFrame(Viewport viewport) {
            mHelper.onFinishFrame(viewport);
        }

    }


    /**
     * A second renderer with the same surface handling; its onSurfaceCreated restarts whenever
     * isPlaying is false, which includes a stream paused in state 4, unlike StereoRenderer.
     */
    public class VrRender implements VrView.Renderer {

        @Override
        public void onDrawFrame(float[] sensor_data, Eye left, Eye right) {
            // Nothing is drawn until the surface exists, so updateImage and the helper never run
            // before the helper's GL setup.
            if (isSurfaceCreate) {
                updateImage();
                mHelper.onDrawFrame(sensor_data, left, right);
                mVideoView.requestRender();
            }

        }

        @Override
        public void onFinishFrame(Viewport viewport) {

        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            Log.i(TAG, "onSurfaceChanged width = " + width + ", height" + height);
        }

        @Override
        public void onSurfaceCreated(EGLConfig eglConfig) {
            Log.i(TAG, "onSurfaceCreated");
            mHelper.onSurfaceCreated();
            synchronized (SYNC_STRING) {
                PlayerLog.d(TAG, "surfaceCreated SYNC_STRING");
                isSurfaceCreate = true;
                if (VrMediaPlayer.this.url_to_play == null || mSetDataSourceParams == null) {
                    return;
                }
            }
            PlayerLog.d(TAG, "surfaceCreated SYNC_STRING end");
            if (!isPlaying()) {
                setDataSourceAndPlay(VrMediaPlayer.this.url_to_play, mUseAgent, mSetDataSourceParams);
            }

        }

        @Override
        public void onRendererShutdown() {
            Log.i(TAG, "onRendererShutdown");

        }

    }

    /**
     * Latches the newest decoded frame only while playing, so a paused or stopped stream keeps
     * showing the last frame. updateTexImage must run on the thread that owns the texture's GL
     * context, which is why it is called only from the render callbacks.
     */
    public void updateImage() {
        if (mMediaPlayer == null || !isPlaying()) {
            return;
        }

        mSurfaceTexture.updateTexImage();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

    }

    /**
     * Monocular mode turns off the view's VR mode and widens the field of view to 40 degrees;
     * sensor monitoring stays on.
     */
    public void setVrMonocular() {
        mVideoView.setVrMode(false);
        VrSDK.setSensorMoniterMode(true);
        mCurrentFov = 40f;
        VrSDK.resetBottomFOV(mCurrentFov);
    }

    /**
     * Stereo mode turns on the view's VR mode with the 22.5 degree field of view and sensor
     * monitoring on.
     */
    public void setVrStereo() {
        mVideoView.setVrMode(true);
        VrSDK.setSensorMoniterMode(true);
        mCurrentFov = 22.5f;
        VrSDK.resetBottomFOV(mCurrentFov);
    }

    @Override
    public void switchMonocularOrStereo(boolean isMonocular) {
        if (isMonocular) {
            setVrMonocular();
        } else {
            setVrStereo();
        }
    }

    /**
     * A NONE pattern leaves both the geometry and the helper untouched. Any other pattern maps to
     * its GeoBuffer type, so VIDEOPATTERN_3D_LR gives PLAN_3D_SIDEBYSIDE; an unmatched pattern
     * keeps the previous type but still calls switchGeoType.
     */
    private void setModeType(SetDataSourceParams.VideoPatterns videoPatterns) {
        if (videoPatterns == SetDataSourceParams.VideoPatterns.VIDEOPATTERN_NONE) {
            return;
        }
        switch (videoPatterns) {
            case VIDEOPATTERN_VR_SPHEROME:
                mModeType = GeoBuffer.Type.DEFAULT;
                break;
            case VIDEOPATTERN_VR_OCTAHEDRON:
                mModeType = GeoBuffer.Type.CUBE_OCTAHEDRON;
                break;
            case VIDEOPATTERN_VR_CUBE_3600V:
                mModeType = GeoBuffer.Type.CUBE_WITH_CUBE_3600V;
                break;
            case VIDEOPATTERN_VR_8V:
                mModeType = GeoBuffer.Type.CUBE_WITH_CUBE_8V;
                break;
            case VIDEOPATTERN_VR_GEO_3600V:
                mModeType = GeoBuffer.Type.CUBE_WITH_GEO_3600V;
                break;
            case VIDEOPATTERN_2D:
                mModeType = GeoBuffer.Type.PLAN_2D;
                break;
            case VIDEOPATTERN_3D_LR:
                mModeType = GeoBuffer.Type.PLAN_3D_SIDEBYSIDE;
                break;
            case VIDEOPATTERN_3D_UD:
                mModeType = GeoBuffer.Type.PLAN_3D_OVERUNDER;
                break;
            default:
                break;
        }
        Log.d(TAG, "getVideoPattern mModeType = " + mModeType);
        mHelper.switchGeoType(mModeType);
    }

    @Override
    public void switchWatchMode(WhaleyPlayer.WatchModes watchMode) {
        if (mHelper != null) {
            mHelper.setWathcMode(watchMode);
        }
    }

    @Override
    public void switchVideoFormat(WhaleyPlayer.WPVideoFormat videoFormat) {
        if (mHelper != null) {
            mHelper.switchVideoFormat(videoFormat);
        }
    }
}
