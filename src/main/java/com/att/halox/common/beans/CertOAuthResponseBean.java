/*
 * Holds the authorize answer of the certificate flow: code, state, token type, scope, id and
 * access tokens, and lifetime. All values come in through the constructor and are read back
 * through getters; nothing can change them afterwards.
 */
package com.att.halox.common.beans;

/**
 * The authorize answer of the certificate flow.
 */
public class CertOAuthResponseBean {
    private String code;
    private String state;
    private String token_type;
    private String scope;
    private String id_token;
    private String access_token;
    /**
     * Kept as the string received; nothing here turns it into a number.
     */
    private String expires_in;

    /**
     * All seven arguments are strings in a fixed order (code, state, token_type, scope, id_token,
     * access_token, expires_in), so swapped arguments still compile.
     */
    public CertOAuthResponseBean(String code, String state, String token_type, String scope, String id_token, String access_token, String expires_in) {
        this.code = code;
        this.state = state;
        this.token_type = token_type;
        this.scope = scope;
        this.id_token = id_token;
        this.access_token = access_token;
        this.expires_in = expires_in;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getScope() {
        return scope;
    }

    public String getId_token() {
        return id_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    @Override
    public String toString() {
        // Prints every field, the code and both tokens included.
        return "CertOAuthResponseBean{" + "code=" + code + ", " + "state=" + state + ", " + "token_type=" + token_type + ", " + "scope=" + scope + ", " + "id_token=" + id_token + ", " + "access_token=" + access_token + ", " + "expires_in=" + expires_in + "}";
    }
}
