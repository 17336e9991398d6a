/*
 * Holds a fetched secret key together with the URL it came from, both set only by the constructor;
 * toString gives SecretKeyResponseBean{requestUrl=..., secretKey=...}.
 */
package com.att.halox.common.beans;

/**
 * The secret key and where it was fetched from.
 */
public class SecretKeyResponseBean {
    private String requestUrl;
    private String secretKey;

    public SecretKeyResponseBean(String requestUrl, String secretKey) {
        this.requestUrl = requestUrl;
        this.secretKey = secretKey;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    @Override
    public String toString() {
        return "SecretKeyResponseBean{" + "requestUrl=" + requestUrl + ", " + "secretKey=" + secretKey + "}";
    }
}
