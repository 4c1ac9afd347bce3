/*
 * Callbacks the presenter uses to drive the player screen: seek bar setup and progress, control
 * enabling and visibility, watch-mode and definition widgets, completion and error states, and the
 * layout that hosts the video.
 */
package com.beltero.vrplayer;

import android.widget.FrameLayout;

import com.beltero.vrplayer.base.mvp.view.BaseMVPView;

public interface VRPanPlayerView extends BaseMVPView {

    void initSeekBar(int duration);

    void initWidget(String title, int type);

    void showTips(boolean local);

    void setWatchingMode(boolean watchingMode);

    void initBitTypeBtn(int definitionType);

    void initLocalVideoView();

    void onCompleted();

    FrameLayout getVideoLayout();

    void switchWidgetEnable(boolean enable);

    void switchWidgetVisible(boolean visible);

    void onProgress(int progress);

    void onPlay(boolean play);

    void onError();
}
