/*
 * Copies the device log into logcat_output.txt in the app's external files directory, using
 * "logcat -d" to dump the log. The work runs on an AsyncTask background thread, so the UI thread
 * does not wait for the process output. It takes its Context from the static FirstTabFragment.cxt.
 */
package com.zentedex.tabsamplelibrary;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class LogcatToFileTask1 extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... voids) {
        writeLogcatToFile(FirstTabFragment.cxt);
        return null;
    }

    private static void writeLogcatToFile(Context context) {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable; that case only
            // logs an error.
            File outputDir = context.getExternalFilesDir(null); // Use external files directory
            if (outputDir != null) {
                File logcatFile = new File(outputDir, "logcat_output.txt");

                // Write logcat output to file
                Process process = Runtime.getRuntime().exec("logcat -d");
                InputStream logcatStream = process.getInputStream();
                // Opening this stream replaces any earlier file, so each run keeps only the latest
                // dump.
                FileOutputStream fileOutputStream = new FileOutputStream(logcatFile);
                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 once the logcat process closes its output; "-d" makes it exit
                // after dumping the current buffer.
                while ((len = logcatStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.close();
                logcatStream.close();

                Log.d("MainActivity", "Logcat output written to " + logcatFile.getAbsolutePath());
            } else {
                Log.e("MainActivity", "External storage directory is null");
            }
        } catch (IOException e) {
            Log.e("MainActivity", "Error writing logcat to file: " + e.getMessage());
        }
    }
}
