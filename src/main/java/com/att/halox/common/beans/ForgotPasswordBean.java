/*
 * Mutable holder for a forgot-password request: user id, token, password and request URL. Each
 * field is a string that starts null and is changed only by its own setter. Nothing here validates
 * a value or checks that the others are set, so a caller fills every field the request needs
 * before reading the getters.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (ForgotPasswordBean); filled through its setters or constructor.
 */
public class ForgotPasswordBean {
    private String userid;

    public String getUserid() {
        return userid;
    }
    private String token;

    public String getToken() {
        return token;
    }
    private String password;

    public String getPassword() {
        return password;
    }
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
