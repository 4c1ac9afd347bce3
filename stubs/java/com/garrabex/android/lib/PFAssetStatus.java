// Stand-in for the panorama SDK's PFAssetStatus: the states an asset reports to its observer.
package com.garrabex.android.lib;

public enum PFAssetStatus {
    LOADED, PLAYING, PAUSED, STOPPED, COMPLETE, DOWNLOADING, DOWNLOADED, DOWNLOADCANCELLED, ERROR,
    BUFFERING, BUFFERFULL
}
