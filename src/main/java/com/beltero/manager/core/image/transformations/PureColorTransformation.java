/*
 * Recolors a bitmap to one solid color while keeping its shape and transparency. The alpha channel
 * is extracted and drawn with a solid paint onto a new transparent ARGB_8888 bitmap of the same
 * size. The requested output dimensions are ignored, and a recycled input is returned unchanged.
 */
package com.beltero.manager.core.image.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.beltero.manager.core.image.Transformation;

public class PureColorTransformation implements Transformation {

    private int color;
    private Object url;

    public PureColorTransformation(Object url, int color) {
        this.url = url;
        this.color = color;
    }

    @Override
    public Bitmap transform(Bitmap resource, int outHeigt, int outWidth) {
        if (!resource.isRecycled()) {
            Bitmap mAlphaBitmap = Bitmap.createBitmap(
                    resource.getWidth(), resource.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(mAlphaBitmap);
            Paint mPaint = new Paint();
            mPaint.setColor(color);
            // When an alpha-only bitmap is drawn, the paint color fills each pixel, scaled by that
            // pixel's alpha. Fully transparent areas therefore stay transparent.
            Bitmap alphaBitmap = resource.extractAlpha();  //αBitmap
            mCanvas.drawBitmap(alphaBitmap, 0, 0, mPaint);
            return mAlphaBitmap;
        }
        return resource;
    }

    @Override
    public String getKey() {
        // The key includes both the source and the color, so different tints of one image get
        // different keys. url must be non-null because toString is called on it.
        return url.toString() + "_" + color + "_PureColorImage";
    }
}
