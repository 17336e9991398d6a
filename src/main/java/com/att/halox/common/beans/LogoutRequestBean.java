/*
 * Mutable holder for a logout request: the request URL, a token type hint, the access token, and
 * the client id and secret. Every field is a string that starts null and has one plain getter and
 * setter. Nothing checks or links the values, so a caller sets whichever ones the request needs.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (LogoutRequestBean); filled through its setters or constructor.
 */
public class LogoutRequestBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    /**
     * Stored apart from access_token; nothing in this class checks that the hint describes the
     * token set beside it.
     */
    private String token_type_hint;

    public String getToken_type_hint() {
        return token_type_hint;
    }
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
    private String client_id;

    public String getClient_id() {
        return client_id;
    }
    private String client_secret;

    public String getClient_secret() {
        return client_secret;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setToken_type_hint(String token_type_hint) {
        this.token_type_hint = token_type_hint;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }
}
