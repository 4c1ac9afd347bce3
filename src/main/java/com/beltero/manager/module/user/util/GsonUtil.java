package com.beltero.manager.module.user.util;

import com.google.gson.Gson;

/**
 * The one Gson instance of the app.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
