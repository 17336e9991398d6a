/*
 * Holds three strings: a request URL, a redirect URI in the field rediect_uri, and an access
 * token. Each getter returns what its setter last stored, or null if it was never set, since only
 * the default constructor exists.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (AppConsentInfoBean); filled through its setters or constructor.
 */
public class AppConsentInfoBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String rediect_uri;

    public String getRediect_uri() {
        return rediect_uri;
    }
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRediect_uri(String rediect_uri) {
        this.rediect_uri = rediect_uri;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
