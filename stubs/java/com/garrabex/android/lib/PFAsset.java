// Stand-in for the panorama SDK's PFAsset (the video source a PFView shows), as
// manager.mediaplayer.VRPanPlayerActivity and PFObjectFactory call it.
package com.garrabex.android.lib;

public interface PFAsset {
    void play();

    void pause();

    void stop();

    void release();

    PFAssetStatus getStatus();

    /** Position in seconds. */
    float getPlaybackTime();

    void setPLaybackTime(float seconds);

    float getDownloadProgress();

    String getUrl();
}
