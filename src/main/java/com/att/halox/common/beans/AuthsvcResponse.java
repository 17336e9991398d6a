/*
 * Holds one successful authsvc/OAuth answer as strings: the authorization code, state, id, access,
 * refresh and aka tokens, token type, lifetime and scope, plus the answer's headers and its full
 * text. The headers and full text are set through setters. Every other field is exposed read-only
 * through its getter.
 */
package com.att.halox.common.beans;

import java.util.Map;

/**
 * A successful authsvc/OAuth answer: the code and tokens (from the redirect parameters or the
 * token endpoint's JSON) and the answer's headers.
 */
@SuppressWarnings("unchecked")
public class AuthsvcResponse {
    private String code;
    private String state;
    private String id_token;
    private String access_token;
    private String refresh_token;
    private String token_type;
    private String expires_in;
    private String scope;
    private String aka_token;
    /**
     * The answer's headers by name; stored exactly as the setter received the map.
     */
    private Map<String, String> httpResponseHeader;
    /**
     * The whole success answer as the text passed to its setter.
     */
    private String fullSuccessResponse;

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getId_token() {
        return id_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }

    public String getAka_token() {
        return aka_token;
    }

    public Map<String, String> getHttpResponseHeader() {
        return httpResponseHeader;
    }

    /**
     * Takes a raw Map and stores that same map object as Map<String, String>, without copying it
     * or checking its element types; the class-level unchecked suppression covers this assignment.
     */
    public void setHttpResponseHeader(Map httpResponseHeader) {
        this.httpResponseHeader = httpResponseHeader;
    }

    public String getFullSuccessResponse() {
        return fullSuccessResponse;
    }

    public void setFullSuccessResponse(String fullSuccessResponse) {
        this.fullSuccessResponse = fullSuccessResponse;
    }

    @Override
    public String toString() {
        // Prints only state, token type, lifetime and scope; the code and every token are left out
        // of the text.
        return "AuthsvcResponse{state=" + state + ", token_type=" + token_type + ", expires_in=" + expires_in
                + ", scope=" + scope + "}";
    }
}
