/*
 * Holds the inputs of a change-password call: request URL, old and new passwords, access token,
 * user guid and user group. Each field starts null and is filled only through its setter, which
 * stores the value unchecked. The passwords are kept as plain Strings for as long as the bean
 * lives.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (ChangePwdBean); filled through its setters or constructor.
 */
public class ChangePwdBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String newPassword;

    public String getNewPassword() {
        return newPassword;
    }
    private String oldPassword;

    public String getOldPassword() {
        return oldPassword;
    }
    /**
     * Stored exactly as given; the bean adds no prefix or token type.
     */
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
    private String userGuid;

    public String getUserGuid() {
        return userGuid;
    }
    private String userGroup;

    public String getUserGroup() {
        return userGroup;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }
}
