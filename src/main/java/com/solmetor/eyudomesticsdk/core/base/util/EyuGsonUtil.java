/*
 * One Gson for the whole SDK, which is fine as Gson is thread-safe.
 */
package com.solmetor.eyudomesticsdk.core.base.util;

import com.google.gson.Gson;

public class EyuGsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
