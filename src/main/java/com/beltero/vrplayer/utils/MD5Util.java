package com.beltero.vrplayer.utils;

import com.nornezo.utils.Tools;

public class MD5Util {
    /** 32 lower-case hex digits. */
    public static String getMD5String(String str) {
        return Tools.MD5(str);
    }
}
