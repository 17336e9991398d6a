/*
 * Mutable holder for a PIN update: the PIN, an access token, the sub value and the request URL.
 * Each string starts null and is set by its own setter. The PIN is stored as plain text with no
 * length or digit check.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (UpdatePinRequestBean); filled through its setters or constructor.
 */
public class UpdatePinRequestBean {
    private String pin;

    public String getPin() {
        return pin;
    }
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
    private String sub;

    public String getSub() {
        return sub;
    }
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
