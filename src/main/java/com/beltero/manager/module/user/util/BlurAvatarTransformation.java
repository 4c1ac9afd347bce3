/*
 * Image transformation that turns an avatar into a small blurred bitmap, keyed by the avatar URL
 * plus a suffix so the blurred result never shares a key with the plain image of the same URL.
 */
package com.beltero.manager.module.user.util;

import android.graphics.Bitmap;

import com.beltero.manager.core.image.Transformation;
import com.beltero.manager.core.utils.FastBlur;

/**
 * 模糊用户头像
 */
public class  BlurAvatarTransformation implements Transformation {

    private String url;

    public BlurAvatarTransformation(String url){
        this.url = url;
    }
    @Override
    public Bitmap transform(Bitmap source, int targetHeight, int targetWidth) {
        // A recycled bitmap cannot be read, so it is handed back unchanged.
        if (source.isRecycled()){
            return source;
        } else {
            Bitmap bitmap = source;
            // Only images larger than 100 on both sides are shrunk, to exactly 100x100 regardless
            // of aspect ratio: 400x300 becomes 100x100, while 400x80 is blurred at full size.
            if (bitmap.getHeight() > 100 && bitmap.getWidth() > 100){
                bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            }
            Bitmap blurBitmap = FastBlur.doBlur(bitmap, 15, true);
            // If blurring yields null, the untouched source is returned, not the scaled copy.
            if (blurBitmap != null){
                source = blurBitmap;
            }
        }
        return source;
    }

    @Override
    public String getKey() {
        return url + "_Blur";
    }
}
