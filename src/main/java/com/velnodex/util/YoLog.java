package com.velnodex.util;

import android.util.Log;

/**
 * Logging for the velnodex library. Debug lines carry a flag and are written only when that
 * flag is among the enabled debug flags; errors and warnings are always written.
 */
public class YoLog {

    private static volatile int sDebugFlags = 0;

    public static void setDebugFlags(int flags) {
        sDebugFlags = flags;
    }

    public static void addDebugFlags(int flags) {
        sDebugFlags |= flags;
    }

    public static int getDebugFlags() {
        return sDebugFlags;
    }

    public static void d(int flag, String tag, String msg) {
        if ((sDebugFlags & flag) != 0) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
