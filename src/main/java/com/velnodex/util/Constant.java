package com.velnodex.util;

/**
 * Constants shared by the velnodex library: the log tag and the error codes a response carries.
 */
public class Constant {

    private static final String LOG_TAG = "Velnodex";

    /**
     * Error conditions of an HTTP response; NONE when the exchange itself did not fail.
     */
    public enum ResponseErrorCode {
        NONE,
        ERR_MALFORMED_URL,
        ERR_CONNECTION_FAILED,
        ERR_READ_TIMEOUT,
        ERR_READ_STREAM
    }

    public static String getLogTag() {
        return LOG_TAG;
    }
}
