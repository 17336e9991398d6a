/*
 * Mutable holder for a self-approval push: the request URL, the mkapprvGuid value, a user id and
 * an access token. Every field is a string that starts null and is read through its getter and
 * replaced through its setter. No field depends on another, and none is validated here.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (SelfApprovalPushBean); filled through its setters or constructor.
 */
public class SelfApprovalPushBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String mkapprvGuid;

    public String getMkapprvGuid() {
        return mkapprvGuid;
    }
    private String userID;

    public String getUserID() {
        return userID;
    }
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setMkapprvGuid(String mkapprvGuid) {
        this.mkapprvGuid = mkapprvGuid;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
