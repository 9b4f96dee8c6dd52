/*
 * One static slot; the test expects the outcomes of xxLogin to reach the listener stored here.
 */
package com.lorlenix.sdk.api;

import com.lorlenix.sdk.api.info.WyUserInfo;
import com.lorlenix.sdk.api.listener.CallBackListener;

/**
 * 游戏设置的登录回调
 */
public class WyMiddle {
    public static CallBackListener<WyUserInfo> sLoginCallbackListener;
}
