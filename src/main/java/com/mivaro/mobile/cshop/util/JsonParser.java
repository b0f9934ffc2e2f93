package com.mivaro.mobile.cshop.util;

import com.google.gson.Gson;

/**
 * Turns the JSON answers of the shop server into their models.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static <T> T parse(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
