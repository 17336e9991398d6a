package com.att.android.uverse.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

/**
 * Context wrapper that also carries a handler for the UI thread.
 *
 */

public class UtilityContext extends ContextWrapper {
    private static final String TAG = "UtilityContext";
    private final Handler uiThread;

    /**
     * A null handler is rejected here, so getUiThread never returns null.
     */
    public UtilityContext(final Context context, final Handler uiThread) {
        super(context);
        if (uiThread == null) {
            throw new RuntimeException("uithread is null!");
        }
        this.uiThread = uiThread;
    }
  
	/**
	 * Returns the application's files directory on external storage, creating it if needed.
	 * Returns null if external storage is not mounted.
	 * 
	 * @return File
	 */
    public File getExternalFilesDirPreAPIv8() {
    	// The path is built by hand under the external storage root. A failed mkdirs is only
    	// logged and the File is still returned, so the directory may not exist.
    	if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
    		return null;
    	}

        String mFileName = Environment.getExternalStorageDirectory().getPath() + File.separator + "Android" + 
        		File.separator + "data" + File.separator + getPackageName() + File.separator + "files";

       
        File file = new File(mFileName);

        if (!file.exists()) {            
            if (!file.mkdirs()) {
                Log.e(TAG, "Could not create external storage dir at " + mFileName);
            }
        }
        return file;
    }

	public Handler getUiThread() {
		return uiThread;
	}
}
