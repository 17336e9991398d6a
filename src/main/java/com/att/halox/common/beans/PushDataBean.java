/*
 * Mutable holder for a push acknowledgement: the request URL, the redirect URI it answers, a
 * bearer access token and the user agent. Each field is a string that starts null and has one
 * getter and one setter that store or return it unchanged. Setting one field never touches
 * another, and no value is checked here.
 */
package com.att.halox.common.beans;

/**
 * A push acknowledgement: where it goes, the bearer token and the redirect it answers.
 */
public class PushDataBean {
    private String requestUrl;
    private String redirect_uri;
    private String access_token;
    private String userAgent;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String toString() {
        // A field that was never set prints as the text null, e.g. an unset userAgent makes the
        // string end with userAgent=null}.
        return "PushDataBean{" + "requestUrl=" + requestUrl + ", " + "redirect_uri=" + redirect_uri + ", " + "access_token=" + access_token + ", " + "userAgent=" + userAgent + "}";
    }
}
