// Stand-in for the panorama SDK's PFView (the view that renders an asset on a sphere, flat or side
// by side), as manager.mediaplayer.VRPanPlayerActivity and PFObjectFactory call it.
package com.garrabex.android.lib;

import android.view.View;

public interface PFView {
    View getView();

    void displayAsset(PFAsset asset);

    void setNavigationMode(PFNavigationMode mode);

    void setMode(int mode, float flag);

    void setFieldOfView(float degrees);

    void release();
}
