/*
 * Holds one shared login and converts it to and from a flat JSON object whose upper-case keys
 * match what sibling apps write. The fields are plain getter and setter pairs; toJsonString and
 * fromJsonString are the only logic and are meant to round-trip. Both enums are stored by their
 * constant names, so renaming a constant breaks reading of logins already stored or shared.
 */
package com.att.astb.lib.sso.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login shared with sibling apps: user, app, tokens, account kind, how the user signed in, and
 * whether the user was removed.
 */
public class SsoUserInfo {

    /** How the user signed in. */
    public enum AuthMethod {
        /**
         * Stored by name(); a stored name that has no constant here makes fromJsonString throw
         * IllegalArgumentException from valueOf.
         */
        EAP_AUTH, SNAP, ID_PWD, NATIVE_SSO
    }

    /** Whether the login belongs to a person (id/password) or to the device. */
    public enum AuthType {
        USER, DEVICE
    }

    private String userId;
    private String appId;
    private String refreshToken;
    private String accessToken;
    private String idToken;
    private String accountType;
    private String servicesInfo;
    /**
     * False by default, including when the key is absent on read; a true value makes
     * SsoSharedPrefManager delete the stored entry instead of writing it.
     */
    private boolean userRemoved;
    private AuthMethod authMethod;
    private AuthType authType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getServicesInfo() {
        return servicesInfo;
    }

    public void setServicesInfo(String servicesInfo) {
        this.servicesInfo = servicesInfo;
    }

    public boolean isUserRemoved() {
        return userRemoved;
    }

    public void setUserRemoved(boolean userRemoved) {
        this.userRemoved = userRemoved;
    }

    public AuthMethod getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(AuthMethod authMethod) {
        this.authMethod = authMethod;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    /** The login as JSON, with the same keys sibling apps write through the content provider. */
    public String toJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        // org.json's put with a null value removes the key rather than writing JSON null, so unset
        // fields are simply absent from the text.
        json.put("USER_ID", userId);
        json.put("APP_ID", appId);
        json.put("SSO_REFRESH_TOKEN", refreshToken);
        json.put("SSO_ACCESS_TOKEN", accessToken);
        json.put("SSO_ID_TOKEN", idToken);
        json.put("ACCOUNT_TYPE", accountType);
        json.put("SERVICES_INFO", servicesInfo);
        // Written as a JSON boolean and read back with optBoolean.
        json.put("USER_REMOVED_FLAG", userRemoved);
        json.put("AUTH_METHOD", authMethod == null ? null : authMethod.name());
        json.put("AUTH_TYPE", authType == null ? null : authType.name());
        return json.toString();
    }

    /** The login read back from toJsonString() text. */
    public static SsoUserInfo fromJsonString(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        SsoUserInfo info = new SsoUserInfo();
        // The null fallback turns each absent key back into a null field, mirroring how
        // toJsonString leaves nulls out.
        info.userId = json.optString("USER_ID", null);
        info.appId = json.optString("APP_ID", null);
        info.refreshToken = json.optString("SSO_REFRESH_TOKEN", null);
        info.accessToken = json.optString("SSO_ACCESS_TOKEN", null);
        info.idToken = json.optString("SSO_ID_TOKEN", null);
        info.accountType = json.optString("ACCOUNT_TYPE", null);
        info.servicesInfo = json.optString("SERVICES_INFO", null);
        info.userRemoved = json.optBoolean("USER_REMOVED_FLAG", false);
        // A missing key or empty text gives a null enum; otherwise the name is looked up, e.g. the
        // text SNAP gives AuthMethod.SNAP.
        String method = json.optString("AUTH_METHOD", "");
        info.authMethod = method.isEmpty() ? null : AuthMethod.valueOf(method);
        String type = json.optString("AUTH_TYPE", "");
        info.authType = type.isEmpty() ? null : AuthType.valueOf(type);
        return info;
    }
}
