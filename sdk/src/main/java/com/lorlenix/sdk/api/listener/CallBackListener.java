/*
 * A two-way outcome callback: onSuccess with a value, or onFail with a text message.
 */
package com.lorlenix.sdk.api.listener;

public interface CallBackListener<T> {
    void onSuccess(T t);

    void onFail(String error);
}
