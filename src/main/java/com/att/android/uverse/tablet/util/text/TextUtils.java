package com.att.android.uverse.tablet.util.text;

/**
 * String checks that run without the Android framework.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
