/*
 * Compares the running Android version with Marshmallow (API 23), where runtime permissions begin.
 */
package com.sysazo.statusdownloader.utils;

import android.os.Build;

public class UtilMethods {

    public static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
