package com.att.halox.common.beans;

import java.util.Map;

/* GEN */
public class ClientAppInforBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String clientId_AuthorizeCode;

    public String getClientId_AuthorizeCode() {
        return clientId_AuthorizeCode;
    }
    private String clientSecret_AuthorizeCode;

    public String getClientSecret_AuthorizeCode() {
        return clientSecret_AuthorizeCode;
    }
    private String redirect_uri;

    public String getRedirect_uri() {
        return redirect_uri;
    }
    private String code_verifier;

    public String getCode_verifier() {
        return code_verifier;
    }
    private String code_challenge;

    public String getCode_challenge() {
        return code_challenge;
    }
    private String code_challenge_method;

    public String getCode_challenge_method() {
        return code_challenge_method;
    }
    private Map<String, String> extraPostData;

    public Map<String, String> getExtraPostData() {
        return extraPostData;
    }
    private String response_typeByString;

    public String getResponse_typeByString() {
        return response_typeByString;
    }
    private String state;

    public String getState() {
        return state;
    }
    private String scopesByString;

    public String getScopesByString() {
        return scopesByString;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setClientId_AuthorizeCode(String clientId_AuthorizeCode) {
        this.clientId_AuthorizeCode = clientId_AuthorizeCode;
    }

    public void setClientSecret_AuthorizeCode(String clientSecret_AuthorizeCode) {
        this.clientSecret_AuthorizeCode = clientSecret_AuthorizeCode;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public void setCode_verifier(String code_verifier) {
        this.code_verifier = code_verifier;
    }

    public void setCode_challenge(String code_challenge) {
        this.code_challenge = code_challenge;
    }

    public void setCode_challenge_method(String code_challenge_method) {
        this.code_challenge_method = code_challenge_method;
    }

    public void setExtraPostData(Map<String, String> extraPostData) {
        this.extraPostData = extraPostData;
    }

    public void setResponse_typeByString(String response_typeByString) {
        this.response_typeByString = response_typeByString;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setScopesByString(String scopesByString) {
        this.scopesByString = scopesByString;
    }
}
