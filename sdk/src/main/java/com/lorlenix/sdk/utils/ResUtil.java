/*
 * Keeps the application context in a static field and resolves resources by name and type against
 * the app's own package; every getter fails with a NullPointerException before init.
 */
package com.lorlenix.sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源，需先用 init 传入应用的 context
 */
public class ResUtil {
    private static Context sContext;

    public static void init(Context context) {
        // Keeps the application context rather than the passed Activity, so the static field does
        // not hold an Activity.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getResId(String name, String type) {
        // getIdentifier returns 0 when nothing matches, so a misspelt name shows up later as a
        // failed lookup.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }
}
