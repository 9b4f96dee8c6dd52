/*
 * Shared Gson parsing; an empty string gives null, which WySDK checks for, while malformed JSON
 * throws.
 */
package com.lorlenix.sdk.utils;

import com.lorlenix.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
