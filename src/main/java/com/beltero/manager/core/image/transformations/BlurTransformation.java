/*
 * Blurs a bitmap with a fixed radius, first cropping a centered 280 by 440 window when the
 * requested output size is at least that large. The key ties the result to the source URL.
 */
package com.beltero.manager.core.image.transformations;

import android.graphics.Bitmap;

import com.beltero.manager.core.image.Transformation;
import com.beltero.manager.core.utils.FastBlur;

public class BlurTransformation implements Transformation{
		
		private String url;
		public BlurTransformation(String url){
			this.url = url;
		}
		
		@Override
		public Bitmap transform(Bitmap resource, int outHeigt, int outWidth) {
			if (!resource.isRecycled()) {
				Bitmap bitmap = resource;
				if (outWidth >= 280 && outHeigt >= 440) {
					// The offsets center the window within the output size; for example, a width
					// of 400 gives x = (400-280)*0.5 = 60.
					int x = (int) ((outWidth- 280) * 0.5);
					int y = (int) ((outHeigt - 440) * 0.5);
					bitmap = Bitmap.createBitmap(bitmap, x, y,
							280, 440);
				}
				Bitmap bm = FastBlur.doBlur(bitmap, 120, true);
				if (bm != null) {
					return bm;
				}
			}
			// A recycled input, or a null result from the blur, falls back to the original bitmap.
			return resource;
		}

		@Override
		public String getKey() {
			return url+"_Blur";
		}
}
