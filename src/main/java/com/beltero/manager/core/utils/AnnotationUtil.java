package com.beltero.manager.core.utils;

import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.core.http.annotation.API;

import java.lang.reflect.Field;

/**
 * Fills the @API fields of an object with Retrofit instances of their interface types.
 */
public class AnnotationUtil {

    public static void createAPIInstance(Object target) throws IllegalAccessException {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(API.class)) {
                    Class<?> type = field.getType();
                    field.setAccessible(true);
                    field.set(target, HttpManager.getInstance().getRetrofit(type).create(type));
                }
            }
        }
    }
}
