/*
 * Shared constants: integer codes for content types, a name suffix, and the Bundle keys
 * BaseRelativeLayout.onCreate uses to hand its presenter the media bean and the half-screen flag.
 */
package com.beltero.vrplayer.base.global;

public class Constants {
	public static final int TYPE_PANO = 1;
	public static final int TYPE_LIVE = 2;
	public static final int TYPE_MOVIE = 3;
	public static final int TYPE_SHORT = 4;
	public static final int TYPE_3D = 5;
	public static final int TYPE_LOCALVIDEO = 13;

	public static final String OCTAHEDRON = "_octahedron";

	/**
	 * Intent Key ,传输媒体的MediaBean
	 */
	public static final String INTENT_MEDIA_BEAN = "intent_media_bean";
	/**
	 * Intent Key ,半屏播放
	 */
	public static final String INTENT_HALF_SCREEN = "intent_half_screen";

}
