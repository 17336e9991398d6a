/*
 * Holds a user id and password sign-in for authsvc. The class keeps the credentials, response
 * types, scopes, and device and mk fields itself. The shared OAuth values (client id, redirect,
 * state, nonce, response mode, PKCE, mcc, mnc, EAP and MSP tokens) are stored through BaseRequest
 * setters. buildAuthsvcBody reads both sets back into a new JSONObject, using the inherited
 * helpers putIfSet, joinTypes, joinScopes and putExtras.
 */
package com.att.halox.common.beans;

import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user id/password sign-in through authsvc, with the device details sent along.
 */
public class AaidPwdAuthsvcRequestBean extends BaseRequest {
    private String userID;
    /**
     * The password is held as a plain String for the life of the object and is written into the
     * JSON body.
     */
    private String password;
    /**
     * The arrays are kept by reference, so changing the caller's array later changes what the next
     * body sends.
     */
    private ResponseType[] response_types;
    private ScopeItem[] scopes;
    private String deviceMake;
    private String deviceModel;
    private String deviceType;
    private String deviceIdentifier;
    private String deviceOS;
    private String deviceOSVersion;
    private String pushToken;
    private String mkUUID;
    private String mkVersion;
    private String mkSDKVersion;
    private String mkLanguage;

    /**
     * All 26 arguments are stored as given, with no checks, so nulls are accepted here. 24 of them
     * are Strings, so two swapped arguments still compile and only show up as wrong values under
     * JSON keys.
     */
    public AaidPwdAuthsvcRequestBean(String userID, String password, ResponseType[] response_types, String client_id, String redirect_uri, ScopeItem[] scopes, String state, String nonce, String response_mode, String code_challenge, String code_challenge_method, String deviceMake, String deviceModel, String deviceType, String deviceIdentifier, String deviceOS, String deviceOSVersion, String pushToken, String mkUUID, String mkVersion, String mkSDKVersion, String mkLanguage, String mcc, String mnc, String eapToken, String mspToken) {
        this.userID = userID;
        this.password = password;
        this.response_types = response_types;
        // The OAuth values shared with other requests go through BaseRequest setters rather than
        // this class's own fields. buildAuthsvcBody reads them back with the matching getters.
        setClient_id(client_id);
        setRedirect_uri(redirect_uri);
        this.scopes = scopes;
        setState(state);
        setNonce(nonce);
        setResponse_mode(response_mode);
        setCode_challenge(code_challenge);
        setCode_challenge_method(code_challenge_method);
        this.deviceMake = deviceMake;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
        this.deviceIdentifier = deviceIdentifier;
        this.deviceOS = deviceOS;
        this.deviceOSVersion = deviceOSVersion;
        this.pushToken = pushToken;
        this.mkUUID = mkUUID;
        this.mkVersion = mkVersion;
        this.mkSDKVersion = mkSDKVersion;
        this.mkLanguage = mkLanguage;
        // buildAuthsvcBody writes no key of its own for mcc, mnc, eapToken or mspToken; only
        // putExtras, called at its end, can add further fields.
        setMcc(mcc);
        setMnc(mnc);
        setEapToken(eapToken);
        setMspToken(mspToken);
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ResponseType[] getResponse_types() {
        return response_types;
    }

    public void setResponse_types(ResponseType[] response_types) {
        this.response_types = response_types;
    }

    public ScopeItem[] getScopes() {
        return scopes;
    }

    public void setScopes(ScopeItem[] scopes) {
        this.scopes = scopes;
    }

    public String getDeviceMake() {
        return deviceMake;
    }

    public void setDeviceMake(String deviceMake) {
        this.deviceMake = deviceMake;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getMkUUID() {
        return mkUUID;
    }

    public void setMkUUID(String mkUUID) {
        this.mkUUID = mkUUID;
    }

    public String getMkVersion() {
        return mkVersion;
    }

    public void setMkVersion(String mkVersion) {
        this.mkVersion = mkVersion;
    }

    public String getMkSDKVersion() {
        return mkSDKVersion;
    }

    public void setMkSDKVersion(String mkSDKVersion) {
        this.mkSDKVersion = mkSDKVersion;
    }

    public String getMkLanguage() {
        return mkLanguage;
    }

    public void setMkLanguage(String mkLanguage) {
        this.mkLanguage = mkLanguage;
    }


    /** The JSON body the authsvc call sends: credentials, OAuth parameters, device details, extras. */
    public org.json.JSONObject buildAuthsvcBody() {
        // A new object is built on each call, so any setter change made after construction shows
        // up in the next body.
        JSONObject json = new JSONObject();
        try {
            putIfSet(json, "userid", userID);
            putIfSet(json, "password", password);
            putIfSet(json, "client_id", getClient_id());
            putIfSet(json, "redirect_uri", getRedirect_uri());
            // response_types and scopes are arrays; joinTypes and joinScopes turn each into one
            // value under a singular key.
            putIfSet(json, "response_type", joinTypes(response_types));
            putIfSet(json, "scope", joinScopes(scopes));
            putIfSet(json, "state", getState());
            putIfSet(json, "nonce", getNonce());
            putIfSet(json, "response_mode", getResponse_mode());
            // PolicyId has no constructor parameter. It is whatever value was set on BaseRequest
            // before this call.
            putIfSet(json, "PolicyId", getPolicyId());
            putIfSet(json, "code_challenge", getCode_challenge());
            putIfSet(json, "code_challenge_method", getCode_challenge_method());
            putIfSet(json, "deviceMake", deviceMake);
            putIfSet(json, "deviceModel", deviceModel);
            putIfSet(json, "deviceType", deviceType);
            putIfSet(json, "deviceIdentifier", deviceIdentifier);
            putIfSet(json, "deviceOS", deviceOS);
            putIfSet(json, "deviceOSVersion", deviceOSVersion);
            putIfSet(json, "pushToken", pushToken);
            putIfSet(json, "mkUUID", mkUUID);
            putIfSet(json, "mkVersion", mkVersion);
            putIfSet(json, "mkSDKVersion", mkSDKVersion);
            putIfSet(json, "mkLanguage", mkLanguage);
            // putExtras runs after all the fixed keys. A key it writes with JSONObject.put under a
            // name used above replaces that earlier value.
            putExtras(json);
        } catch (JSONException e) {
            // JSONException is a checked exception. Wrapping it lets callers use this method
            // without a try block and turns a failure into an unchecked exception instead of
            // returning a half-built body.
            throw new IllegalStateException(e);
        }
        return json;
    }

}
