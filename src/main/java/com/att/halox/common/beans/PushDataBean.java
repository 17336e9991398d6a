package com.att.halox.common.beans;

/* GEN */
public class PushDataBean {
    private String redirect_uri;

    public String getRedirect_uri() {
        return redirect_uri;
    }
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
    private String userAgent;

    public String getUserAgent() {
        return userAgent;
    }
    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
