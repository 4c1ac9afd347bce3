package com.beltero.manager.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.beltero.manager.bean.ContentBean;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 实现说明: 字符串工具
 */
public class StrUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    public static boolean isMobileNo(String text) {
        return text != null && Pattern.matches("^1[3-9]\\d{9}$", text);
    }

    /**
     * 长度: 中文字符计3, 其他计1
     */
    public static int lengthWithChineseSize3(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) >= 0x4e00 && text.charAt(i) <= 0x9fa5 ? 3 : 1;
        }
        return length;
    }

    public static String listToString(List<?> list) {
        return list == null ? "" : TextUtils.join(" ", list);
    }

    /**
     * 播放量文字, 超过一万以"万"为单位; the count is the programme's (whaleydata.metadata.playCount)
     */
    public static String getAmountString(ContentBean data) {
        long amount = data.getWhaleydata() != null && data.getWhaleydata().metadata != null ? data.getWhaleydata().metadata.playCount : 0;
        return (amount > 10000 ? (amount / 1000 / 10f) + "万" : String.valueOf(amount)) + "次播放";
    }

    public static String encodeUrl(String url) {
        return url == null ? null : Uri.encode(url, ":/?&=%#@+,;");
    }
}
