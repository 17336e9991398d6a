package com.lanlaza.nexplayerengine;

import android.util.Log;

/**
 * Logging of the player engine support code.
 */
public class NexLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
