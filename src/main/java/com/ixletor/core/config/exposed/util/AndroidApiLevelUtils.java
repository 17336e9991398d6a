/*
 * Each check compares Build.VERSION.SDK_INT with a VERSION_CODES constant using >=, so it is true
 * on that level and every later one. For example, isApi21 is true on Lollipop and on M, while
 * isApi23M is false on Lollipop.
 */
package com.ixletor.core.config.exposed.util;

import android.os.Build;

/**
 * Compares the running Android version with the levels the library checks for.
 */
public final class AndroidApiLevelUtils {

    private AndroidApiLevelUtils() {
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isApi13() {
        return getApiLevel() >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    public static boolean isApi17() {
        return getApiLevel() >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isApi19() {
        return getApiLevel() >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isApi21() {
        return getApiLevel() >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isApi23M() {
        return getApiLevel() >= Build.VERSION_CODES.M;
    }
}
