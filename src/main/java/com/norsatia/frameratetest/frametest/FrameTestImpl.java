package com.norsatia.frameratetest.frametest;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

/**
 * Plays the test video into the given surface and counts the frames that reach it: progress is
 * the played share of the video, the result the frames per second of playing.
 */
public class FrameTestImpl implements IFrameTest, SurfaceTexture.OnFrameAvailableListener {
    public interface ProgressUpdate {
        void onProgress(int progress);

        void onCompleted(TestResult result);
    }

    private static final int PROGRESS_DELAY = 500;
    private final SurfaceTexture surfaceTexture;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String url;
    private ProgressUpdate progressUpdate;
    private MediaPlayer player;
    private Surface surface;
    private volatile int frames;
    private long startedAt;
    private boolean playing;

    public FrameTestImpl(SurfaceTexture surfaceTexture, int width, int height) {
        this.surfaceTexture = surfaceTexture;
        surfaceTexture.setDefaultBufferSize(width, height);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setMediaUrl(String url) {
        this.url = url;
    }

    @Override
    public void setProgressUpdate(ProgressUpdate progressUpdate) {
        this.progressUpdate = progressUpdate;
    }

    @Override
    public void startFrameTest(Activity activity) {
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                frames = 0;
                startedAt = SystemClock.uptimeMillis();
                mp.start();
                handler.post(progress);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish(true);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish(false);
                return true;
            }
        });
        playing = true;
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            finish(false);
        }
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || !playing) return;
            int duration = player.getDuration();
            if (duration > 0 && progressUpdate != null) {
                progressUpdate.onProgress(player.getCurrentPosition() * 100 / duration);
            }
            handler.postDelayed(this, PROGRESS_DELAY);
        }
    };

    private void finish(boolean played) {
        long elapsed = SystemClock.uptimeMillis() - startedAt;
        float rate = played && elapsed > 0 ? frames * 1000f / elapsed : 0;
        shutTest();
        if (progressUpdate != null) {
            if (played) progressUpdate.onProgress(100);
            progressUpdate.onCompleted(new TestResult(played, rate));
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frames++;
    }

    @Override
    public void shutTest() {
        playing = false;
        handler.removeCallbacks(progress);
        surfaceTexture.setOnFrameAvailableListener(null);
        if (player != null) {
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
