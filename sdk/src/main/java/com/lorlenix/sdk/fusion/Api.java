/*
 * A singleton that posts a test report to the backend's "report" path as a JSON object with type
 * and data fields. The reply is ignored, and failures are only logged by the base WyObserver.
 */
package com.lorlenix.sdk.fusion;

import com.lorlenix.google.gson.JsonObject;
import com.lorlenix.okhttp3.ResponseBody;
import com.lorlenix.sdk.api.WyObserver;
import com.lorlenix.sdk.utils.HttpUtil;
import com.lorlenix.sdk.utils.RequestUtil;

/**
 * 上报测试数据到服务器
 */
public class Api {
    private static final Api sInstance = new Api();

    public static Api getInstance() {
        return sInstance;
    }

    public void testReport(String type, String json) {
        JsonObject report = new JsonObject();
        report.addProperty("type", type);
        // json is added as a string property, so it arrives escaped inside "data", not as a nested
        // object.
        report.addProperty("data", json);
        HttpUtil.getInstance().post("report", RequestUtil.getInstance().createBody(report),
                new WyObserver<ResponseBody>());
    }
}
