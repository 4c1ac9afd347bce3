/*
 * Two integer codes that tell MOGUV sources apart from non-MOGUV ones.
 */
package com.beltero.vrplayer.bean;

public class VideoSourceType {
	public static final int MOGUV = 1;
	public static final int NONE_MOGUV = 2;
}
