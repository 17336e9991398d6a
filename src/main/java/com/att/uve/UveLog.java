package com.att.uve;

import android.util.Log;

/**
 * The library's logging, to the Android log.
 */
class UveLog {

    /** Whether the library writes its detailed debug traces. */
    static boolean debugEnabled = false;

    static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    static void info(String tag, String message) {
        Log.i(tag, message);
    }

    static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    static void error(String tag, String message) {
        Log.e(tag, message);
    }

    static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
