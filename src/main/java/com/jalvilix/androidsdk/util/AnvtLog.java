/*
 * Passes debug and error messages with their tag, unchanged, to Android's Log.
 */
package com.jalvilix.androidsdk.util;

import android.util.Log;

/**
 * Logging of the player SDK.
 */
public class AnvtLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
