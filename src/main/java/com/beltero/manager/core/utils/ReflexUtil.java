package com.beltero.manager.core.utils;

import java.lang.reflect.Field;

/**
 * 实现说明: 读写类中声明的(私有)字段
 */
public class ReflexUtil {

    public static Object getField(String className, Object target, String fieldName) {
        try {
            return field(className, fieldName).get(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setField(String className, Object target, String fieldName, Object value) {
        try {
            field(className, fieldName).set(target, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Field field(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field;
    }
}
