// Stand-in for the panorama SDK's PFAssetObserver: told of every status an asset goes through.
package com.garrabex.android.lib;

public interface PFAssetObserver {
    void onStatusMessage(PFAsset asset, PFAssetStatus status);
}
