/*
 * Wraps android.util.Log so that tags carry a fixed prefix and stay within 35 characters, and so
 * that null messages never reach Log. Verbose, info, warning and error calls go to the matching
 * Log method, while both debug forms drop their input. logException prints a stack trace and
 * reports a fixed error message if printing fails with an initializer or class-definition error.
 */
package com.evtetec.datg.videoplatforms.sdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String LOG_PREFIX = "androidSDK_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 35;

    // makeLogTag adds the prefix to the tag
    public static String makeLogTag(final String str) {
        // The prefix is 11 characters, so the limit for str is 35 - 11 = 24; a 30-character name
        // is cut to its first 23 characters, giving a 34-character tag. A null str throws
        // NullPointerException.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    /**
     * Only the two listed errors are caught; other throwables from printStackTrace propagate to
     * the caller.
     */
    public static void logException(Exception e) {
        try {
            e.printStackTrace();
        } catch (ExceptionInInitializerError er) {
            LOGE(LogUtils.class.getSimpleName(), "ERROR, Crittercism class is causing ExceptionInInitializerError to be thrown.");
        } catch (NoClassDefFoundError er) {
            LOGE(LogUtils.class.getSimpleName(), "ERROR, Crittercism class is causing NoClassDefFoundError to be thrown.");
        }
    }

    /**
     * Don't use this when obfuscating class names!
     */
    public static String makeLogTag(Class cls) {
        // Goes through the string form, so long class names are cut by the same rule; a null cls
        // throws NullPointerException.
        return makeLogTag(cls.getSimpleName());
    }

    // Debug logging is disabled
    public static void LOGD(final String tag, String message) {
    }

    /**
     * Empty like the two-argument form, so the cause is dropped along with the message.
     */
    public static void LOGD(final String tag, String message, Throwable cause) {
    }

    /**
     * A null message becomes "" before it reaches Log.v; the same guard repeats in every level
     * below.
     */
    public static void LOGV(final String tag, String message) {
        if ( message == null) {
            message = "";
        }
        Log.v(tag, message);
    }

    public static void LOGV(final String tag, String message, Throwable cause) {
        if ( message == null) {
            message = "";
        }
        Log.v(tag, message, cause);
    }

    /**
     * Like the other levels, this form replaces a null message with an empty string.
     */
    public static void LOGI(final String tag, String message) {
        if ( message == null) {
            message = "";
        }
        Log.i(tag, message);
    }

    public static void LOGI(final String tag, String message, Throwable cause) {
        if ( message == null) {
            message = "";
        }
        Log.i(tag, message, cause);
    }

    public static void LOGW(final String tag, String message) {
        if ( message == null) {
            message = "";
        }
        Log.w(tag, message);
    }

    public static void LOGW(final String tag, String message, Throwable cause) {
        if ( message == null) {
            message = "";
        }
        Log.w(tag, message, cause);
    }

    public static void LOGE(final String tag, String message) {
        if ( message == null) {
            message = "";
        }
        Log.e(tag, message);
    }

    public static void LOGE(final String tag, String message, Throwable cause) {
        if ( message == null) {
            message = "";
        }
        Log.e(tag, message, cause);
    }

    /**
     * Private so the class cannot be instantiated; all members are static.
     */
    private LogUtils() {
    }
}
