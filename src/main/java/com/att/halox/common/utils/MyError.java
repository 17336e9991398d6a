/*
 * Holds the error code and message of a failed HaloX call, together with a map of the answer's
 * headers or other reference data. The code and message are fixed at construction, while the
 * header map can be replaced later through its setter.
 */
package com.att.halox.common.utils;

import java.util.Map;

/**
 * An error of a HaloX call: code, message, and the answer's headers (or other reference data).
 */
@SuppressWarnings("unchecked")
public class MyError {
    private final String errorCode;
    private final String errorMsg;
    private Map<String, String> httpResponseHeader;

    /**
     * The raw map is stored by reference and read back as String to String without any check, so
     * callers must pass String keys and values.
     */
    public MyError(String errorCode, String errorMsg, Map httpResponseHeader) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.httpResponseHeader = httpResponseHeader;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Map<String, String> getHttpResponseHeader() {
        return httpResponseHeader;
    }

    public void setHttpResponseHeader(Map httpResponseHeader) {
        this.httpResponseHeader = httpResponseHeader;
    }

    @Override
    public String toString() {
        // The headers are left out of the text.
        return "MyError{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
