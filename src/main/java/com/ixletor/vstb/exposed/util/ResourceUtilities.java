/*
 * Writes byte arrays to files in the app's private data directory and returns their absolute
 * paths. getUserPath resolves that directory. generateFileFromData writes through a non-appending
 * FileOutputStream and returns null on an I/O error. generateFileFromDataIfNotExists skips the
 * write when a file of that name already exists, and it never compares that file's content with
 * data.
 */
package com.ixletor.vstb.exposed.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
* To get resource for android wrapper.
*/
public class ResourceUtilities
{
    /**
    * To get the default path for VSTB.
    */
    public static String getUserPath(Context context)
    {
        String packageName = context.getPackageName();
        // The fallback path is built from the package name and is kept if the lookup below throws;
        // for package a.b it is /data/data/a.b.
        String path = "/data/data/" + packageName;

        try
        {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            // dataDir replaces the fallback only when the package lookup succeeds.
            path = packageInfo.applicationInfo.dataDir;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            CoreManager.aLog().e("The app Package can NOT be found: ", e);
        }
        return path;
    }

    public static String generateFileFromData(Context context, byte[] data, String outputName)
    {
        OutputStream output = null;
        try
        {
            // outputName is joined unchanged after a slash, so a name such as img/a.png points
            // into a subfolder of the data directory.
            final String fileName = getUserPath(context) + "/" + outputName;
            File imagePath = new File(fileName);
            FileUtils.createNewFileApi21(imagePath);
            output = new FileOutputStream(imagePath);
            output.write(data, 0, data.length);
            output.flush();
            return fileName;
        }
        catch (IOException ex)
        {
            CoreManager.aLog().e("Error copying file: " + outputName + "" + ex);
            // Null is the failure signal for callers, and bytes written before the error may
            // remain in the file.
            return null;
        }
        finally
        {
            // output stays null if opening the stream failed, so close is only tried on an opened
            // stream; a close failure is logged and does not change the returned path.
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    CoreManager.aLog().e("Operation to close this file output stream failed: %s", Log.getStackTraceString(e));
                }
            }
        }
    }

    public static String generateFileFromDataIfNotExists(final Context context, final byte[] data, final String outputName)
    {
        String outputFileName = getUserPath(context) + "/" + outputName;
        // Only existence is checked, and the path is built the same way generateFileFromData
        // builds it, so both methods agree on the location.
        if (new File(outputFileName).exists())
        {
            return outputFileName;
        }
        else
        {
            return generateFileFromData(context, data, outputName);
        }
    }
}
