package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ByteDance's AppLog, which no registry serves here: it only logs what it is given,
 * under the tag "AppLog", so that a run can see the init and its settings.
 */
public class AppLog {
    /**
     * Only logged; the real AppLog encrypts and compresses uploads when set.
     */
    public static void setEncryptAndCompress(boolean enable) {
        Log.d("AppLog", "setEncryptAndCompress " + enable);
    }

    public static void init(Context context, InitConfig config) {
        Log.d("AppLog", "init " + config);
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        Log.d("AppLog", "init " + config + " with activity");
    }
}
