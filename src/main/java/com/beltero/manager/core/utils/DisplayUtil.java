package com.beltero.manager.core.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 实现说明: 屏幕尺寸与dip换算, 类加载时即可用
 */
public class DisplayUtil {

    public static int screenW;
    public static int screenH;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }

    public static int convertDIP2PX(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
