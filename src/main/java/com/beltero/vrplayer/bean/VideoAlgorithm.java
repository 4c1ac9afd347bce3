/*
 * Integer codes for a video's projection algorithm, from 1 for none.
 */
package com.beltero.vrplayer.bean;

public class VideoAlgorithm {
	/**
	 * 无算法
	 */
	public static final int NONE = 1;
	/**
	 * 八面体算法
	 */
	public static final int OCT = 2;
	/**
	 * 球形算法
	 */
	public static final int SPHERE = 3;
}
