/*
 * Shows a short toast through ResUtil's context, so ResUtil.init must come first.
 */
package com.lorlenix.sdk.utils;

import android.widget.Toast;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(ResUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
