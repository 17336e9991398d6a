package com.adobe.primetime.va;

/**
 * An error of the tracking library, with its message and details.
 */
public class ErrorInfo {

    private final String _message;
    private final String _details;

    public ErrorInfo(String message, String details) {
        _message = message;
        _details = details;
    }

    public String getMessage() {
        return _message;
    }

    public String getDetails() {
        return _details;
    }

    @Override
    public String toString() {
        return _message + " (" + _details + ")";
    }
}
