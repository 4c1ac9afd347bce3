/*
 * Callback fired when the open button of a HalfScreenView is clicked, letting its host switch to
 * full-screen playback.
 */
package com.beltero.vrplayer.halfscreen;

public interface FullScreenListener {
	/**
	 * 进入全屏模式
	 */
	public void enterFullScreen();
}
