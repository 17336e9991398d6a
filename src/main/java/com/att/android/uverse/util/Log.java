/*
 * Wraps android.util.Log so that each v, d, i, w and e method checks one static switch first and
 * returns without writing while it is off. setLogcatEnabled flips that switch for the whole
 * process, and stackTrace reuses d, so it obeys the same switch.
 */
package com.att.android.uverse.util;

/**
 * The app's log: writes to logcat while logcat output is enabled (the test launcher toggles it).
 */
public class Log {
    /**
     * Declared volatile so that a change made on one thread is seen by log calls on other threads
     * without locking. It starts true, so logging is on until something turns it off.
     */
    private static volatile boolean logcatEnabled = true;

    public static boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches the platform
        // log. Each overload that takes a message does the same.
        if (logcatEnabled) android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (logcatEnabled) android.util.Log.v(tag, String.valueOf(msg), tr);
    }

    public static void d(String tag, String msg) {
        if (logcatEnabled) android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logcatEnabled) android.util.Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (logcatEnabled) android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (logcatEnabled) android.util.Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        if (logcatEnabled) android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (logcatEnabled) android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, Throwable tr) {
        // This overload passes no message, so the platform log prints only the throwable and its
        // stack.
        if (logcatEnabled) android.util.Log.w(tag, tr);
    }

    public static void e(String tag, String msg) {
        if (logcatEnabled) android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logcatEnabled) android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    /** Logs the message with the stack of the caller. */
    public static void stackTrace(String tag, String msg) {
        // The Throwable is created here, so its trace starts at this method and then shows the
        // caller. It goes through d, so it is written at debug level and dropped while logging is
        // off.
        d(tag, msg, new Throwable(msg));
    }

    public static String getStackTraceString(Throwable tr) {
        // Not gated by the switch: it only formats the trace and returns it, writing nothing.
        return android.util.Log.getStackTraceString(tr);
    }
}
