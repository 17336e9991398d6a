package com.jalvilix.androidsdk.data;

/**
 * A misuse of the SDK, e.g. a second running instance.
 */
public class JalvilixSDKException extends RuntimeException {

    public JalvilixSDKException(String message) {
        super(message);
    }
}
