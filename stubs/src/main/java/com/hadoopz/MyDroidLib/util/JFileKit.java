// Stand-in for MyDroidLib's file helper (com.hadoopz.MyDroidLib.util.JFileKit), an outside library
// that is not in the tree and that no package registry here serves. Only getDataFolderPath, which
// the login library uses to place its crash logs.
package com.hadoopz.MyDroidLib.util;

import android.content.Context;

import java.io.File;

public final class JFileKit {

    private JFileKit() {
    }

    /** The app's own data folder on shared storage when there is one, else its internal files folder. */
    public static String getDataFolderPath(Context context) {
        File folder = context.getExternalFilesDir(null);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        return folder.getAbsolutePath();
    }
}
