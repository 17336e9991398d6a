/*
 * Carries the data of one sign-in request, and of the flow that handles it, as plain mutable
 * properties. Each field has a getter and a setter that store and return the value as given, with
 * no checks or conversion. The strings start null and the two booleans start false until set, so a
 * reader cannot tell an unset field from one set to null. toString prints every field, the token
 * fields included, in declaration order.
 */
package com.att.astb.lib.comm.util.beans;

import org.json.JSONArray;

/**
 * What a push, SMS or QR sign-in request carries (ids, user, flow, URIs, expiry) and the tokens the flow obtains.
 */
public class PushDataBean {
    /**
     * idToken, accessToken and the other token fields are separate strings set one by one. The
     * bean does not tie them to each other or to userId.
     */
    private String idToken;
    private String accessToken;
    private String mspToken;
    private String eapToken;
    private String eapIdToken;
    /**
     * setRefreshTokenList stores the caller's JSONArray itself, and getRefreshTokenList returns
     * that same object. Changes made through either reference therefore show up in the bean.
     */
    private JSONArray refreshTokenList;
    /**
     * Starts false, so a bean on which setEAPSuccess was never called reads as not succeeded.
     */
    private boolean eAPSuccess;
    /**
     * Also starts false until setSavedIdATSuccess is called.
     */
    private boolean savedIdATSuccess;
    private String userId;
    private String userType;
    private String lang;
    private String deviceOS;
    /**
     * Kept as text. Nothing here parses it, so its format and any expiry check are left to the
     * code that reads it.
     */
    private String pushExp;
    private String trId;
    private String authReqId;
    private String verificationUriComplete;
    private String denyUri;
    private String alert;
    private String sound;
    private String title;
    private String flowType;
    /**
     * A String property of the bean, not an Android Context.
     */
    private String context;
    private String state;
    private String clientId;
    /**
     * clientId and clientRedirectUri are independent fields. Setting one does not check or change
     * the other.
     */
    private String clientRedirectUri;

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMspToken() {
        return mspToken;
    }

    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public String getEapToken() {
        return eapToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }

    public String getEapIdToken() {
        return eapIdToken;
    }

    public void setEapIdToken(String eapIdToken) {
        this.eapIdToken = eapIdToken;
    }

    public JSONArray getRefreshTokenList() {
        return refreshTokenList;
    }

    public void setRefreshTokenList(JSONArray refreshTokenList) {
        this.refreshTokenList = refreshTokenList;
    }

    public boolean isEAPSuccess() {
        return eAPSuccess;
    }

    public void setEAPSuccess(boolean eAPSuccess) {
        this.eAPSuccess = eAPSuccess;
    }

    public boolean isSavedIdATSuccess() {
        return savedIdATSuccess;
    }

    public void setSavedIdATSuccess(boolean savedIdATSuccess) {
        this.savedIdATSuccess = savedIdATSuccess;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getPushExp() {
        return pushExp;
    }

    public void setPushExp(String pushExp) {
        this.pushExp = pushExp;
    }

    public String getTrId() {
        return trId;
    }

    public void setTrId(String trId) {
        this.trId = trId;
    }

    public String getAuthReqId() {
        return authReqId;
    }

    public void setAuthReqId(String authReqId) {
        this.authReqId = authReqId;
    }

    public String getVerificationUriComplete() {
        return verificationUriComplete;
    }

    public void setVerificationUriComplete(String verificationUriComplete) {
        this.verificationUriComplete = verificationUriComplete;
    }

    public String getDenyUri() {
        return denyUri;
    }

    public void setDenyUri(String denyUri) {
        this.denyUri = denyUri;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientRedirectUri() {
        return clientRedirectUri;
    }

    public void setClientRedirectUri(String clientRedirectUri) {
        this.clientRedirectUri = clientRedirectUri;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and refreshTokenList prints through the JSONArray's own
        // toString.
        return "PushDataBean{" + "idToken=" + idToken + ", " + "accessToken=" + accessToken + ", " + "mspToken=" + mspToken + ", " + "eapToken=" + eapToken + ", " + "eapIdToken=" + eapIdToken + ", " + "refreshTokenList=" + refreshTokenList + ", " + "eAPSuccess=" + eAPSuccess + ", " + "savedIdATSuccess=" + savedIdATSuccess + ", " + "userId=" + userId + ", " + "userType=" + userType + ", " + "lang=" + lang + ", " + "deviceOS=" + deviceOS + ", " + "pushExp=" + pushExp + ", " + "trId=" + trId + ", " + "authReqId=" + authReqId + ", " + "verificationUriComplete=" + verificationUriComplete + ", " + "denyUri=" + denyUri + ", " + "alert=" + alert + ", " + "sound=" + sound + ", " + "title=" + title + ", " + "flowType=" + flowType + ", " + "context=" + context + ", " + "state=" + state + ", " + "clientId=" + clientId + ", " + "clientRedirectUri=" + clientRedirectUri + "}";
    }
}
