/*
 * Plays video through an Android MediaPlayer whose frames go into a SurfaceTexture, which a VR
 * texture view draws for each eye, and exposes this through MediaPlayerInterface. The constructor
 * sets up the VR SDK, the player, the view and the StereoRenderer. The renderer's onSurfaceCreated
 * builds the Surface and replays any play request that arrived before the surface existed.
 * mPlayerState tracks the player lifecycle: control calls act on MediaPlayer only in states where
 * it accepts them, and otherwise record intent in mStartWhenPrepared or mSeekWhenPrepared for
 * onPrepared to apply. Player callbacks become numbered events sent to the MediaEventCallback.
 */
package com.belravex.player.core;

import android.app.Activity;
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
import com.taltenia.VrChoreographer;
import com.taltenia.VrSDK;
import com.taltenia.VrTextureView;
import com.taltenia.VrVideoHelper;
import com.belravex.player.SetDataSourceParams;
import com.belravex.player.WhaleyPlayer;
import com.belravex.player.tools.PlayerLog;
import com.belravex.player.utils.ProxyWapperInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Each instance owns one MediaPlayer and one VrTextureView added to the given holder, and is tied
 * to an Activity for vsync control.
 */
public class VrMediaPlayerTextureV implements MediaPlayerInterface {
    /**
     * String literals are interned, so every instance of this class locks the same object; it
     * guards isSurfaceCreate and mPlayPending between a play request and the surface callback.
     */
    private static final String SYNC_STRING = "SystemMediaPlayerSync";
    private final static String TAG = "VrMediaPlayerTextureV";

    /**
     * Values written into the request parcel by setVideoRatioForHisi, which maps the stored
     * display mode onto one of them.
     */
    private static final int HI_ASPECT_RATIO_FULLSCREEN = 0;
    private static final int HI_ASPECT_RATIO_4TO3 = 1;
    private static final int HI_ASPECT_RATIO_16TO9 = 2;
    private static final int HI_ASPECT_RATIO_SQUARE = 3;
    private Context mContext;
    private MediaPlayer mMediaPlayer = null;
    private FrameLayout mViewHolder = null;
    /**
     * Last applied region, -1 until a Rect is given or setVideoRegion runs; setVideoRegion
     * compares against these to skip repeated identical requests.
     */
    private int region_x = -1;
    private int region_y = -1;
    private int region_w = -1;
    private int region_h = -1;

    /**
     * Video size, 0 until onPrepared or onVideoSizeChanged reports positive dimensions; each new
     * source resets it to 0.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Display mode kept by setDisplayMode; it is read only when setVideoRegion runs on a platform
     * matching the cpuinfo check.
     */
    private int mCurrentSize = 0;

    private MyOnBufferingUpdateListener mMyOnBufferingUpdateListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnInfoListener mMyOnInfoListener;
    private MyOnPreparedListener mMyOnPreparedListener;
    private MyOnSeekCompleteListener mMyOnSeekCompleteListener;
    private MyOnVideoSizeChangedListener mMyOnVideoSizeChangedListener;

    private MediaEventCallback mediaEventCallback = null;

    /**
     * True between buffering start and end info; it gates buffering percent events and delays the
     * prepared notifications.
     */
    private boolean isBuffering = false;

    /**
     * Set when onPrepared runs while buffering, so events 112 and 106 are sent at buffering end
     * instead of at prepare time.
     */
    private boolean skipOnprepareNotifyWhileBuffering = false;

    /**
     * Kept so a surface callback can replay the request; destroy clears it.
     */
    private String url_to_play = null;

    private boolean mUseAgent = false;

    /**
     * Set by stop and cleared only after the next prepareAsync; while set, completion and error
     * callbacks send no events and do no recovery.
     */
    private boolean skip_complete_message = false;

    /**
     * Position captured when an error hits during playback; getTime reports it while the state is
     * -1.
     */
    private int timeWhenErrorOccer = 0;

