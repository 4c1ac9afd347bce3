package com.belravex.player.core;

import com.belravex.player.SetDataSourceParams;
import com.belravex.player.WhaleyPlayer;
import com.belravex.player.utils.ProxyWapperInterface;

/**
 * A playback engine behind MoreTvPlayerImpl. Times are in milliseconds.
 */
public interface MediaPlayerInterface {
    MediaPlayerType getType();

    boolean isPaused();

    boolean isPlaying();

    boolean isSeekable();

    int getDisplayMode();

    int getVideoWidth();

    int getVideoHeight();

    long getLength();

    long getTime();

    void destroy(boolean detachFromMainThread);

    void enableVrMode(boolean enable);

    void enableVrSensor(boolean enable);

    void pause();

    void resume();

    void setDataSourceAndPlay(String url, boolean useAgent, SetDataSourceParams params);

    void setDataSourceAndPlay(String url, boolean useAgent, long startPosition);

    void setDisplayMode(int mode, boolean withAnimation);

    void setHttpAgentCallback(ProxyWapperInterface proxy);

    void setTime(long milliSecond);

    void setVideoRegion(int x, int y, int w, int h);

    void stop();

    void switchMonocularOrStereo(boolean isMonocular);

    void switchVideoFormat(WhaleyPlayer.WPVideoFormat videoFormat);

    void switchWatchMode(WhaleyPlayer.WatchModes watchMode);

    void vrResetRotation();

    void vrSetFOV(float degree);

    void vrSetRotation(float x, float y, float z);
}
