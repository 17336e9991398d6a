package com.akamai.utils;

import android.util.Log;

/**
 * Loads the native libraries of the player. A library that is not shipped with the app is
 * reported and load() answers false, so callers can fall back to their Java paths.
 */
public class NativeLibraryLoader {

    public static boolean load(String libraryName, String tag) {
        try {
            System.loadLibrary(libraryName);
            return true;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.e(tag, "Failed to load native library " + libraryName + ": " + e.getMessage());
            return false;
        }
    }
}
