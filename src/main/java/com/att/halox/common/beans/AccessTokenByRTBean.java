package com.att.halox.common.beans;

import java.util.Map;

/* GEN */
public class AccessTokenByRTBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String refreshToken;

    public String getRefreshToken() {
        return refreshToken;
    }
    private String client_id;

    public String getClient_id() {
        return client_id;
    }
    private String client_secret;

    public String getClient_secret() {
        return client_secret;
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
    private String bioInfo;

    public String getBioInfo() {
        return bioInfo;
    }
    private Map<String, String> extraPostData;

    public Map<String, String> getExtraPostData() {
        return extraPostData;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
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

    public void setBioInfo(String bioInfo) {
        this.bioInfo = bioInfo;
    }

    public void setExtraPostData(Map<String, String> extraPostData) {
        this.extraPostData = extraPostData;
    }
}
