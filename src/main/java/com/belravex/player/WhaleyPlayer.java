package com.belravex.player;

import android.app.Activity;

import com.belravex.Subtitle.ExtSubtitle;
import com.belravex.Subtitle.SubtitleInfo;
import com.belravex.videoParser.result.ParsedResultInfo;

/**
 * Common playback contract; every factory in WhaleyPlayerStore returns a MoreTvPlayerImpl behind
 * it.
 */
public interface WhaleyPlayer {
    // display mode
    int SURFACE_BEST_FIT = 0;
    int SURFACE_FILL = 1;
    int SURFACE_16_9 = 2;
    int SURFACE_4_3 = 3;
    int SURFACE_ORIGINAL = 4;
    int SURFACE_235_100=5;
    /**
     * MIN and MAX bound the display mode values above, 0 through 5. A mode added after
     * SURFACE_235_100 needs MAX raised to stay in range.
     */
    int SURFACE_ASPECT_MIN = 0;
    int SURFACE_ASPECT_MAX = 5;

    /**
     * WATCHMODE_NONE, like VF_NONE and VIDEOPATTERN_NONE, is the unset value rather than a real
     * mode.
     */
    enum WatchModes{
        WATCHMODE_NONE,
        WATCHMODE_PLAN,// normal 2d
        WATCHMODE_PANO_OCTAHEDRON,
        WATCHMODE_PANO_SPHEROME
    }
    /**
     * video format
     */
    enum WPVideoFormat{
        VF_NONE,
        VF_2D,
        VF_3D_SIDEBYSIDE,
        VF_3D_OVERUNDER
    }

    /**
     * player type
     */
    enum PlayerTypes {
        /**
         * 系统播放器
         */
        NATIVE_PLAYER,
        /**
         * 第三方播放器
         */
        THRID_PARTY_PLAYER,
        /**
         * 搜狐播放器
         */
        SOHU_ONLY_PLAYER,
    }


    /**
     * setup data sources and play
     *
     * @param url
     * @param param
     */
    void setDataSourceAndPlay(String url, SetDataSourceParams param);


    /**
     * setup data sources&start play position.
     *
     * @param url
     * @param resultInfo
     * @param startPosition
     */
    void setDataSourceAndPlay(String url, ParsedResultInfo resultInfo, long startPosition);

    /**
     * set title head and tail skip enable
     *
     * @param enable
     */
    void enableSkipTitleTail(boolean enable);

    /**
     * set current activity to player.
     *
     * @param curActivity
     */
    void setCurrentActivity(Activity curActivity);

    /**
     * Lets callers compare a player with WhaleyPlayerStore.getHigherPriorityPlayer() before
     * calling switchType.
     */
    PlayerTypes getType();

    long getCurrentTime();

    long getTotalTime();

    long getSpeed();

    long getAverageSpeed();

    double getSpeedJitter();

    /**
     * Takes two separate limits: a general play timeout and one for the first buffering.
     */
    void setPlayTimeout(long timeout, long firstBufTimeout);

    /**
     *
     * @param path
     * @param delayInMs
     * @param listener
     */
    void setSubtitleOne(String path, long delayInMs, ExtSubtitle.OnTimedTextListener listener);

    /**
     *
     * @param subtitleInfo
     * @param listener
     */
    void setSubtitleOne(SubtitleInfo subtitleInfo, ExtSubtitle.OnTimedTextListener listener);
    /**
     *
     * @param delayInMs
     */
    void setSubtitleOneDelay(long delayInMs);

    /**
     *
     * @param path
     * @param delayInMs
     * @param listener
     */
    void setSubtitleTwo(String path, long delayInMs, ExtSubtitle.OnTimedTextListener listener);

    /**
     *
     * @param subtitleInfo
     * @param listener
     */
    void setSubtitleTwo(SubtitleInfo subtitleInfo, ExtSubtitle.OnTimedTextListener listener);

    /**
     *
     * @param delayInMs
     */
    void setSubtitleTwoDelay(long delayInMs);
    
    /**
     * switch wathc mode , like plan, pano
     * @param mode
     */
    void switchWatchMode(WatchModes mode);
    
    /**
     * switch video format, like 2d,3d
     * @param videoFormat
     */
    void switchVideoFormat(WPVideoFormat videoFormat);
    
    /**
     * 开启单目模式或者开启双目模式. true为单目模式
     * @param on
     */
    void switchMonocularOrStereo(boolean on);

    void pause();

    void resume();

    /**
     * @param mode
     * @param isSmall
     */
    void setDisplayMode(int mode, boolean isSmall);

    int getDisplayMode();

    /**
     * @param left
     * @param top
     * @param width
     * @param height
     */
    void setBoundary(int left, int top, int width, int height);

    boolean isPlaying();

    void stop();

    /**
     *
     * @param millSec
     */
    void seekTo(long millSec);

    void destroy();

    /**
     *
     * @param enable
     */
    void enableVrMode(boolean enable);


    /**
     *
     * @param playerType
     * @return
     */
    boolean switchType(PlayerTypes playerType);

    /**
     *
     * @param enable
     */
    void enableVrSensor(boolean enable);

    /**
     *
     * @param fov
     */
    void vrSetFOV(float fov);

    /**
     * Returns the view to its default orientation, as opposed to vrSetRotation, which sets
     * explicit angles.
     */
    void vrResetRotation();

    /**
     *
     * @param x
     * @param y
     * @param z
     */
    void vrSetRotation(float x, float y, float z);
}
