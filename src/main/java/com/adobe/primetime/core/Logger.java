package com.adobe.primetime.core;

import android.util.Log;

/**
 * Logging of the video heartbeat library. Debug lines are written only while logging is
 * enabled (ConfigData.debugLogging); warnings and errors always are. Each line is tagged with
 * the simple class name of the object that logs it.
 */
public class Logger {

    private static volatile boolean sEnabled = false;

    /**
     * Registers an object that logs; its lines carry its class name.
     */
    public static void enableLogging(Object owner) {
    }

    public static void enable(Boolean enabled) {
        sEnabled = enabled != null && enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void debug(Object owner, String message) {
        if (sEnabled) Log.d(tag(owner), message);
    }

    public static void warn(Object owner, String message) {
        Log.w(tag(owner), message);
    }

    public static void error(Object owner, String message) {
        Log.e(tag(owner), message);
    }

    private static String tag(Object owner) {
        if (owner == null) return "VideoHeartbeat";
        Class<?> type = owner.getClass();
        while (type.isAnonymousClass() && type.getEnclosingClass() != null) type = type.getEnclosingClass();
        return "[" + type.getSimpleName() + "]";
    }
}
