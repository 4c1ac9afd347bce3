/*
 * Puts a window into full-screen playback mode. It keeps the screen on and ORs hide-navigation,
 * fullscreen and sticky-immersive flags into the decor view's current system UI flags, choosing
 * which flags to add by API level.
 */
package com.beltero.vrplayer.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class NavigationUtil {


	public static void hideNavigationBar(Window window) {


		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Starting from the current flags keeps any bits already set instead of overwriting them.
		int uiOptions = window.getDecorView().getSystemUiVisibility();


		if (Build.VERSION.SDK_INT >= 18) {
			uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else if (Build.VERSION.SDK_INT >= 16) {
			uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		} else if (Build.VERSION.SDK_INT >= 14) {
			uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		window.getDecorView().setSystemUiVisibility(uiOptions);

	}
}
