/*
 * A process-wide holder for the device OAID; it reads null until setOaid runs, and the test
 * expects an empty value to stop the SDK check.
 */
package com.lorlenix.sdk.utils;

public class DeviceUtil {
    private static String sOaid;

    public static void setOaid(String oaid) {
        sOaid = oaid;
    }

    public static String getOaid() {
        return sOaid;
    }
}
