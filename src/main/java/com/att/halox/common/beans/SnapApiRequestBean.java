package com.att.halox.common.beans;

/* GEN */
public class SnapApiRequestBean {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
    private String action;

    public String getAction() {
        return action;
    }
    private String nonce;

    public String getNonce() {
        return nonce;
    }
    private String applicationId;

    public String getApplicationId() {
        return applicationId;
    }
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
