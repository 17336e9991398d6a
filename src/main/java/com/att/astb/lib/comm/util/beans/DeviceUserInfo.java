package com.att.astb.lib.comm.util.beans;

/**
 * The user a third-party device authentication signed in, with the access token.
 */
public class DeviceUserInfo {
    private String userId;
    private String accessToken;

    public DeviceUserInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "DeviceUserInfo{" + "userId=" + userId + ", " + "accessToken=" + accessToken + "}";
    }
}
