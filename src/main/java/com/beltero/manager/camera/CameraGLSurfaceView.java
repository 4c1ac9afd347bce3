/*
 * Shows the camera preview with OpenGL ES 2.0: the GL thread creates an external OES texture
 * wrapped in a SurfaceTexture, gives that SurfaceTexture to CameraController once the surface has
 * a size, and redraws only when the SurfaceTexture reports a new frame. Each draw takes the newest
 * frame, reads its transform matrix and passes it with the stored view size to VideoDrawer.
 * initRenderer must run before the view is attached, because it installs this object as the
 * renderer. Orientation is kept here and forwarded to the drawer, which may not exist yet.
 */
package com.beltero.manager.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraGLSurfaceView extends GLSurfaceView implements SurfaceTexture.OnFrameAvailableListener , GLSurfaceView.Renderer {

    private Context context;
    private SurfaceTexture surfaceTexture;

    private int textureId = -1;
    private VideoDrawer drawer;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private int orientation = 0;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Call once, before the view is attached; GLSurfaceView throws IllegalStateException if
     * setRenderer is called a second time.
     */
    public void initRenderer(int orientation) {
        //设置EGL版本
        setEGLContextClientVersion(2);
        setRenderer(this);
        //按需渲染，收到新帧时调用requestRender()
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        this.orientation = orientation;
    }


    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // The GL context can be recreated, for example after a pause, so the SurfaceTexture bound
        // to the old texture is released before a new texture is made.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        textureId = createTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);

        // A new drawer is built for each new texture id, using whatever orientation was stored
        // before the surface existed.
        drawer = new VideoDrawer(textureId,orientation);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Only half the surface width is passed on to the drawer, for example a 1080 pixel wide
        // surface gives viewWidth 540.
        viewWidth = width/2;
        viewHeight = height;
        //相机未打开时才打开，只设置一次
        if (!CameraController.getInstance().isCameraOpened()) {
            // onSurfaceCreated has already run on this thread, so surfaceTexture is set when the
            // camera receives it.
            CameraController.getInstance().openCamera(surfaceTexture, 1.33f);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // updateTexImage must run on the GL thread and before getTransformMatrix, so that the
        // matrix belongs to the frame just latched.
        surfaceTexture.updateTexImage();

        float[] matrix = new float[16];
        //获得变换矩阵
        surfaceTexture.getTransformMatrix(matrix);

        //把矩阵传入到VideoDrawer中
        drawer.draw(matrix,viewWidth,viewHeight);
    }



    @Override
    public void onPause() {
        super.onPause();
        // Releasing here lets the isCameraOpened check in onSurfaceChanged open the camera again
        // when the surface returns.
        CameraController.getInstance().releaseCamera();
    }




    /**
     * 创建渲染外部图像的纹理
     */
    private int createTexture() {
        //在显卡中创建一个新的纹理
        int[] texture = new int[1];
        GLES20.glGenTextures(1,texture,0);
        //绑定这个纹理，这个纹理是在显存中
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        //这几个函数定义了处理画面放大缩小时的方式
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR);
        //纹理坐标超出范围时截取到边缘
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE);
        return texture[0];
    }


    /**
     * May run before onSurfaceCreated; the value is then only stored and is picked up when the
     * drawer is created.
     */
    public void setDrawerOrientation(int orientation){
        this.orientation = orientation;
        if(drawer!=null)
        drawer.setOrientation(this.orientation);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Because the render mode is RENDERMODE_WHEN_DIRTY, this request is the only thing that
        // schedules onDrawFrame.
        this.requestRender();
    }
}
