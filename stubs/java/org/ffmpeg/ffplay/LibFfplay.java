// Stand-in for the native ffplay engine (libffplay through org.ffmpeg.ffplay.LibFfplay).
// Plain stand-in: no decoding; it reports a source prepared on the main looper, keeps the
// playing flag and the position it is told, and answers seeks.
package org.ffmpeg.ffplay;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class LibFfplay implements IMediaPlayer {
    private static LibFfplay instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private String source;
    private boolean playing;
    private long position;

    public static synchronized LibFfplay getInstance() {
        if (instance == null) instance = new LibFfplay();
        return instance;
    }

    public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    public void setOnCompletionListener(OnCompletionListener l) { }
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekCompleteListener = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { }
    public void setOnErrorListener(OnErrorListener l) { }
    public void setOnInfoListener(OnInfoListener l) { }
    public void setOnSetSubtitleListener(OnSetSubtitleListener l) { }

    public void setDisplay(SurfaceHolder holder) { }

    public void setDataSource(String url) throws IOException {
        if (url == null) throw new IOException("no source");
        source = url;
        position = 0;
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source != null && preparedListener != null) preparedListener.onPrepared(LibFfplay.this);
            }
        });
    }

    public void start() { playing = true; }
    public void pause() { playing = false; }
    public void stop() { playing = false; }
    public boolean isPlaying() { return playing; }

    public void seekTo(int msec) {
        position = msec;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) seekCompleteListener.onSeekComplete(LibFfplay.this);
            }
        });
    }

    public long getCurrentPosition() { return position; }
    public long getDuration() { return 0; }
    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }

    public void deinit() {
        playing = false;
        source = null;
    }
}
