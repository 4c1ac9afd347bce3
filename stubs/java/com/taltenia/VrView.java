// Stand-in for the com.taltenia VR SDK's GL render view. Plain stand-in: a View that draws
// nothing; like a GL surface view it reports its surface created once attached to a window and
// changed on layout, and shuts the renderer down when detached.
package com.taltenia;

import android.content.Context;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;

public class VrView extends View {
    private StereoRenderer renderer;
    private boolean vrMode, created;
    // the surface comes a moment after attaching, as a GL thread would report it
    private final Runnable surfaceCreated = new Runnable() {
        @Override
        public void run() {
            if (renderer != null && !created && isAttachedToWindow()) {
                created = true;
                renderer.onSurfaceCreated(null);
            }
        }
    };

    public interface StereoRenderer {
        void onRendererShutdown();

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(EGLConfig config);

        void onNewFrame(float[] headView);

        void onDrawEye(Eye eye);

        void onFinishFrame(Viewport viewport);
    }

    public interface Renderer {
        void onDrawFrame(float[] headView, Eye left, Eye right);

        void onFinishFrame(Viewport viewport);

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(EGLConfig config);

        void onRendererShutdown();
    }

    public VrView(Context context) {
        super(context);
    }

    public void setRenderer(StereoRenderer renderer) {
        this.renderer = renderer;
        if (isAttachedToWindow()) {
            post(surfaceCreated);
        }
    }

    public void setRenderMode(int mode) {
    }

    public void requestRender() {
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
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (renderer != null) {
            renderer.onSurfaceChanged(w, h);
        }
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
