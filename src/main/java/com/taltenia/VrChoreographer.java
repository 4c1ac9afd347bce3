/*
 * Bridges the UI thread's Choreographer to native code. Start registers the single static handler.
 * Each doFrame passes the vsync time to native code and reposts itself, so frames keep arriving
 * until stop removes the callback.
 */
package com.taltenia;

import android.app.Activity;
import android.view.Choreographer;

public class VrChoreographer implements Choreographer.FrameCallback {
	public static VrChoreographer handler = null;
	public static Choreographer choreographerInstance;

	public static native void nativeVsync(long frameTimeNanos);

	public static void startVsyncByActivity(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				choreographerInstance = Choreographer.getInstance();
				// Removing before posting keeps repeated starts from registering the handler
				// twice.
				choreographerInstance.removeFrameCallback(handler);
				choreographerInstance.postFrameCallback(handler);
			}
		});
	}

	public static void stopVsyncByActivity(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				choreographerInstance.removeFrameCallback(handler);
			}
		});
	}

	@Override
	public void doFrame(long frameTimeNanos) {
		nativeVsync(frameTimeNanos);
		choreographerInstance.postFrameCallback(this);
	}

	static {
		// The native library must load before nativeVsync can be called. VrConfig supplies its
		// name.
		System.loadLibrary(VrConfig.NATIVE_FILE);
		handler = new VrChoreographer();
	}
}
