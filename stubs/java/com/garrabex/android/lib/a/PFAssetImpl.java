// Stand-in for the panorama SDK's asset implementation (PFObjectFactory's assetFrom* methods).
// The SDK plays only under a licence key registered through PFObjectFactory.registerLicenseKey.
// The app registers none, and this stand-in has no way to tell a valid key, so it accepts none:
// play() reports ERROR to the observer and the asset never plays. No decoder stands behind it.
package com.garrabex.android.lib.a;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.garrabex.android.lib.PFAsset;
import com.garrabex.android.lib.PFAssetObserver;
import com.garrabex.android.lib.PFAssetStatus;

public class PFAssetImpl implements PFAsset {
    private final String url;
    private PFAssetObserver observer;
    private PFAssetStatus status = PFAssetStatus.STOPPED;
    private float time;

    public PFAssetImpl(Context context, AssetFileDescriptor afd) {
        url = null;
    }

    public PFAssetImpl(Context context, Uri uri) {
        url = String.valueOf(uri);
    }

    public PFAssetImpl(Activity activity, String path) {
        url = path;
    }

    public void setObserver(PFAssetObserver observer) {
        this.observer = observer;
    }

    private void setStatus(PFAssetStatus status) {
        this.status = status;
        if (observer != null) observer.onStatusMessage(this, status);
    }

    @Override
    public void play() {
        // the licence is refused (see the top comment)
        setStatus(PFAssetStatus.ERROR);
    }

    @Override
    public void pause() {
        if (status == PFAssetStatus.PLAYING) setStatus(PFAssetStatus.PAUSED);
    }

    @Override
    public void stop() {
        time = 0;
        setStatus(PFAssetStatus.STOPPED);
    }

    @Override
    public void release() {
        observer = null;
    }

    @Override
    public PFAssetStatus getStatus() {
        return status;
    }

    @Override
    public float getPlaybackTime() {
        return time;
    }

    @Override
    public void setPLaybackTime(float seconds) {
        time = seconds;
    }

    /** Assets are read from their source as they play; nothing is downloaded ahead. */
    @Override
    public float getDownloadProgress() {
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
