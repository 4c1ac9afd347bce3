// Stand-in for the com.taltenia VR SDK's TextureView renderer. Plain stand-in: a View that draws
// nothing and reports its surface created once attached to a window.
package com.taltenia;

import android.content.Context;
import android.view.View;

public class VrTextureView extends View {
    private StereoRenderer renderer;
    private boolean vrMode, created;
    // the surface comes a moment after attaching, as a GL thread would report it
    private final Runnable surfaceCreated = new Runnable() {
        @Override
        public void run() {
            if (renderer != null && !created && isAttachedToWindow()) {
                created = true;
                renderer.onSurfaceCreated();
            }
        }
    };

    public interface StereoRenderer {
        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated();

        void onNewFrame(float[] headView);

        void onDrawEye(Eye eye);

        void onFinishFrame(Viewport viewport);

        void onRendererShutdown();
    }

    public interface Renderer {
        void onFinishFrame(Viewport viewport);

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated();

        void onRendererShutdown();

        void onDrawFrame(float[] headView, Eye left, Eye right);
    }

    public VrTextureView(Context context) {
        super(context);
    }

    public void setRenderer(StereoRenderer renderer) {
        this.renderer = renderer;
        if (isAttachedToWindow()) {
            post(surfaceCreated);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void setVrMode(boolean on) {
        vrMode = on;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(surfaceCreated);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (renderer != null && created) {
            renderer.onRendererShutdown();
        }
        created = false;
        super.onDetachedFromWindow();
    }
}
