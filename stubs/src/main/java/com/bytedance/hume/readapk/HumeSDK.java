package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for ByteDance's HumeSDK, which reads the channel written into a package: here the
 * channel is the system property "hume.channel" that a run sets, empty when unset.
 */
public class HumeSDK {
    public static String getChannel(Context context) {
        return System.getProperty("hume.channel", "");
    }

    public static String getVersion() {
        // A fixed value here; the real HumeSDK reports its own version.
        return "stub";
    }
}
