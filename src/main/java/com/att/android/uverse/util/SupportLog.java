package com.att.android.uverse.util;

import java.io.File;
import java.io.IOException;

/**
 * Provides a logging utility for the U-verse Android application
 */

public class SupportLog {
    public static final String TAG = "SupportLog";
    public static final String LOG = "log.txt";
    public static final String OLDER_LOG = "log_older.txt";
    public static final String OLD_LOG = "log_old.txt";

    static File logLocation;
    private static FileSupportLog logger;

    /**
     * Creates and starts the logger on first use, at the location set at that moment. A later
     * setLocation only takes effect after startNewLog.
     */
    private synchronized static SupportLogInterface getLogger() {
        if (logger == null) {
            logger = new FileSupportLog(logLocation);
            logger.start();
        }
        return logger;
    }

    /**
     * Stops the old logger before dropping it.
     */
    private synchronized static void setLogger(FileSupportLog logger) {
        if (SupportLog.logger != null) {
            SupportLog.logger.stop();
        }
        SupportLog.logger = logger;
    }

    /**
     * Appends a message to the support log; does nothing while no log location is set.
     *
     * @param message the message to log
     */
    public static void log(String message) {
        if ((logLocation == null)) {
            return;
        }
        getLogger().log(message);
    }

    public static void setLocation(File logLocation) {
        SupportLog.logLocation = logLocation;
    }

    public static File getLocation() {
        return logLocation;
    }

    /**
     * close the current log file; later attempts to log will create a new file at the current
     * logging location
     */
    public static void startNewLog() {
        // stop it; next time it's asked for, we'll restart it
        setLogger(null);
    }

    /**
     * The stopped logger stays referenced, so getLogger does not replace it. Only startNewLog
     * does.
     */
    public synchronized static void stop() {
        if (logger != null)
            logger.stop();
    }

    /**
     * Unlike log, this has no location check, and it creates a logger if none exists.
     */
    public static String getLogContents() throws IOException {
        return getLogger().getLogContents();
    }

    public static String getLogContents(String fileName) throws IOException {
        return getLogger().getLogContents(fileName);
    }

}
