package com.obmelia.dasland;

/**
 * Loads Dasland's native library once per process.
 */
final class NativeLoader {
    private static boolean loaded;

    private NativeLoader() {
    }

    static synchronized void load() {
        if (!loaded) {
            System.loadLibrary("dasland");
            loaded = true;
        }
    }
}
