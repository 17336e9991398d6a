/*
 * Writes the login library's messages to the Android debug log under one fixed tag.
 */
package com.att.astb.lib.util;

import android.util.Log;

/**
 * The login library's log.
 */
public class LogUtil {
    private static final String TAG = "HaloCSDK";

    public static void LogMe(String message) {
        // String.valueOf logs a null message as the text "null".
        Log.d(TAG, String.valueOf(message));
    }
}
