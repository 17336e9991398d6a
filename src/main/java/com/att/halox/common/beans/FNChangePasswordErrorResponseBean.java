/*
 * Holds a failed change-password answer as four final strings: status, code, message and
 * description. They come either directly from the constructor or from a JSON error body, and
 * cannot change after construction.
 */
package com.att.halox.common.beans;

import org.json.JSONObject;

/**
 * A failed call's answer: status, code, message and the server's description (or the JSON error
 * body the fields are read from).
 */
public class FNChangePasswordErrorResponseBean {
    private final String status;
    private final String code;
    private final String message;
    private final String description;

    public FNChangePasswordErrorResponseBean(String status, String code, String message, String description) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.description = description;
    }

    /**
     * Missing keys fall back to defaults: status becomes "FAILED" and the rest become null.
     * Example: {"status":"ERROR","code":"E1"} gives status "ERROR", code "E1", message null,
     * description null.
     */
    public FNChangePasswordErrorResponseBean(JSONObject json) {
        this(json.optString("status", "FAILED"), json.optString("code", null), json.optString("message", null),
                json.optString("description", null));
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Prints status, code and message; the description is left out.
        return "FNChangePasswordErrorResponseBean{status=" + status + ", code=" + code + ", message=" + message + "}";
    }
}