    /**
     * Optional; when set, it can rewrite the url (if the agent is requested), is stopped by stop,
     * and is told of pause and resume.
     */
    ProxyWapperInterface mHttpAgentCallback = null;

    private SetDataSourceParams mSetDataSourceParams = null;

    /**
     * Supplies the GL texture id that the SurfaceTexture wraps and draws the chosen geometry for
     * each eye.
     */
    private VrVideoHelper mHelper;
    private VrTextureView mVideoView;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    /**
     * Whether onPrepared should start playback; resume sets it, and a pause before playback starts
     * clears it, which isPaused then reports.
     */
    private boolean mStartWhenPrepared;
    private int mSeekWhenPrepared;  // recording the seek position while preparing
    /**
     * Cached duration in ms; -1 means not yet known.
     */
    private long mDuration;
    // 0 idle, 1 preparing, 2 prepared, 3 started, 4 paused, 5 completed, 7 released, -1 error
    private volatile int mPlayerState;
    /**
     * 22.5 in stereo mode and 40 in monocular mode; vrSetFOV passes its angle to the SDK without
     * updating this field.
     */
    private float mCurrentFov = 22.5f;
    private GeoBuffer.Type mModeType = GeoBuffer.Type.DEFAULT;
    /**
     * Guarded by SYNC_STRING; until true, setDataSourceAndPlay defers and onDrawFrame draws
     * nothing.
     */
    private boolean isSurfaceCreate = false;
    /**
     * Marks a play request deferred for lack of a surface; StereoRenderer.onSurfaceCreated
     * consumes it so only such a request is replayed.
     */
    private boolean mPlayPending = false;
    /**
     * The context must be an Activity, since vsync start and stop cast it. The rect, when given,
     * is read as inclusive corners. The player starts idle (state 0) with auto-start on and no
     * pending seek.
     */
    public VrMediaPlayerTextureV(Context context, FrameLayout viewHolder, MediaEventCallback cb, Rect rec) {
        PlayerLog.i(TAG, "VrMediaPlayerTextureV create");
        PlayerLog.i(TAG, "Callback:" + cb);
        this.mContext = context;
        this.mediaEventCallback = cb;
        this.mViewHolder = viewHolder;

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // ppi scaled from a 2560x1440 reference panel
        int displayWidth = metrics.widthPixels;
        int displayHeight = metrics.heightPixels;

        // Scales the reference densities by the actual panel size: for a 1920x1080 display, xdpi =
        // 1920 * 580.571 / 2560 ≈ 435.43 and ydpi = 1080 * 580.710 / 1440 ≈ 435.53.
        float xdpi = displayWidth * 580.571f/2560;
        float ydpi = displayHeight * 580.710f/1440;

        VrSDK.init(this, displayWidth, displayHeight, xdpi, ydpi);

        // The listeners are built once and kept in fields so renewMediaplayer can attach the same
        // ones to a replacement player.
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
        mVideoView = new VrTextureView(mContext);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Right and bottom are treated as inclusive: left 0 and right 1279 give width 1280.
        // Without a rect the view fills the holder and the region fields stay -1.
        if (rec != null) {
            region_x = rec.left;
            region_y = rec.top;
            region_w = rec.right - rec.left + 1;
            region_h = rec.bottom - rec.top + 1;
            param.leftMargin = region_x;
            param.topMargin = region_y;
            param.rightMargin = 0;
            param.bottomMargin = 0;
            param.width = region_w;
            param.height = region_h;
        }

        mViewHolder.addView(mVideoView, param);
        // This renderer, not VrRender, is installed, so its onSurfaceCreated is where the Surface
        // for the player is made.
        mVrRender = new StereoRenderer();
        mVideoView.setRenderer(mVrRender);
        // Starts in stereo mode with a 22.5 field of view.
        setVrStereo();

        // Head tracking and vsync start at once; pause and stop turn them off, and resume and
        // onPrepared turn them on again.
        VrSDK.startTrack();
        VrChoreographer.startVsyncByActivity((Activity) mContext);
        mStartWhenPrepared = true;
        mSeekWhenPrepared = 0;
        mDuration = -1;
        mPlayerState = 0;
    }

