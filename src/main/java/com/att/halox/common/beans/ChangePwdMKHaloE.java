/*
 * Holds the inputs of a change-password call: access token, uid, current and new passwords, and
 * request URL. Every field starts null and is set only through its plain setter. Nothing here
 * checks the values or compares the two passwords.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (ChangePwdMKHaloE); filled through its setters or constructor.
 */
public class ChangePwdMKHaloE {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
    private String uid;

    public String getUid() {
        return uid;
    }
    /**
     * The password being replaced, kept as given until the bean is discarded.
     */
    private String currentPassword;

    public String getCurrentPassword() {
        return currentPassword;
    }
    private String newPassword;

    public String getNewPassword() {
        return newPassword;
    }
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
