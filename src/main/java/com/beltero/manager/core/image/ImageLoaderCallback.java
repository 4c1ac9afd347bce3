/*
 * Receives download progress as byte counts, a failure cause, or the finished bitmap together with
 * its source URL and file.
 */
package com.beltero.manager.core.image;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageLoaderCallback {
	public void onProgressChanged(double totalBytesRead, double contentLength);
	public void onFailue(Throwable e);
	public void onSuccess(String url, Bitmap bitmap, File file);
}
