/*
 * Formats a millisecond count as zero-padded minutes:seconds; for example, 125000 gives "02:05".
 */
package com.beltero.vrplayer.utils;

public class TimeUtil {

	public static String getShowTime(int time) {

		int seconds = time / 1000;

		// Minutes are not wrapped into hours, so 3700000 ms gives "61:40".
		int minute = seconds / 60;
		int second = seconds % 60;

		return String.format("%02d:%02d", minute, second);

	}

}
