package com.beltero.manager.core.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.beltero.manager.core.utils.FastBlur;

/**
 * Draws a blurred copy of a bitmap (a screen shot of the content) shifted by the draw offset, so a
 * bar shows the blurred strip of content behind it.
 */
public class BlurDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap blurred;
    private int offsetX;
    private int offsetY;

    public BlurDrawable(Bitmap source, int radius) {
        if (source != null) {
            blurred = FastBlur.doBlur(source, radius, false);
        }
    }

    public void setDrawOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (blurred != null) {
            canvas.save();
            canvas.clipRect(getBounds());
            canvas.drawBitmap(blurred, -offsetX, -offsetY, paint);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
