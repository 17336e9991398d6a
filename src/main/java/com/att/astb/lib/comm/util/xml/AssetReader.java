/*
 * Opens a bundled asset file through the context's AssetManager and returns the stream, which the
 * caller must close. It returns null when the context is null or the open fails.
 */
package com.att.astb.lib.comm.util.xml;

import android.content.Context;
import android.content.res.AssetManager;

import com.att.astb.lib.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * asset utility
 */
public class AssetReader {
    public static InputStream openAsset(Context context, String fileName) {

        if (context == null) {
            return null;
        }

        AssetManager mngr = context.getAssets();
        try {
            return mngr.open(fileName);
        } catch (IOException e) {
            LogUtil.LogMe(e.getMessage());
        }

        // Reached only after an IOException, which is logged rather than rethrown.
        return null;

    }
}
