/*
 * Stores and reads one integer "clear level" in a private preferences file whose file name and key
 * are both the LEVEL string. Readers get DEFAULT_LEVEL (0, the same value as LEVEL_1) until a
 * value is written.
 */
package com.beltero.vrplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {

	public static final String LEVEL = "clear_level";

	public static final int LEVEL_1 = 0;
	public static final int LEVEL_2 = 1;

	public static final int DEFAULT_LEVEL = 0;

	public static void setClearLevel(Context mContext, int level) {

		SharedPreferences sp = mContext.getSharedPreferences(
				LEVEL, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sp.edit();

		editor.putInt(LEVEL, level);
		// commit() writes synchronously before returning, so a getClearLevel call made right after
		// sees the new value.
		editor.commit();
	}

	public static int getClearLevel(Context mContext) {

		SharedPreferences sp = mContext.getSharedPreferences(
				LEVEL, Context.MODE_PRIVATE);

		return sp.getInt(LEVEL, DEFAULT_LEVEL);
	}

}
