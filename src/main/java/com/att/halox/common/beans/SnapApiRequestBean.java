package com.att.halox.common.beans;

/**
 * A SNAP token request: action, request id, the application and redirect it is for, and nonce.
 */
public class SnapApiRequestBean extends BaseRequest {
    private final String action;
    private final int requestId;
    private final String applicationId;

    public SnapApiRequestBean(String action, int requestId, String applicationId, String redirectUri, String nonce) {
        this.action = action;
        this.requestId = requestId;
        this.applicationId = applicationId;
        setRedirect_uri(redirectUri);
        setNonce(nonce);
    }

    public String getAction() {
        return action;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
