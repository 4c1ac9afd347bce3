package com.norsatia.frameratetest.frametest.renderutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView as wide as it is laid out and as high as a 16:9 picture of that width.
 */
public class AutoHeightTextureView extends TextureView {
    public AutoHeightTextureView(Context context) {
        super(context);
    }

    public AutoHeightTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width * 9 / 16);
    }
}
