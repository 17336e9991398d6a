/*
 * Mutable holder for a secret-key request: user id, device id, access token, user agent and
 * request URL. Every field is a string that starts null and is changed only by its setter. The
 * class does no checking, so a value that was never set reaches whatever reads the getters as
 * null.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (SecretKeyBean); filled through its setters or constructor.
 */
public class SecretKeyBean {
    private String userID;

    public String getUserID() {
        return userID;
    }
    private String device_id;

    public String getDevice_id() {
        return device_id;
    }
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
    private String userAgent;

    public String getUserAgent() {
        return userAgent;
    }
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
