// Stand-in for the Google VR SDK's panorama widget (com.google.vr.sdk.widgets.pano.VrPanoramaView):
// shows the equirectangular bitmap it is given as a flat window that starts at the yaw in
// offsetDegrees and covers the view's height, without the GL sphere.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.vr.sdk.widgets.common.VrWidgetView;

public class VrPanoramaView extends VrWidgetView {
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public VrPanoramaView(Context context) {
        super(context);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null bitmap clears the picture. */
    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        this.bitmap = bitmap;
        resumeRendering();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Show as much of the panorama's width as keeps the aspect ratio at the view's height.
        int srcW = Math.min(bw, Math.max(1, bh * getWidth() / getHeight()));
        float yaw = getOffsetDegrees().x % 360f;
        if (yaw < 0) {
            yaw += 360f;
        }
        int left = (int) (yaw / 360f * bw);
        int firstW = Math.min(srcW, bw - left);
        int split = getWidth() * firstW / srcW;
        src.set(left, 0, left + firstW, bh);
        dst.set(0, 0, split, getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
        if (firstW < srcW) {
            // The window wraps around the panorama's seam.
            src.set(0, 0, srcW - firstW, bh);
            dst.set(split, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    public static class Options {
        public Options() {
        }
    }
}
