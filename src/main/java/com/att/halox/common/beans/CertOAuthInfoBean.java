/*
 * Holds, through setters only, the inputs of one certificate-based OAuth info call: request URL,
 * alias, post data, auth type, User-Agent value and redirect URI. Its fields and accessors match
 * CertOAuthATforRTBean one for one. Every field starts null, and no setter checks its value.
 */
package com.att.halox.common.beans;

import com.att.halox.common.X509CertUtils.WebServiceTask;

/**
 * Data of a HaloX call (CertOAuthInfoBean); filled through its setters or constructor.
 */
public class CertOAuthInfoBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String alias;

    public String getAlias() {
        return alias;
    }
    /**
     * The body to send as one ready-made string; the bean does no encoding of its own.
     */
    private String postData;

    public String getPostData() {
        return postData;
    }
    /**
     * A constant of the enum declared in WebServiceTask, stored as given.
     */
    private WebServiceTask.AUTH_TYPE auth_type;

    public WebServiceTask.AUTH_TYPE getAuth_type() {
        return auth_type;
    }
    private String userAgentValue;

    public String getUserAgentValue() {
        return userAgentValue;
    }
    private String redirect_uri;

    public String getRedirect_uri() {
        return redirect_uri;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public void setAuth_type(WebServiceTask.AUTH_TYPE auth_type) {
        this.auth_type = auth_type;
    }

    public void setUserAgentValue(String userAgentValue) {
        this.userAgentValue = userAgentValue;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }
}
