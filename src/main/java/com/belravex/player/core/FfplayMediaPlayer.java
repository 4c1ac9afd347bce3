/*
 * Wraps the LibFfplay engine behind MediaPlayerInterface and places its video surface and a
 * subtitle line inside a caller-supplied FrameLayout. Playback needs both a url and a live
 * surface: setDataSourceAndPlay stores the url and only prepares the engine once the SurfaceHolder
 * exists, and otherwise surfaceCreated replays the stored url later. The integer mPlayerState
 * decides which control calls reach the engine, while calls made too early are kept in
 * mStartWhenPrepared and mSeekWhenPrepared and applied in onPrepared. Engine callbacks arrive in
 * inner listener classes and are turned into numbered events on MediaEventCallback. Losing the
 * surface stops playback after saving the position, and a new surface restarts it from there.
 */
package com.belravex.player.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belravex.player.SetDataSourceParams;
import com.belravex.player.WhaleyPlayer;
import com.belravex.player.tools.PlayerLog;
import com.belravex.player.utils.ProxyWapperInterface;

import java.io.IOException;

import org.ffmpeg.ffplay.IMediaPlayer;
import org.ffmpeg.ffplay.LibFfplay;

class FfplayMediaPlayer implements MediaPlayerInterface {
	public static boolean FfplayEglSupport = true;

	private LibFfplay mMediaPlayer = null;
	private Context mContext = null;
	private MediaEventCallback mediaEventCallback = null;
	
	private RelativeLayout mPlayerArea = null;
	private FrameLayout mSurfaceContainer = null; 
	private FrameLayout mViewHolder = null;
	private SurfaceView mSurfaceView = null;
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * The region stays at -1 when the constructor gets no Rect; changeVideoSize then uses the
	 * holder's full size, because it only takes the region when both its width and height are
	 * positive.
	 */
	private int region_x = -1;
	private int region_y = -1;
	private int region_w = -1;
	private int region_h = -1;
	
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	/**
	 * Display mode set by setDisplayMode and read by the switch in changeVideoSize.
	 */
	private int mCurrentSize = 0;
	/**
	 * isBuffering follows info codes 701 and 702. skipOnprepareNotifyWhileBuffering delays the
	 * prepared and start events when preparation finishes during buffering, and onInfo sends them
	 * when buffering ends.
	 */
	private boolean isBuffering = false; 
	private boolean skipOnprepareNotifyWhileBuffering = false;
	/**
	 * Guards mSurfaceHolder, url_to_play and the agent fields between the surface callbacks and
	 * setDataSourceAndPlay. A string literal is interned, so every instance locks on the same
	 * object.
	 */
	private static final String SYNC_STRING = "FfplayMediaPlayerSync";

	private volatile int mPlayerState; //Current state
	private boolean mStartWhenPrepared; //Will get player started when prepared or not(Dynamically set when user call resume() or pause())
	private int mSeekWhenPrepared; //Media will seek to this position when player is ready

	/**
	 * -1 means the duration has not been read yet; getLength fills and caches it.
	 */
	private long mDuration;	
	/**
	 * The url actually given to the engine, which is the proxy url when the agent is used. It is
	 * kept so surfaceCreated can replay it.
	 */
	private String url_to_play = null;

	/**
	 * Set by stop() before the engine is stopped, so completion and error callbacks caused by
	 * stopping send no events. It is cleared again after prepareAsync.
	 */
	private boolean skip_complete_message = false; 
	
	/**
	 * Position captured by onError; getTime returns it while the state is ERROR.
	 */
	private int timeWhenErrorOccer = 0;
	
	private boolean mSeekable = true; 
	
	/**
	 * mAgentUrl is the original url passed to startAgent. surfaceDestroyed puts it back into
	 * url_to_play with mUseAgent set, so the replay starts the agent again.
	 */
	private boolean mUseAgent = false; 
	private String mAgentUrl = null;
	ProxyWapperInterface mHttpAgentCallback = null;
	
