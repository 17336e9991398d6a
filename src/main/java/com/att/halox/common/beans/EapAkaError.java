/*
 * Holds why no EAP token could be obtained. The constructor sets only the error message; the
 * description and header map start null and are read through getters.
 */
package com.att.halox.common.beans;

import java.util.Map;

/**
 * Why no EAP-AKA token could be had.
 */
public class EapAkaError {
    private String error_msg;
    private String error_description;
    private Map httpResponseHeader;

    public EapAkaError(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getError_description() {
        return error_description;
    }

    public Map getHttpResponseHeader() {
        return httpResponseHeader;
    }

    @Override
    public String toString() {
        // Prints all three fields, so a null description or header map shows as "null".
        return "EapAkaError{" + "error_msg=" + error_msg + ", " + "error_description=" + error_description + ", " + "httpResponseHeader=" + httpResponseHeader + "}";
    }
}
