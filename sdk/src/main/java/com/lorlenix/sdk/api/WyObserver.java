/*
 * A do-nothing Observer base: every callback is empty except onError, which logs under the WySDK
 * tag, so subclasses override only the callbacks they need.
 */
package com.lorlenix.sdk.api;

import com.lorlenix.io.reactivex.Observer;
import com.lorlenix.io.reactivex.disposables.Disposable;
import com.lorlenix.sdk.utils.LogUtil;

/**
 * 网络请求的基础回调：默认只记录错误
 */
public class WyObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("request error: " + e);
    }

    @Override
    public void onComplete() {
    }
}