	private MyOnBufferingUpdateListener mMyOnBufferingUpdateListener;
	private MyOnCompletionListener mMyOnCompletionListener;
	private MyOnErrorListener mMyOnErrorListener;
	private MyOnInfoListener mMyOnInfoListener;
	private MyOnPreparedListener mMyOnPreparedListener;
	private MyOnSeekCompleteListener mMyOnSeekCompleteListener;
	private MyOnSetSubtitleListener mMyOnSetSubtitleListener;	
	private MyOnVideoSizeChangedListener mMyOnVideoSizeChangedListener;
	
	private TextView mSubtiteView;

	private static final String TAG = "FfplayPlayer";

	private SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {	
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {  
			PlayerLog.i(TAG, "surfaceChanged" + width + " " + height);  
			// Each size change binds the holder to the engine again.
			mMediaPlayer.setDisplay(holder);	 
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {  
			PlayerLog.i(TAG, "surfaceCreate"); 
			// After destroy() the engine is null, so a new surface binds nothing and starts
			// nothing.
			if (mMediaPlayer == null) { 
				PlayerLog.i(TAG, "mMediaPlayer is null"); 
				return;
			} 
			mMediaPlayer.setDisplay(holder);	 

			synchronized(SYNC_STRING) {
				PlayerLog.d(TAG, "surfaceCreated SYNC_STRING"); 
				// The holder is recorded even when no url is set yet, so a later
				// setDataSourceAndPlay finds the surface ready and prepares at once.
				mSurfaceHolder = holder;
				if (url_to_play == null) {
					PlayerLog.d(TAG, "surfaceCreated SYNC_STRING inner"); 
					return ;
				}
			}
			PlayerLog.d(TAG, "surfaceCreated SYNC_STRING end"); 
			// Replays from the saved position, which surfaceDestroyed stored in mSeekWhenPrepared.
			setDataSourceAndPlay(url_to_play, mUseAgent, mSeekWhenPrepared);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			PlayerLog.d(TAG, "surfaceDestroyed");
			if(mMediaPlayer != null)
			{
				// Read before stop() because stop() resets the state, after which getTime-style
				// reads would give nothing useful.
				mSeekWhenPrepared = (int)mMediaPlayer.getCurrentPosition();
				FfplayMediaPlayer.this.stop();
			}
			synchronized(SYNC_STRING) {
				PlayerLog.d(TAG, "surfaceDestroyed SYNC_STRING"); 
				mSurfaceHolder = null;
				// stop() above also stopped the agent, so the replay in surfaceCreated starts it again.
				if (mAgentUrl != null && url_to_play != null) {
					url_to_play = mAgentUrl;
					mUseAgent = true;
				}
			}
			PlayerLog.d(TAG, "surfaceDestroyed SYNC_STRING end"); 
		}				
	};

	/**
	 * Stops playback and detaches every listener before deinit, so engine callbacks arriving late
	 * no longer reach this object. It then removes the player area from the holder. The whole body
	 * depends on the engine being non-null, so a second call does nothing.
	 */
	@Override
	public void destroy(boolean manual) { 
		if (mMediaPlayer != null) {
			PlayerLog.d(TAG, "destroy in"); 	
			stop();
			mMediaPlayer.setOnBufferingUpdateListener(null);
			mMediaPlayer.setOnCompletionListener(null);
			mMediaPlayer.setOnErrorListener(null);
			mMediaPlayer.setOnInfoListener(null);
			mMediaPlayer.setOnPreparedListener(null);
			mMediaPlayer.setOnSeekCompleteListener(null);
			mMediaPlayer.setOnVideoSizeChangedListener(null);			
			mMediaPlayer.setOnSetSubtitleListener(null);
			
			mMediaPlayer.deinit();
			mMediaPlayer = null;		
			PlayerLog.d(TAG, "destroy mMediaPlayer.release()");
			mPlayerState = State.DEBUNING;  
			url_to_play = null;
			
			mViewHolder.removeView(mPlayerArea); 
			mViewHolder=null;
			PlayerLog.d(TAG, "destroy mViewHolder.removeView(mSurfaceView)");
		}	
		
	}

	/**
	 * Builds the view tree: mPlayerArea (a RelativeLayout) holds a FrameLayout with the
	 * SurfaceView filling it and the subtitle TextView aligned to the bottom. That area is added
	 * to viewHolder. Rect edges are treated as inclusive, so left 100 and right 739 give a width
	 * of 640.
	 */
	public FfplayMediaPlayer(Context context, FrameLayout viewHolder, MediaEventCallback cb, Rect rec) {   
		mContext = context;
		mediaEventCallback = cb;	
		mViewHolder = viewHolder;
		mMyOnBufferingUpdateListener = new MyOnBufferingUpdateListener();
		mMyOnCompletionListener = new MyOnCompletionListener();
		mMyOnErrorListener = new MyOnErrorListener();
		mMyOnInfoListener = new MyOnInfoListener();
		mMyOnPreparedListener= new MyOnPreparedListener();
		mMyOnSeekCompleteListener = new MyOnSeekCompleteListener();
		mMyOnVideoSizeChangedListener = new MyOnVideoSizeChangedListener();
		mMyOnSetSubtitleListener = new MyOnSetSubtitleListener();
		mMediaPlayer = LibFfplay.getInstance();
		
		mMediaPlayer.setOnBufferingUpdateListener(mMyOnBufferingUpdateListener);
		mMediaPlayer.setOnCompletionListener(mMyOnCompletionListener);
		mMediaPlayer.setOnErrorListener(mMyOnErrorListener);
		mMediaPlayer.setOnInfoListener(mMyOnInfoListener);
		mMediaPlayer.setOnPreparedListener(mMyOnPreparedListener);
		mMediaPlayer.setOnSeekCompleteListener(mMyOnSeekCompleteListener);
		mMediaPlayer.setOnVideoSizeChangedListener(mMyOnVideoSizeChangedListener);
		mMediaPlayer.setOnSetSubtitleListener(mMyOnSetSubtitleListener);

		mPlayerArea = new RelativeLayout(mContext);

		mSurfaceContainer = new FrameLayout(mContext);
		mSurfaceView = new SurfaceView(mContext);
		
		mSubtiteView = new TextView(mContext);

		int w = LayoutParams.MATCH_PARENT;
		int h = LayoutParams.MATCH_PARENT;		
		LayoutParams param = new LayoutParams(w, h);
		// Without a Rect the area uses MATCH_PARENT in both directions and fills the holder.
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
		
		mSubtiteView.getPaint().setFakeBoldText(true);		
		mSubtiteView.setText("");
		mSubtiteView.setTextSize(30);
		
		mSurfaceContainer.addView(mSurfaceView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPlayerArea.addView(mSurfaceContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mPlayerArea.addView(mSubtiteView, lp);
		mViewHolder.addView(mPlayerArea, param);
		// The callback is registered after the view is attached. Surface creation then drives
		// surfaceCreated, which starts playback if a url was already given.
		mSurfaceView.getHolder().addCallback(mSurfaceHolderCallback);
		
		// Playback starts by itself once prepared unless pause() clears this flag first.
		mStartWhenPrepared = true;
		mSeekWhenPrepared = 0;
		mDuration = -1;
		mPlayerState = State.DEFAULT;		
	} 

	@Override
	public void setDataSourceAndPlay(String url, boolean useAgent,
			SetDataSourceParams dataSourceParam) {
		// Ffplay not support now
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDataSourceAndPlay(String url, boolean useAgent, long offset) 
	{ 
		if(url == null || url.length() == 0){
			return;
		}
		String real_url = url;
		// A replay of the stored proxied url keeps the source the agent was started for.
		if (!url.equals(url_to_play)) {
			mAgentUrl = null;
		}
		// url_to_play now holds the final url, so a replay only goes through the agent again when
		// surfaceDestroyed sets this flag.
		mUseAgent = false;
		if( mHttpAgentCallback != null && useAgent == true )
		{
			real_url = mHttpAgentCallback.startAgent(url);
			mAgentUrl = url;
		}
		PlayerLog.d(TAG, "setDataSourceAndPlay real_url:" + real_url + " useAgent:" + useAgent + " offset:" + offset);
		
		int seekPosition=(int) offset;		
		try {
			// Per-source state is reset here so that values left by the previous stream (duration,
			// video size, buffering and error markers) are not carried over.
			mSeekWhenPrepared = seekPosition;
			url_to_play = real_url;
			mStartWhenPrepared = true;//Should start when media prepared
			isBuffering = false;
			skipOnprepareNotifyWhileBuffering = false;
			timeWhenErrorOccer = 0;
			mDuration = -1;
			mVideoWidth = 0;
			mVideoHeight = 0;
			if (mMediaPlayer != null) {
				// The previous source is stopped before the new one is set.
				mMediaPlayer.stop();					
				mPlayerState = State.DEFAULT;
				boolean isSurfaceReady = false; 
				synchronized (SYNC_STRING) {
					PlayerLog.d(TAG, "setDataSourceAndPlay SYNC_STRING"); 
					// With no surface yet, the engine gets no source and the state stays DEFAULT;
					// surfaceCreated finishes the job using the stored url and offset.
					if (mSurfaceHolder != null) {
						isSurfaceReady = true;
						mMediaPlayer.setDataSource(real_url);
						mMediaPlayer.setDisplay(mSurfaceHolder);
					} 
				}
				if (!isSurfaceReady) 
				{
					PlayerLog.d(TAG, "setDataSourceAndPlay SYNC_STRING return"); 
					return;
				}
				PlayerLog.d(TAG, "setDataSourceAndPlay SYNC_STRING end"); 
				// Preparation finishes in MyOnPreparedListener.onPrepared, which applies the
				// pending seek and the start flag.
				mMediaPlayer.prepareAsync();
				mPlayerState = State.PREPARING;
				skip_complete_message = false;
			}
			PlayerLog.d(TAG, "play url end "); 
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			reportDataSourceError();
		} catch (SecurityException e) {
			e.printStackTrace();
			reportDataSourceError();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			reportDataSourceError();
		} catch (IOException e) { 
			e.printStackTrace();
			reportDataSourceError();
		} 
	}

	@Override
	public boolean isPlaying() {
		if (mMediaPlayer != null) {
			if ((mPlayerState == State.PREPARED) ||(mPlayerState == State.PLAYING)
					||(mPlayerState == State.PAUSING)) {
			        return mMediaPlayer.isPlaying();
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean isPaused() {
		if (mMediaPlayer.isPlaying()) {
			return false;
		} else {
			return true;
		}
	} 

	@Override
	public boolean isSeekable() {
		return mSeekable;
	}

	@Override
	public void resume() { 
		if(mMediaPlayer != null)
		{
			PlayerLog.d(TAG, "play called in state " + mPlayerState);	

			if ((mPlayerState == State.PAUSED) || 
					(mPlayerState == State.PAUSING) || 
					(mPlayerState == State.PREPARED)) {
				mMediaPlayer.start();
				mPlayerState = State.PLAYING;
			} else {
				mStartWhenPrepared = true;//Should start when media prepared
			}
		}
	}

	@Override
	public void pause() { 
		if(mMediaPlayer != null)
		{	
			PlayerLog.d(TAG, "pause called in state " + mPlayerState);
			if (mPlayerState == State.PAUSING) {
				return;
			}
			
			if ((mPlayerState == State.PLAYING) || 
				     (mPlayerState == State.PAUSED)) {
		        mMediaPlayer.pause();
				mPlayerState = State.PAUSING;
			} else {
		        mStartWhenPrepared = false; 
			}		
		}
	} 


	@Override
	public void stop() {
		if (mHttpAgentCallback != null ) {
			mHttpAgentCallback.stopAgent();
		}
		if(mMediaPlayer != null)
		{
			PlayerLog.d(TAG, "stop called in state " + mPlayerState);			
			try {
				if ((mPlayerState == State.PREPARED) || 
						(mPlayerState == State.PREPARING)  || 
						(mPlayerState == State.PLAYING) || 
						(mPlayerState == State.PAUSING) || 
						(mPlayerState == State.PAUSED)) 
				{					
					// Set before the engine stop so the callbacks it triggers are suppressed.
					skip_complete_message = true;
					
					mMediaPlayer.stop();
					mPlayerState = State.DEFAULT;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mPlayerState = State.ERROR;
				return;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				mPlayerState = State.ERROR;
				return;
			}			
		}
	} 

	@Override
	public long getTime() {
		long time = 0;
		if(mMediaPlayer != null)
		{
			if ((mPlayerState == State.PREPARED) || 
				(mPlayerState == State.PAUSING) || 
				(mPlayerState == State.PLAYING)) { 
				time = mMediaPlayer.getCurrentPosition();
			}  else if (mPlayerState == State.ERROR) {
				if (timeWhenErrorOccer > 0) {
					time = timeWhenErrorOccer;
				}
			}
		}
		return time;
	}

	@Override
	public void setTime(long time) { 
		if(mMediaPlayer != null)
		{
			PlayerLog.d(TAG, "setTime called in state:" + mPlayerState + "seek time:"+time);		
			if ((mPlayerState == State.PREPARED) || 
				(mPlayerState == State.PLAYING) || 
				(mPlayerState == State.PAUSING) || 
				(mPlayerState == State.PAUSED)) {
		        mMediaPlayer.seekTo((int) time);
			} else {
		        mSeekWhenPrepared = (int) time;
			}
		}
	}

	@Override
	public long getLength() {
		long len = 0;
		if(mMediaPlayer != null)
		{
			if ((mPlayerState == State.PREPARED) || 
				(mPlayerState == State.PLAYING) || 
				(mPlayerState == State.PAUSING)) {				
				if (mDuration > 0) {
					len = mDuration;
				} else {
				    mDuration = mMediaPlayer.getDuration();
				    PlayerLog.i(TAG, "mDuration is " + mDuration);
					len = mDuration;
				}
			} else {
				mDuration = -1;
				len = mDuration;
			}
		}
		return len;
	}

	@Override
	public int getVideoWidth() {
		return mVideoWidth;
	}

	@Override
	public int getVideoHeight() {
		return mVideoHeight;
	}

	@Override
	public void setDisplayMode(int mode, boolean refreshNow) {  
		mCurrentSize = mode;
		if (refreshNow) {
			changeVideoSize();
		}		
	}

	@Override
	public int getDisplayMode() {
		return mCurrentSize;
	}

	@Override
	public void vrSetFOV(float fov) {
		// Ffplay not support now
		throw new UnsupportedOperationException();
	}

	@Override
	public void vrSetRotation(float deltx, float delty, float deltz) {
		// Ffplay not support now
		throw new UnsupportedOperationException();
	}

	@Override
	public void vrResetRotation() {
		// Ffplay not support now
		throw new UnsupportedOperationException();
	}

	@Override
	public void enableVrSensor(boolean enable) {
		// Ffplay not support now
		throw new UnsupportedOperationException();
	}

	@Override
	public void enableVrMode(boolean enable) {
		// Ffplay not support now
		throw new UnsupportedOperationException();
	}

	@Override
	public void switchMonocularOrStereo(boolean isMonocular) {
		// Ffplay not support now
		throw new UnsupportedOperationException();
	}

	@Override
	public void switchWatchMode(WhaleyPlayer.WatchModes watchMode) {
		// Ffplay not support now
		throw new UnsupportedOperationException();
	}

	@Override
	public void switchVideoFormat(WhaleyPlayer.WPVideoFormat videoFormat) {
		// Ffplay not support now
		throw new UnsupportedOperationException();
	}

	@Override
	public MediaPlayerType getType() {
		return MediaPlayerType.INSTANCE_FFPLAY;
	}

	@Override
	public void setVideoRegion(int x, int y, int w, int h) {
		PlayerLog.d(TAG, "setVideoRegion x" + x + " y " + y + " w " + w + " h " + h);
		if (this.region_x == x && this.region_y == y && this.region_w==w && this.region_h==h) {
			PlayerLog.d(TAG, "setVideoRegion same return");
			return;
		}
		this.region_x = x;
		this.region_y = y;
		this.region_w = w;
		this.region_h = h;
		
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mPlayerArea.getLayoutParams();
		if (w == mViewHolder.getWidth() && h == mViewHolder.getHeight()){
			w = LayoutParams.MATCH_PARENT;
			h = LayoutParams.MATCH_PARENT;
		}
		lp.width = w;
		lp.height = h;
		lp.leftMargin = x;
		lp.topMargin = y;
		
		mPlayerArea.setLayoutParams(lp); 
	}
	
	@Override
	public void setHttpAgentCallback(ProxyWapperInterface cb) {
		mHttpAgentCallback = cb;
	}

	/**
	 * Sends event 109 with type 300202, the same pair onError sends for most errors.
	 */
	private void reportDataSourceError() {
		mPlayerState = State.ERROR;
		Bundle bundle = new Bundle();
		bundle.putInt("type", 300202);
		mediaEventCallback.onPlayEvent(109, bundle);
	}

	/**
	 * Fits the player area inside a box, which is the region when it has a positive size and the
	 * whole holder otherwise. One side is shrunk to match the mode's aspect ratio, and the result
	 * is centred in the box. For example, in a 1920x1080 box a 640x480 video in best fit has ar
	 * 1.333 below dar 1.778, so the width becomes 1080*1.333, which is 1440, and margin_x is
	 * (1920-1440)/2, which is 240.
	 */
	private void changeVideoSize() {  
		int dx, dy, dw, dh;
		int max_w, max_h;
		
		if (this.region_w >0 && this.region_h >0) {
			dx = this.region_x;
			dy = this.region_y;
			dw = this.region_w;
			dh = this.region_h;
			max_w = dw;
			max_h = dh;
		} else {
			dx = 0;
			dy = 0;
			dw = mViewHolder.getWidth();
			dh = mViewHolder.getHeight();
			max_w = dw;
			max_h = dh;
		}
		int mVideoWidth = getVideoWidth();
		int mVideoHeight = getVideoHeight();
		
		PlayerLog.d(TAG, "mVideoWidth=" + mVideoWidth + " mVideoHeight=" + mVideoHeight); 
		PlayerLog.d(TAG, "changeSurfaceSizeInternal dw "+dw+"dh "+dh+" mode=" + mCurrentSize);
		
		// A holder that has not been laid out yet has zero size, and dividing by dh would be
		// undefined.
		if (dw * dh == 0) {
			PlayerLog.e(TAG, "Invalid surface size");
			return;
		}
		
		// Aspect ratio of the box. Comparing it with the target ratio decides whether the height
		// or the width is reduced.
		double dar = (double) dw / (double)dh;
		
		// display modes: 0 best fit, 2 fixed 16:9, 3 fixed 4:3, 4 original size, 5 crop 2.35:1
		switch (mCurrentSize) {
		case WhaleyPlayer.SURFACE_BEST_FIT:
			if (mVideoWidth > 0 && mVideoHeight > 0) {
				double ar = (double) mVideoWidth / (double) mVideoHeight;
				
				if (dar < ar)
					dh = (int) (dw / ar);
				else
					dw = (int) (dh * ar);
			}
			break;
		case WhaleyPlayer.SURFACE_4_3:			
			 if (dar < 4.0/3.0)
				dh = (int) (dw / (4.0 / 3.0));
			else
				dw = (int) (dh * (4.0 / 3.0));
			 
			break;
		case WhaleyPlayer.SURFACE_16_9:
			if (dar < 16.0/9.0)
				dh = (int) (dw / (16.0 / 9.0));
			else
				dw = (int) (dh * (16.0 / 9.0));
			break;
		// Uses the video's own pixel size. When that is larger than the box, the centring margins
		// below become negative.
		case WhaleyPlayer.SURFACE_ORIGINAL:
			if (mVideoWidth > 0 && mVideoHeight > 0) {
				dw = mVideoWidth;
				dh = mVideoHeight;
			}
			break;
		case WhaleyPlayer.SURFACE_235_100:
			if (dar < 2.35)
				dh = (int) (dw /2.35);
			else
				dw = (int) (dh * 2.35);
			break;
		default:
			break;
		}

		// Half of the space left over on each axis centres the area; dx and dy shift it to the
		// region's origin.
		int margin_x = dx + (max_w - dw) / 2;
		int margin_y = dy + (max_h - dh) / 2;

		PlayerLog.d(TAG, "changeSurfaceSizeInternal final width/height=" + dw + "/" + dh+
				         "margin_w/margin_h=" + margin_x + "/" + margin_y); 
		
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mPlayerArea.getLayoutParams();
		// A result that covers the whole holder is set as MATCH_PARENT, just as setVideoRegion
		// does.
		if (dw == mViewHolder.getWidth() && dh == mViewHolder.getHeight()){
			dw = LayoutParams.MATCH_PARENT;
			dh = LayoutParams.MATCH_PARENT;
		}
		lp.width = dw;
		lp.height = dh;
		lp.leftMargin = margin_x;
		lp.topMargin = margin_y;
		
		mPlayerArea.setLayoutParams(lp);
		mPlayerArea.requestLayout();
		
	}

	//The state of player
	private class State {
		/**
		 * PAUSING is the state pause() sets, and PAUSED is set when playback completes. Only
		 * destroy() sets DEBUNING. ERROR comes from a failed data source, an exception in stop, or
		 * onError.
		 */
		public static final int ERROR = -1;
		public static final int DEFAULT = 0;
		public static final int PREPARING = 1;
		public static final int PREPARED = 2;
		public static final int PLAYING = 3;
		public static final int PAUSING = 4;
		public static final int PAUSED = 5;  
		public static final int DEBUNING = 7;
	}

	/**
	 * Only acts on a positive size that differs from the stored one. It fixes the surface buffer
	 * to the video resolution and then lays out the area again for the current display mode.
	 */
	private class MyOnVideoSizeChangedListener implements
			IMediaPlayer.OnVideoSizeChangedListener {

		@Override
		public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
				int sar_num, int sar_den) {
			PlayerLog.i(TAG, "onVideoSizeChanged" + width + " " + height);
						
				if ((mVideoWidth != width) || (mVideoHeight != height)) {
					if ((height > 0) && (width > 0)) {
						mVideoWidth = width;
						mVideoHeight = height;

						mSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
						changeVideoSize();
					}
				}
		}

	} 
	
	/**
	 * Only logs; a seek completing changes no state and sends no event.
	 */
	private class MyOnSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {

		@Override
		public void onSeekComplete(IMediaPlayer mp) {
			PlayerLog.i(TAG, "onSeekComplete");	
		}

	} 
	

	/**
	 * Video size from the engine is used only when positive. Otherwise the size from an earlier
	 * size callback still decides the layout. If buffering is still going on, event 112 and the
	 * start event 106 are held back until onInfo sees 702. The pending seek is applied once and
	 * cleared. When the start flag is set, this marks the state PLAYING and sends 106; it makes no
	 * start() call of its own.
	 */
	private class MyOnPreparedListener implements IMediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(IMediaPlayer mp) { 
			PlayerLog.d(TAG,"onPrepared mSeekWhenPrepared "+mSeekWhenPrepared
					+" mStartWhenPrepared "+mStartWhenPrepared);			
			mPlayerState = State.PREPARED;	
			
			
			if ((mp.getVideoWidth() > 0) && (mp.getVideoHeight() > 0)) {
				mVideoWidth = mp.getVideoWidth();
				mVideoHeight = mp.getVideoHeight();
				
				mSurfaceView.getHolder().setFixedSize(mVideoWidth, mVideoHeight);
			}
			PlayerLog.d(TAG, "onPrepared video size: " + mVideoWidth + "/" + mVideoHeight); 
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				changeVideoSize();
			}
				
			if (isBuffering == true ) {				
				skipOnprepareNotifyWhileBuffering = true;
			} else {
				mediaEventCallback.onPlayEvent(112, null);
			}	 
			
			if (mSeekWhenPrepared != 0) {
			    PlayerLog.d(TAG,"onPrepared seekTo "+mSeekWhenPrepared);
				mMediaPlayer.seekTo(mSeekWhenPrepared);
				mSeekWhenPrepared = 0;
			}
			if (mStartWhenPrepared) { 
				PlayerLog.d(TAG,"onPrepared start");
				mPlayerState = State.PLAYING;
				if (!skipOnprepareNotifyWhileBuffering) {
					mediaEventCallback.onPlayEvent(106, null);
				}
			}
		} 
	} 

	/**
	 * Codes 701 and 702 mark the start and end of buffering, and buffering progress is only
	 * forwarded between them. At 702 any prepared and start events held back by onPrepared are
	 * sent in order 112 then 106, and the flag is cleared so they are sent only once. Returning
	 * false leaves the info unconsumed.
	 */
	private class MyOnInfoListener implements IMediaPlayer.OnInfoListener {

		@Override
		public boolean onInfo(IMediaPlayer mp, int what, int extra) {  
			switch(what) {
			case 701:
				 PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_START");
				 isBuffering = true;
				 mediaEventCallback.onPlayEvent(103, null);
				 break;
			case 702:
				PlayerLog.d(TAG, "MEDIA_INFO_BUFFERING_END");
				isBuffering = false;
				mediaEventCallback.onPlayEvent(105, null);	
				if (skipOnprepareNotifyWhileBuffering) {
					mediaEventCallback.onPlayEvent(112, null);	
					mediaEventCallback.onPlayEvent(106, null);
					skipOnprepareNotifyWhileBuffering = false;
				}
				break; 
			case 801:
				mediaEventCallback.onPlayEvent(111, null);
				break;
				
			default:
				PlayerLog.d(TAG, "onInfo what " + what +" extrat " + extra);	
				break;
			}				
			return false;
		}

	}

	/**
	 * Only the first error is handled; later calls while in ERROR return at once without an event.
	 * The position is captured for getTime. No event is sent when stop() caused the error. what
	 * 256 with extra 0 maps to type 300204, and any other pair maps to 300202.
	 */
	private class MyOnErrorListener implements IMediaPlayer.OnErrorListener {

		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) {			
			PlayerLog.i(TAG,"onError what="+what+" extra="+extra);
			PlayerLog.i(TAG,"onError mPlayerState="+mPlayerState);
			
			if (mPlayerState == State.ERROR) { 
				return true;
			}
			
			mPlayerState = State.ERROR;
			timeWhenErrorOccer = (int)mp.getCurrentPosition(); 
			if (skip_complete_message == false) {				

				Bundle bundle = new Bundle();
				if ((256 == what) && (0 == extra)) 
				{
					bundle.putInt("type", 300204);
				} else {
					bundle.putInt("type", 300202);
				}
				mediaEventCallback.onPlayEvent(109, bundle);	
			}
			return true;
		}
	} 


	/**
	 * Completion is not reported after an error or a stop. Setting the state to PAUSED lets
	 * resume() call start() on the engine again.
	 */
	private class MyOnCompletionListener implements IMediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(IMediaPlayer mp) {
			PlayerLog.i(TAG,"onCompletion");

			if ((mPlayerState != State.ERROR) && 
					(skip_complete_message == false)) {
				mPlayerState = State.PAUSED;
				mediaEventCallback.onPlayEvent(110, null);				
			} else {
				PlayerLog.d(TAG,"skip onCompletion");
			}
		}

	} 
	 
	/**
	 * Percent updates outside a 701 to 702 buffering span are dropped.
	 */
	private class MyOnBufferingUpdateListener implements
			IMediaPlayer.OnBufferingUpdateListener { 
		@Override
		public void onBufferingUpdate(IMediaPlayer mp, int percent) {
			if (isBuffering) {
				Bundle bundle = new Bundle();
				bundle.putInt("percent", percent);				
				mediaEventCallback.onPlayEvent(104, bundle);					
			}
			 
		}

	}
	
	/**
	 * Non-empty text is wrapped in a white foreground span over the whole string. An empty string
	 * clears the view.
	 */
	private class MyOnSetSubtitleListener implements IMediaPlayer.OnSetSubtitleListener {
		
		@Override
		public void onSetSubtitle(IMediaPlayer mp, String sub) {
			PlayerLog.i(TAG, "onSetSubtitle" + sub );
			
			if (sub.length()>0) {
				Spannable spanText = Spannable.Factory.getInstance().newSpannable(sub);
				spanText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mSubtiteView.setText(spanText);		
			} else {
				mSubtiteView.setText(sub);
			}		 
			
		}
	}

}