    @Override
    public void destroy(boolean manual) {
        if(mMediaPlayer!=null)
        {
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnInfoListener(null);
            mMediaPlayer.setOnPreparedListener(null);
            mMediaPlayer.setOnSeekCompleteListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);

            mViewHolder.removeView(mVideoView);
            mViewHolder=null;
            if(mMediaPlayer!=null){
                PlayerLog.d(TAG, "destroyInternal");
                mMediaPlayer.release();
                mMediaPlayer = null;
                mPlayerState = 7;
                VrSDK.stopTrack();
                VrChoreographer.stopVsyncByActivity((Activity) mContext);
                if (mSurface != null) {
                    mSurface.release();
                }
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                }
                url_to_play =null;
                isSurfaceCreate = false;
                PlayerLog.d(TAG, "destroyInternal end");
            }
        }
    }

    @Override
    public void setDataSourceAndPlay(String url, boolean useAgent, long offset) {

    }

    @Override
    public void resume() {
        if (mMediaPlayer != null) {
            PlayerLog.d(TAG, "play called in state " + mPlayerState);
            if (mPlayerState == 2
                    || mPlayerState == 4
                    || mPlayerState == 5) {
                VrSDK.startTrack();
                VrChoreographer.startVsyncByActivity((Activity) mContext);
                mVideoView.onResume();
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
    public void pause() {
        if (mMediaPlayer != null) {
            PlayerLog.d(TAG, "pause called in state " + mPlayerState);
            if (mPlayerState == 4) {
                // already paused
            } else if (mPlayerState == 3
                    || mPlayerState == 5) {

                mVideoView.onPause();
                VrSDK.stopTrack();
                VrChoreographer.stopVsyncByActivity((Activity) mContext);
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

    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            PlayerLog.d(TAG, "stop called in state " + mPlayerState);

            try {
                if (mPlayerState == 2
                        || mPlayerState == 1
                        || mPlayerState == 3
                        || mPlayerState == 4
                        || mPlayerState == 5) {
                    // Set before teardown so that completion or error callbacks raised by stop and
                    // reset are not reported.
                    skip_complete_message = true;
                    mVideoView.onPause();
                    VrSDK.stopTrack();
                    VrChoreographer.stopVsyncByActivity((Activity) mContext);
                    if (mPlayerState != 1) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    mPlayerState = 0;

                    if (mHttpAgentCallback != null && mUseAgent) {
                        mHttpAgentCallback.stopAgent();
                    }
                }
            } catch (IllegalStateException e_ia) {
                e_ia.printStackTrace();
                mPlayerState = -1;
            } catch (IllegalArgumentException e_iar) {
                e_iar.printStackTrace();
                mPlayerState = -1;
            }

            PlayerLog.d(TAG, "stop end in state " + mPlayerState);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            if (mPlayerState == 3
                    || mPlayerState == 4
                    || mPlayerState == 2) {
                return mMediaPlayer.isPlaying();
            }
        }
        return false;
    }

    @Override
    public long getTime() {
        long cur_time = 0;
        if (mMediaPlayer != null) {
            if (mPlayerState == 2
                    || mPlayerState == 3
                    || mPlayerState == 4) {
                cur_time = mMediaPlayer.getCurrentPosition();
            } else if (mPlayerState == -1) {
                if (timeWhenErrorOccer > 0) {
                    cur_time = timeWhenErrorOccer;
                }
            }
        }
        return cur_time;
    }

    @Override
    public void setTime(long pos) {
        if (mMediaPlayer != null) {
            PlayerLog.d(TAG, "setTime called in state " + mPlayerState);
            if (mPlayerState == 2
                    || mPlayerState == 3
                    || mPlayerState == 4
                    || mPlayerState == 5) {
                PlayerLog.i(TAG, "do seek to " + pos);
                mMediaPlayer.seekTo((int) pos);
            } else {
                mSeekWhenPrepared = (int) pos;
            }
        }
    }

    @Override
    public long getLength() {
        if (mMediaPlayer != null) {
            if (mPlayerState == 2
                    || mPlayerState == 3
                    || mPlayerState == 4) {
                if (mDuration > 0) {
                    return mDuration;
                }
                mDuration = mMediaPlayer.getDuration();
                PlayerLog.i(TAG, "mDuration is " + mDuration);
                return mDuration;
            } else {
                mDuration = -1;
                return mDuration;
            }

        }
        return 0;
    }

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

        // The cast holds because the constructor added the view with FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
        if (w == mViewHolder.getWidth() && h == mViewHolder.getHeight()) {
            w = FrameLayout.LayoutParams.MATCH_PARENT;
            h = FrameLayout.LayoutParams.MATCH_PARENT;
        }

        lp.width = w;
        lp.height = h;
        lp.leftMargin = x;
        lp.topMargin = y;

        mVideoView.setLayoutParams(lp);

        // /proc/cpuinfo is read on every region change; when it contains "godbox", the stored
        // display mode is also pushed to the player through a parcel request.
        if (isPlatformContainFeature("godbox")) {
            PlayerLog.d(TAG, "set aspectratio for godbox platform");
            setVideoRatioForHisi(mCurrentSize);
            mVideoView.invalidate();
        }
    }

    @Override
    public void setDisplayMode(int mode, boolean refreshNow) {
        mCurrentSize = mode;
    }

    @Override
    public int getDisplayMode() {
        // Always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSeekable() {
        // Reports false whatever the media is.
        return false;
    }

    @Override
    public MediaPlayerType getType() {
        return MediaPlayerType.INSTANCE_SYS_VR;
    }

    @Override
    public void setHttpAgentCallback(ProxyWapperInterface callback) {
        PlayerLog.d(TAG, "setHttpAgentCallback " + callback);
        mHttpAgentCallback = callback;
    }

    /**
     * Reads with the platform default charset and drops line breaks, so a file with lines "a" and
     * "b" yields "ab".
     */
    public static String getStringFromFile(File file) throws FileNotFoundException, IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line);
        }
        reader.close();
        return text.toString();
    }

    /**
     * A substring match anywhere in the cpuinfo text; any exception, such as an unreadable file,
     * yields false.
     */
    private static boolean isPlatformContainFeature(String feature) {
        try {
            String cpuinfo_Str = getStringFromFile(new File("/proc/cpuinfo"));
            if (cpuinfo_Str != null) {
                if (cpuinfo_Str.contains(feature)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Modes other than the four listed keep the fullscreen value 0. The request holds the
     * interface token, then the int 26, then the chosen ratio, and goes through invoke; both
     * parcels are recycled afterwards.
     */
    private void setVideoRatioForHisi(int display_mode) {
        int ratio_for_hisi = HI_ASPECT_RATIO_FULLSCREEN;
        switch (display_mode) {
            case WhaleyPlayer.SURFACE_BEST_FIT:
                ratio_for_hisi = HI_ASPECT_RATIO_SQUARE;
                break;
            case WhaleyPlayer.SURFACE_FILL:
                ratio_for_hisi = HI_ASPECT_RATIO_FULLSCREEN;
                break;
            case WhaleyPlayer.SURFACE_16_9:
                ratio_for_hisi = HI_ASPECT_RATIO_16TO9;
                break;
            case WhaleyPlayer.SURFACE_4_3:
                ratio_for_hisi = HI_ASPECT_RATIO_4TO3;
                break;
        }

        try {
            Parcel p = Parcel.obtain();
            p.writeInterfaceToken("android.media.IMediaPlayer");
            p.writeInt(26);
            p.writeInt(ratio_for_hisi);
            Parcel reply = Parcel.obtain();
            invoke(p, reply);
            p.recycle();
            reply.recycle();
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Looks up MediaPlayer.invoke(Parcel, Parcel) by reflection and returns its int result, or -1
     * when there is no player or the lookup or call throws.
     */
    public int invoke(Parcel request, Parcel reply) {
        try {
            Method method = android.media.MediaPlayer.class.getMethod("invoke", new Class[]{Parcel.class, Parcel.class});
            if (this.mMediaPlayer != null) {
                int result = ((Integer) method.invoke(this.mMediaPlayer, new Object[]{request, reply})).intValue();
                PlayerLog.d(TAG, "invoke " + result);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public boolean isPaused() {
        if (mMediaPlayer != null) {
            if (mPlayerState == 4 || !mStartWhenPrepared) {
                return true;
            } else {
                return false;
            }
        }
        return false;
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
     * Used by onError when the media server dies: swaps in a new player wired to the same
     * listeners and the existing Surface, and hides the view during the swap. The state goes back
     * to idle, and this method does not replay the url.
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
    public void setDataSourceAndPlay(String url, boolean useAgent, SetDataSourceParams setDataSourceParams) {
        if (url == null || url.length() == 0) {
            return;
        }
        stop();
        try {
            mSetDataSourceParams = setDataSourceParams;
            mSeekWhenPrepared = (int) mSetDataSourceParams.getStartPositionMilSec();
            mUseAgent = useAgent;
            url_to_play = url;
            // Checking the flag and marking the request pending under one lock means either this
            // call sees the surface, or onSurfaceCreated, on whatever thread it runs, sees the
            // pending request.
            synchronized (SYNC_STRING) {
                PlayerLog.d(TAG, "playUrlInternal SYNC_STRING");
                // playback starts from onSurfaceCreated once the surface exists
                if (!isSurfaceCreate) {
                    PlayerLog.d(TAG, "playUrlInternal SYNC_STRING return");
                    mPlayPending = true;
                    return;
                }
            }
            PlayerLog.d(TAG, "playUrlInternal SYNC_STRING end");
            String real_url = url;

            // When the agent is used, the url it returns is what the player opens.
            if (mHttpAgentCallback != null && useAgent) {
                real_url = mHttpAgentCallback.startAgent(url);
            }

            PlayerLog.d(TAG, "setDataSourceAndPlay " + real_url + " useAgent:" + useAgent + " offset:" + mSeekWhenPrepared);
            // Resets per-source state (buffering flags, error position, cached duration, video
            // size) so values from the previous media do not carry over.
            mStartWhenPrepared = true;
            isBuffering = false;
            skipOnprepareNotifyWhileBuffering = false;
            timeWhenErrorOccer = 0;
            mDuration = -1;
            mVideoWidth = 0;
            mVideoHeight = 0;
            setModeType(mSetDataSourceParams.getVideoPattern());
            // reset puts the player in idle, the only state where setDataSource is accepted.
            // prepareAsync returns at once and the state stays 1 until onPrepared. Error and
            // completion reporting are unmuted only once the new source is queued.
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mPlayerState = 0;
                mMediaPlayer.setDataSource(mContext, Uri.parse(real_url));
                mMediaPlayer.prepareAsync();
                mPlayerState = 1;
                skip_complete_message = false;
            }
            PlayerLog.d(TAG, "play url end ");
        } catch (IllegalArgumentException e_iag) {
            e_iag.printStackTrace();
            notifySetDataSourceError();
        } catch (SecurityException e_se) {
            e_se.printStackTrace();
            notifySetDataSourceError();
        } catch (IllegalStateException e_is) {
            e_is.printStackTrace();
            notifySetDataSourceError();
        } catch (IOException e_io) {
            e_io.printStackTrace();
            notifySetDataSourceError();
        }
    }

    /**
     * Sends event 109 with "type" 300202, the same bundle onError builds.
     */
    private void notifySetDataSourceError() {
        Bundle data = new Bundle();
        data.putInt("type", 300202);
        mediaEventCallback.onPlayEvent(109, data);
    }

    /**
     * VIDEOPATTERN_NONE leaves both mModeType and the helper untouched. Patterns outside the
     * listed cases keep the previous mModeType but still call switchGeoType.
     */
    private void setModeType(SetDataSourceParams.VideoPatterns videoPattern) {
        if (videoPattern != SetDataSourceParams.VideoPatterns.VIDEOPATTERN_NONE) {
            switch (videoPattern) {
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
                default:
                    break;
            }
            Log.d(TAG, "getVideoPattern mModeType = " + mModeType);
            mHelper.switchGeoType(mModeType);
        }
    }

    /**
     * These VR controls forward straight to static VrSDK calls and keep no per-instance state.
     */
    @Override
    public void enableVrSensor(boolean enable) {
        VrSDK.setSensorMoniterMode(enable);
    }

    @Override
    public void enableVrMode(boolean enable) {
        VrSDK.setVrMode(enable);
    }

    @Override
    public void vrSetRotation(float pitch, float yaw, float row) {
        VrSDK.setRotation(pitch, yaw, row);
    }

    @Override
    public void vrSetFOV(float angle) {
        VrSDK.resetBottomFOV(angle);
    }

    @Override
    public void vrResetRotation() {
        VrSDK.resetRotation();
    }

    /**
     * Latches the newest decoded frame into the GL texture only while playing, so a paused video
     * keeps showing its last frame. SurfaceTexture requires this to run on the thread that owns
     * the texture's GL context, which is why the render callbacks call it.
     */
    public void updateImage() {
        if (mMediaPlayer != null && isPlaying()) {
            mSurfaceTexture.updateTexImage();
        }
    }


    /**
     * The renderer installed in the constructor.
     */
    private StereoRenderer mVrRender;

    /**
     * Single-callback renderer. Its onSurfaceCreated replays any remembered url without checking
     * mPlayPending, and onDrawFrame latches the frame and draws both eyes in one call.
     */
    public class VrRender implements VrTextureView.Renderer {

        @Override
        public void onFinishFrame(Viewport viewport) {
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            Log.i(TAG, "onSurfaceChanged");
        }

        @Override
        public void onSurfaceCreated() {
            Log.i(TAG, "onSurfaceCreated");
            SurfaceTexture oldTexture = mSurfaceTexture;
            Surface oldSurface = mSurface;
            mSurfaceTexture = new SurfaceTexture(mHelper.getTextureId());
            mSurface = new Surface(mSurfaceTexture);
            mMediaPlayer.setSurface(mSurface);
            // A surface created again replaces the pair made the last time, which is released.
            if (oldSurface != null) {
                oldSurface.release();
                oldTexture.release();
            }
            mHelper.onSurfaceCreated();
            synchronized (SYNC_STRING) {
                PlayerLog.d(TAG, "surfaceCreated SYNC_STRING");

                isSurfaceCreate = true;
                // Nothing remembered to play, so only the surface flag changes.
                if (url_to_play == null || mSetDataSourceParams == null) {
                    return;
                }

            }
            PlayerLog.d(TAG, "surfaceCreated SYNC_STRING end");
            // Replays only when nothing is playing; the call runs stop and then proceeds, because
            // the surface now exists.
            if (!isPlaying()) {
                setDataSourceAndPlay(url_to_play, mUseAgent, mSetDataSourceParams);
            }

        }

        @Override
        public void onRendererShutdown() {
            Log.i(TAG, "onRendererShutdown");
        }

        @Override
        public void onDrawFrame(float[] headView, Eye leftEye, Eye rightEye) {
            if (!isSurfaceCreate) {
                return;
            }
            updateImage();
            mHelper.onDrawFrame(headView, leftEye, rightEye);
        }

    }

    /**
     * Installed by the constructor. It creates the playback Surface, latches frames in onNewFrame
     * and hands per-eye drawing to the helper.
     */
    private class StereoRenderer implements VrTextureView.StereoRenderer {

        @Override
        public void onSurfaceChanged(int width, int height) {
            Log.i(TAG, "onSurfaceChanged");
        }

        @Override
        public void onSurfaceCreated() {
            Log.i(TAG, "onSurfaceCreated");
            SurfaceTexture oldTexture = mSurfaceTexture;
            Surface oldSurface = mSurface;
            mSurfaceTexture = new SurfaceTexture(mHelper.getTextureId());
            mSurface = new Surface(mSurfaceTexture);
            // The new Surface is bound to the current player before any deferred request is
            // replayed, so the player never prepares without an output.
            mMediaPlayer.setSurface(mSurface);
            // A surface created again replaces the pair made the last time, which is released.
            if (oldSurface != null) {
                oldSurface.release();
                oldTexture.release();
            }
            mHelper.onSurfaceCreated();
            synchronized (SYNC_STRING) {
                PlayerLog.d(TAG, "surfaceCreated SYNC_STRING");

                isSurfaceCreate = true;
                // Replays only a request that setDataSourceAndPlay deferred; clearing mPlayPending
                // under the lock makes that request replay once.
                if (url_to_play == null || mSetDataSourceParams == null || !mPlayPending) {
                    return;
                }
                mPlayPending = false;

            }
            PlayerLog.d(TAG, "surfaceCreated SYNC_STRING end");
            // setDataSourceAndPlay takes the lock again, but isSurfaceCreate is now true, so it
            // goes on to prepare the source.
            if (!isPlaying()) {
                setDataSourceAndPlay(url_to_play, mUseAgent, mSetDataSourceParams);
            }

        }

        @Override
        public void onNewFrame(float[] matrix) {
            updateImage();
            mHelper.onNewFrame(matrix);

        }

        @Override
        public void onDrawEye(Eye eye) {
            // Runs once per eye; both eyes draw the frame latched in onNewFrame.
            mHelper.onDrawEye(eye);
        }

        @Override
        public void onFinishFrame(Viewport viewport) {
            mHelper.onFinishFrame(viewport);
        }

        @Override
        public void onRendererShutdown() {
            Log.i(TAG, "onRendererShutdown");
        }

    }

    /**
     * Turns off split-eye rendering and widens the field of view to 40 while keeping sensor
     * monitoring on.
     */
    public void setVrMonocular() {
        mVideoView.setVrMode(false);
        VrSDK.setSensorMoniterMode(true);
        mCurrentFov = 40.0f;
        VrSDK.resetBottomFOV(mCurrentFov);

    }

    /**
     * Split-eye rendering with the narrower 22.5 field of view; the constructor also applies this.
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

    private class MyOnVideoSizeChangedListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
            PlayerLog.i(TAG, "onVideoSizeChanged" + width + " " + height);
            if ((mVideoWidth != width || mVideoHeight != height)
                    && height > 0 && width > 0) {
                mVideoWidth = width;
                mVideoHeight = height;
            }
        }

    }

    private class MyOnSeekCompleteListener implements android.media.MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onSeekComplete(android.media.MediaPlayer mp) {
            PlayerLog.i(TAG, "onSeekComplete: mPlayerState = " + mPlayerState);
            if (mStartWhenPrepared) {
                if (mPlayerState == 2
                        || mPlayerState == 3) {
                    mMediaPlayer.start();
                }
            }
        }

    }

    private class MyOnPreparedListener implements android.media.MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(android.media.MediaPlayer mp) {
            PlayerLog.d(TAG, "onPrepared mSeekWhenPrepared " + mSeekWhenPrepared + " mStartWhenPrepared " + mStartWhenPrepared);
            mPlayerState = 2;
            if (isBuffering) {
                skipOnprepareNotifyWhileBuffering = true;
            } else {
                mediaEventCallback.onPlayEvent(112, null);
            }
            if (mSeekWhenPrepared != 0) {
                mMediaPlayer.seekTo(mSeekWhenPrepared);
                mSeekWhenPrepared = 0;
            }

            // Keeps the previous size when the player does not yet know the dimensions.
            if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
            }
            PlayerLog.d(TAG, "onPrepared video size: " + mVideoWidth + "/" + mVideoHeight);
            // Head rotation is restarted for the new media before playback begins.
            VrSDK.restartRotation();
            if (mStartWhenPrepared) {
                VrSDK.startTrack();
                VrChoreographer.startVsyncByActivity((Activity) mContext);
                mMediaPlayer.start();
                mVideoView.onResume();
                mPlayerState = 3;
                if (!skipOnprepareNotifyWhileBuffering) {
                    mediaEventCallback.onPlayEvent(106, null);
                }
            }
        }

    }

    private class MyOnInfoListener implements android.media.MediaPlayer.OnInfoListener {

        @Override
        public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    PlayerLog.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_START");
                    isBuffering = true;
                    mediaEventCallback.onPlayEvent(103, null);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_END");
                    isBuffering = false;
                    mediaEventCallback.onPlayEvent(105, null);
                    // Sends the prepared and started events that onPrepared held back while
                    // buffering.
                    if (skipOnprepareNotifyWhileBuffering) {
                        mediaEventCallback.onPlayEvent(112, null);
                        mediaEventCallback.onPlayEvent(106, null);
                        skipOnprepareNotifyWhileBuffering = false;
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    PlayerLog.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                    break;
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    PlayerLog.d(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                    mediaEventCallback.onPlayEvent(111, null);
                    break;

                default:
                    break;
            }
            return false;
        }

    }

    private class MyOnErrorListener implements android.media.MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
            PlayerLog.i(TAG, "onError what=" + what + " extra=" + extra);
            if (mPlayerState == -1) {
                // error already reported
            } else {
                mPlayerState = -1;
                if (mp.isPlaying()) {
                    timeWhenErrorOccer = mp.getCurrentPosition();
                }

                if (!skip_complete_message) {
                    Bundle data = new Bundle();
                    data.putInt("type", 300202);
                    // A dead media server needs a new player; an unknown error with extra
                    // Integer.MIN_VALUE, or an I/O error, only needs reset. In those three cases
                    // the state goes back to idle.
                    if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == what) {
                        // media server died, so a new mediaplayer is needed
                        data.putInt("media_error_server_idle", what);
                        renewMediaplayer();
                    } else if (MediaPlayer.MEDIA_ERROR_UNKNOWN == what && extra == Integer.MIN_VALUE) {
                        mMediaPlayer.reset();
                        mPlayerState = 0;
                    } else if (MediaPlayer.MEDIA_ERROR_IO == what) {
                        mMediaPlayer.reset();
                        mPlayerState = 0;
                    }
                    // Event 109 is sent for every handled error except what == -38.
                    if (what != -38) {
                        mediaEventCallback.onPlayEvent(109, data);
                    }
                }
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }

    }

    private class MyOnCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(android.media.MediaPlayer mp) {
            PlayerLog.i(TAG, "onCompletion");
            if (mPlayerState == -1 || skip_complete_message) { //active stop
                PlayerLog.d(TAG, "skip onCompletion");
                return;
            }
            mPlayerState = 5;
            mediaEventCallback.onPlayEvent(110, null);
        }

    }

    private class MyOnBufferingUpdateListener implements android.media.MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
            if (isBuffering) {
                Bundle data = new Bundle();
                data.putInt("percent", percent);
                mediaEventCallback.onPlayEvent(104, data);
            }
        }

    }

}
