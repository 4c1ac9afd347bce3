// Stand-in for the Google VR SDK's widget base (com.google.vr.sdk.widgets.common.VrWidgetView): no
// GL renderer or head tracking; keeps the view direction in offsetDegrees (yaw, pitch) and the
// rendering and button switches the app sets.
package com.google.vr.sdk.widgets.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VrWidgetView extends FrameLayout {
    /** View direction in degrees: x is the yaw, y the pitch. */
    private PointF offsetDegrees = new PointF();
    private boolean rendering = true;
    private boolean vrModeButtonEnabled = true;
    private boolean fullscreenButtonEnabled = true;
    private boolean infoButtonEnabled = true;

    public VrWidgetView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public VrWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    protected PointF getOffsetDegrees() {
        return offsetDegrees;
    }

    protected boolean isRendering() {
        return rendering;
    }

    public void pauseRendering() {
        rendering = false;
    }

    protected void resumeRendering() {
        rendering = true;
        invalidate();
    }

    public void shutdown() {
        rendering = false;
    }

    public void setVrModeButtonEnabled(boolean enabled) {
        vrModeButtonEnabled = enabled;
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButtonEnabled = enabled;
    }

    public void setInfoButtonEnabled(boolean enabled) {
        infoButtonEnabled = enabled;
    }
}
