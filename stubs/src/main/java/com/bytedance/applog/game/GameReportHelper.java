package com.bytedance.applog.game;

import android.util.Log;

/**
 * Stand-in for ByteDance's game event reporter: each event is only logged, with its values, under
 * the tag "AppLog".
 */
public class GameReportHelper {
    public static void onEventLogin(String method, boolean isSuccess) {
        Log.d("AppLog", "login method=" + method + " success=" + isSuccess);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        Log.d("AppLog", "register method=" + method + " success=" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        Log.d("AppLog", "purchase " + type + "," + name + "," + id + "," + num + "," + channel
                + "," + currency + " success=" + isSuccess + " amount=" + amount);
    }
}
