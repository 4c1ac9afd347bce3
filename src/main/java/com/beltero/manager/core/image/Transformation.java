/*
 * Contract for a bitmap transform that takes a target height then width, plus a key that
 * identifies its output.
 */
package com.beltero.manager.core.image;

import android.graphics.Bitmap;

public interface Transformation {
		public Bitmap transform(Bitmap resource, int outHeigt, int outWidth);
		public String getKey();
}
