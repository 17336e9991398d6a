/*
 * Holds the token endpoint's answer in the certificate flow: access, refresh and id tokens and the
 * lifetime. All values are fixed by the constructor and read back through getters.
 */
package com.att.halox.common.beans;

/**
 * Tokens answered by the certificate token endpoint.
 */
public class CertOAuthTokenResponseBean {
    private String access_token;
    private String expires_in;
    private String refresh_token;
    private String id_token;

    /**
     * Four string arguments in a fixed order (access_token, expires_in, refresh_token, id_token);
     * swapping two still compiles.
     */
    public CertOAuthTokenResponseBean(String access_token, String expires_in, String refresh_token, String id_token) {
        this.access_token = access_token;
        this.expires_in = expires_in;
        this.refresh_token = refresh_token;
        this.id_token = id_token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getId_token() {
        return id_token;
    }

    @Override
    public String toString() {
        // Prints all four fields, the tokens included.
        return "CertOAuthTokenResponseBean{" + "access_token=" + access_token + ", " + "expires_in=" + expires_in + ", " + "refresh_token=" + refresh_token + ", " + "id_token=" + id_token + "}";
    }
}
