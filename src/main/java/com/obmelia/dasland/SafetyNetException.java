package com.obmelia.dasland;

/**
 * The SafetyNet check could not be set up; carries the Google Play services status code.
 */
public class SafetyNetException extends Exception {
    private final int mErrorCode;

    public SafetyNetException(final String message, final int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
