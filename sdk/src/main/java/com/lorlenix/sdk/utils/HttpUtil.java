/*
 * A singleton that POSTs request bodies to sBaseUrl plus a path with OkHttp and hands the response
 * body to an Rx Observer. The call runs on Schedulers.io(), and because nothing switches threads,
 * observers' onNext and onError run there too. sBaseUrl is a mutable static that is read on each
 * post, so the test can point it at another port between calls.
 */
package com.lorlenix.sdk.utils;

import com.lorlenix.io.reactivex.Observable;
import com.lorlenix.io.reactivex.Observer;
import com.lorlenix.io.reactivex.schedulers.Schedulers;
import com.lorlenix.okhttp3.OkHttpClient;
import com.lorlenix.okhttp3.Request;
import com.lorlenix.okhttp3.RequestBody;
import com.lorlenix.okhttp3.ResponseBody;

public class HttpUtil {
    /**
     * 后端地址（默认为本机上后端替身的端口）
     */
    public static String sBaseUrl = "http://127.0.0.1:8765/";

    private static final HttpUtil sInstance = new HttpUtil();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpUtil getInstance() {
        return sInstance;
    }

    /**
     * 通知服务器订单
     */
    public void notifyServer(RequestBody body, Observer<ResponseBody> observer) {
        post("notify", body, observer);
    }

    public void post(String path, RequestBody body, Observer<ResponseBody> observer) {
        final Request request = new Request.Builder().url(sBaseUrl + path).post(body).build();
        // execute blocks on the io thread. A non-2xx reply still reaches onNext with its body;
        // only failures to get a reply go to onError.
        Observable.fromCallable(() -> client.newCall(request).execute().body())
                .subscribeOn(Schedulers.io()).subscribe(observer);
    }
}
