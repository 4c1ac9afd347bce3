// Stand-in for the com.taltenia VR SDK's GL video renderer. Plain stand-in: no GL here; it keeps
// the geometry, watch mode, format and video size it is given and hands out a texture name.
package com.taltenia;

import android.content.Context;

import com.belravex.player.WhaleyPlayer;

public class VrVideoHelper {
    private static int nextTexture = 1;
    private final int textureId;
    GeoBuffer.Type geoType = GeoBuffer.Type.DEFAULT;
    WhaleyPlayer.WatchModes watchMode = WhaleyPlayer.WatchModes.WATCHMODE_NONE;
    WhaleyPlayer.WPVideoFormat videoFormat = WhaleyPlayer.WPVideoFormat.VF_NONE;
    int width, height;

    public VrVideoHelper(Context context) {
        textureId = nextTexture++;
    }

    public void onCreate() {
    }

    public int getTextureId() {
        return textureId;
    }

    public void onSurfaceCreated() {
    }

    public void onNewFrame(float[] headView) {
    }

    public void onDrawEye(Eye eye) {
    }

    public void onFinishFrame(Viewport viewport) {
    }

    public void onDrawFrame(float[] headView, Eye left, Eye right) {
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void switchGeoType(GeoBuffer.Type type) {
        geoType = type;
    }

    public void setWathcMode(WhaleyPlayer.WatchModes mode) {
        watchMode = mode;
    }

    public void switchVideoFormat(WhaleyPlayer.WPVideoFormat format) {
        videoFormat = format;
    }
}
