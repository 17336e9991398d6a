/*
 * Carries the details of a failed call: client id, state, OAuth error and description, error code,
 * a message, the response headers, and optionally the full failed response body. Everything except
 * the full response is fixed when the object is constructed and can only be read afterward.
 */
package com.att.halox.common.beans;

import java.util.Map;

/**
 * A failed authsvc/OAuth call: the OAuth error and description (from the redirect parameters or
 * the error body), the error code, and the answer's headers.
 */
@SuppressWarnings("unchecked")
public class AuthsvcError {
    private String client_id;
    private String state;
    private String error;
    private String error_description;
    private String error_code;
    private String error_msg;
    private Map<String, String> httpResponseHeader;
    private String fullFailedResponse;

    public AuthsvcError() {
    }

    public AuthsvcError(String client_id, String state, String error, String error_description, String error_code,
                        Map httpResponseHeader) {
        this.client_id = client_id;
        this.state = state;
        this.error = error;
        this.error_description = error_description;
        this.error_code = error_code;
        // The message starts as a copy of the description, so getError_msg returns the description
        // whenever one was given.
        this.error_msg = error_description;
        this.httpResponseHeader = httpResponseHeader;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getState() {
        return state;
    }

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        // Falls back to error when the message is null. For example, six-argument construction
        // with error "invalid_grant" and a null description returns "invalid_grant". After the
        // no-argument constructor, this returns null.
        return error_msg != null ? error_msg : error;
    }

    public Map<String, String> getHttpResponseHeader() {
        return httpResponseHeader;
    }

    public String getFullFailedResponse() {
        return fullFailedResponse;
    }

    /**
     * fullFailedResponse is the only field with a setter, so it can be attached after
     * construction.
     */
    public void setFullFailedResponse(String fullFailedResponse) {
        this.fullFailedResponse = fullFailedResponse;
    }

    @Override
    public String toString() {
        // Leaves out client id, message, headers and the full response, so the string stays short.
        return "AuthsvcError{error=" + error + ", error_description=" + error_description + ", error_code="
                + error_code + ", state=" + state + "}";
    }
}
