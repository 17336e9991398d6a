/*
 * Reports whether the calling thread is the main thread; a thread without a Looper counts as not.
 */
package com.ixletor.core.config.exposed.util;

import android.os.Looper;

/**
 * Thread checks.
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
