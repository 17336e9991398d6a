package com.hadoopz.MyDroidLib.util;

import android.content.Context;

/**
 * File locations of the app.
 */
public final class JFileKit {
    private JFileKit() {
    }

    /** The app's private files folder, or null without a context. */
    public static String getDataFolderPath(Context context) {
        if (context == null) {
            return null;
        }
        return context.getFilesDir().getAbsolutePath();
    }
}
