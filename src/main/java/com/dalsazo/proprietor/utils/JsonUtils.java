/*
 * Wraps one default-configured Gson shared by the whole app for converting objects to and from
 * JSON text.
 */
package com.dalsazo.proprietor.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * json工具类
 */

public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one object serves all callers; any option added to this
     * builder applies to every conversion.
     */
    private static Gson gson =  new GsonBuilder()
            .create();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
