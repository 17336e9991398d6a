/*
 * Mutable holder for removing an app's consent: the request URL, an access token and the trusted
 * client id. Each field is a string that starts null and has one plain getter and setter. Nothing
 * here checks the values or relates them to each other.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (RemoveAppConsentBean); filled through its setters or constructor.
 */
public class RemoveAppConsentBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
    private String trustedClientId;

    public String getTrustedClientId() {
        return trustedClientId;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTrustedClientId(String trustedClientId) {
        this.trustedClientId = trustedClientId;
    }
}
