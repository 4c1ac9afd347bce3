// Stand-in for the panorama SDK's view implementation (PFObjectFactory.view): a plain black view.
// No renderer stands behind it; with the licence refused no asset ever plays, so nothing is drawn.
package com.garrabex.android.lib.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.garrabex.android.lib.PFAsset;
import com.garrabex.android.lib.PFNavigationMode;
import com.garrabex.android.lib.PFView;

public class PFViewImpl implements PFView {
    private final View view;

    public PFViewImpl(Activity activity) {
        view = new View(activity);
        view.setBackgroundColor(Color.BLACK);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void displayAsset(PFAsset asset) {
    }

    @Override
    public void setNavigationMode(PFNavigationMode mode) {
    }

    @Override
    public void setMode(int mode, float flag) {
    }

    @Override
    public void setFieldOfView(float degrees) {
    }

    @Override
    public void release() {
    }
}
