package com.beltero.vrplayer.bean;

/**
 * 视频播放控制工具条状态
 * 
 */
public class VideoToolBarState {
	/**
	 * 改变toolbar状态(隐藏时改为显示，显示时改为隐藏)
	 */
	public static final int SWITCH = 1;
	/**
	 * 显示toolbar
	 */
	public static final int SHOW = 2;
	/**
	 * 保持toolbar状态
	 */
	public static final int KEEP = 3;
}
