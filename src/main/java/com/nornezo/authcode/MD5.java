package com.nornezo.authcode;

import com.nornezo.utils.Tools;

import java.security.NoSuchAlgorithmException;

public class MD5 {
    /** 32 lower-case hex digits of the MD5 of the string's bytes. */
    public static String getMD5(String str) throws NoSuchAlgorithmException {
        return Tools.MD5(str);
    }
}
