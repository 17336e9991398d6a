package com.ixletor.vstb.openvideoservice.hidden;

import android.content.Context;
import android.util.Base64;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.defaultimpl.network.HttpEntityConverter;
import com.ixletor.vstb.exposed.LibraryConfigurationFileReader;
import com.ixletor.vstb.openvideoservice.obfuscated.security.QPEncryptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * The default configuration reader uses Android's Asset Manager to read and/or decrypt and return the content of the path
 * specified.
 *
 * @hide
 */
public class OpenVideoLibraryConfigurationFileReader extends LibraryConfigurationFileReader {
    /**
     * Reads the file associated with the path specified and returns its contents. If the file is encrypted (ends with ".dat"),
     * then this method will automatically decrypt the content.
     *
     * @param context The Android Context instance which may be used to retrieve information about the application its running
     *                in.
     * @param path the path of the asset whose contents you need.
     * @return a String containing the contents of the asset file.
     * @throws RuntimeException if the asset cannot be read or decrypted.
     */
    public synchronized static String readFile(Context context, String path) {
        InputStream stream = null;
        try {
            CoreManager.aLog().d("Reading config file from: %s", path);
            stream = context.getAssets().open(path);
            // Only paths ending in ".dat" are treated as encrypted. Their asset bytes are Base64
            // text, so they are decoded before decryption, and the result is read as UTF-8.
            if (path.endsWith(".dat")) {
                CoreManager.aLog().d("Decrypting config file: %s", path);
                byte[] bytes = new QPEncryptor(context).decrypt(Base64.decode(new HttpEntityConverter().inputStreamToBytes(stream), Base64.DEFAULT));
                return new String(bytes, "UTF-8");
            } else {
                byte[] bytes = new HttpEntityConverter().inputStreamToBytes(stream);
                return new String(bytes);
            }
        } catch (Exception e) {
            // Any failure, including a missing asset or a failed decryption, reaches the caller as
            // an unchecked RuntimeException wrapping the cause.
            throw new RuntimeException(e);
        } finally {
            // The stream is null when open() itself threw. A close failure is only logged, so it
            // never replaces the returned content or the original exception.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    CoreManager.aLog().d("Could not close " + stream, e);
                }
            }

        }
    }
}
