package com.beltero.manager.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 实现说明: "yyyy-MM-dd HH:mm:ss" 格式时间的判断与转换
 */
public class DateUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24 * 3600 * 1000L;

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    private static boolean isDayAfterToday(String time, int days) {
        Date date = parse(time);
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return day.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(String time) {
        return isDayAfterToday(time, 0);
    }

    public static boolean isTomorrow(String time) {
        return isDayAfterToday(time, 1);
    }

    public static String foramteToHHMM(String time) {
        return format(time, "HH:mm");
    }

    public static String foramteToYYYYMMDDHHMM(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @return 距开始还剩的天数(不足一天按一天算), 已开始为0
     */
    public static String timeRemain(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        long remain = date.getTime() - System.currentTimeMillis();
        return String.valueOf(remain <= 0 ? 0 : (remain + DAY - 1) / DAY);
    }
}
