/*
 * Integer codes for stream quality; NONE is 1 and the three quality levels follow as 2 to 4.
 */
package com.beltero.vrplayer.bean;

/**
 * 码流环境变量
 * 
 */
public class VideoBitType {
	public static final int NONE = 1;
	/**
	 * 原画
	 */
	public static final int ST = 2;
	/**
	 * 标清
	 */
	public static final int SD = 3;
	/**
	 * 高清
	 */
	public static final int HD = 4;
}
