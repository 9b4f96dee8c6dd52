/*
 * Turns any object into a JSON request body with the content type application/json; charset=utf-8.
 */
package com.lorlenix.sdk.utils;

import com.lorlenix.google.gson.Gson;
import com.lorlenix.okhttp3.MediaType;
import com.lorlenix.okhttp3.RequestBody;

public class RequestUtil {
    private static final RequestUtil sInstance = new RequestUtil();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestUtil getInstance() {
        return sInstance;
    }

    public RequestBody createBody(Object obj) {
        // A new default Gson on each call: field names become keys and null fields are omitted.
        return RequestBody.create(JSON, new Gson().toJson(obj));
    }
}
