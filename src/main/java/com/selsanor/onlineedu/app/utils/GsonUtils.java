/*
 * Serializes objects to JSON through one shared Gson instance, which can be reused across threads.
 */
package com.selsanor.onlineedu.app.utils;

import com.google.gson.Gson;

/**
 * Request objects to the JSON the services send.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
