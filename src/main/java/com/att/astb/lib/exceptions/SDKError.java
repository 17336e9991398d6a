/*
 * Immutable error value whose three fields are final and set once in the constructor.
 */
package com.att.astb.lib.exceptions;

/**
 * An error the SDK reports to the app: code, description and (optionally) its kind.
 */
public class SDKError {
    private final String error_code;
    private final String error_description;
    private final String error_type;

    public SDKError(String error_code, String error_description) {
        // The two-argument form leaves error_type null.
        this(error_code, error_description, null);
    }

    public SDKError(String error_code, String error_description, String error_type) {
        this.error_code = error_code;
        this.error_description = error_description;
        this.error_type = error_type;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_description() {
        return error_description;
    }

    public String getError_type() {
        return error_type;
    }

    @Override
    public String toString() {
        // error_type is left out of the printed form, so two errors that differ only in kind print
        // the same.
        return "SDKError{error_code=" + error_code + ", error_description=" + error_description + "}";
    }
}
