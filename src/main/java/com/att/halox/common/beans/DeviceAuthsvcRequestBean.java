/*
 * Describes a device sign-in request to authsvc: an EAP token or an MSP token, the OAuth
 * parameters, and device, app and network details. The constructor stores the tokens, OAuth
 * values, state and nonce in BaseRequest, and the device details in this class's own fields.
 * buildMspToken can replace the MSP token afterwards. buildAuthsvcBody reads everything at call
 * time into a new JSON object, leaving out null or empty values and writing the extras last. So
 * buildMspToken must run before buildAuthsvcBody for the new token to be sent.
 */
package com.att.halox.common.beans;

import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device sign-in through authsvc with an EAP-AKA or SNAP (MSP) token, with the device details.
 */
public class DeviceAuthsvcRequestBean extends BaseRequest {
    /**
     * Device model, make, OS and OS version, SDK version, UUID, language, push token and device
     * identifier share names with private fields of BaseRequest. The getters and setters below
     * override the base ones, so for this class the values live here and the base copies stay
     * untouched.
     */
    private String deviceModel;
    private String deviceMake;
    private String deviceOS;
    private String deviceOSVersion;
    private String appName;
    private String appVersion;
    private String mkSDKVersion;
    private String mkUUID;
    private String carrierName;
    private String networkType;
    private String mkLanguage;
    /**
     * Both arrays are kept by reference; changes to the caller's array after construction show up
     * in the next body.
     */
    private ResponseType[] response_types;
    private ScopeItem[] scopes;
    private String pushToken;
    private String deviceIdentifier;

    /**
     * All arguments are positional, so their order matters. Response mode, both tokens, client id,
     * redirect URI, state and nonce go through BaseRequest's setters. Device, app, network,
     * response-type and scope values go to this class's fields. No value is checked here.
     */
    public DeviceAuthsvcRequestBean(String response_mode, String eapToken, String mspToken, String deviceModel, String deviceMake, String deviceOS, String deviceOSVersion, String appName, String appVersion, String mkSDKVersion, String mkUUID, String carrierName, String networkType, String mkLanguage, ResponseType[] response_types, String client_id, String redirect_uri, ScopeItem[] scopes, String state, String nonce, String pushToken, String deviceIdentifier) {
        setResponse_mode(response_mode);
        setEapToken(eapToken);
        setMspToken(mspToken);
        this.deviceModel = deviceModel;
        this.deviceMake = deviceMake;
        this.deviceOS = deviceOS;
        this.deviceOSVersion = deviceOSVersion;
        this.appName = appName;
        this.appVersion = appVersion;
        this.mkSDKVersion = mkSDKVersion;
        this.mkUUID = mkUUID;
        this.carrierName = carrierName;
        this.networkType = networkType;
        this.mkLanguage = mkLanguage;
        this.response_types = response_types;
        setClient_id(client_id);
        setRedirect_uri(redirect_uri);
        this.scopes = scopes;
        setState(state);
        setNonce(nonce);
        this.pushToken = pushToken;
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceMake() {
        return deviceMake;
    }

    public void setDeviceMake(String deviceMake) {
        this.deviceMake = deviceMake;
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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMkSDKVersion() {
        return mkSDKVersion;
    }

    public void setMkSDKVersion(String mkSDKVersion) {
        this.mkSDKVersion = mkSDKVersion;
    }

    public String getMkUUID() {
        return mkUUID;
    }

    public void setMkUUID(String mkUUID) {
        this.mkUUID = mkUUID;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getMkLanguage() {
        return mkLanguage;
    }

    public void setMkLanguage(String mkLanguage) {
        this.mkLanguage = mkLanguage;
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

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }


    /** Keeps the SNAP token the SNAP api answered; it is sent as the MSP token. */
    public void buildMspToken(String token) {
        // Overwrites the MSP token passed to the constructor; a null or empty token is simply left
        // out of the next body.
        setMspToken(token);
    }

    /** The JSON body the authsvc call sends: device token, OAuth parameters, device details, extras. */
    public JSONObject buildAuthsvcBody() {
        // A new object per call, so a setter called between two calls changes only the later body.
        JSONObject json = new JSONObject();
        try {
            // If both tokens are set, both are written; a null or empty one is omitted.
            putIfSet(json, "eapToken", getEapToken());
            putIfSet(json, "mspToken", getMspToken());
            putIfSet(json, "client_id", getClient_id());
            putIfSet(json, "redirect_uri", getRedirect_uri());
            // A null or empty array joins to "", and putIfSet then leaves the key out rather than
            // sending an empty value.
            putIfSet(json, "response_type", joinTypes(response_types));
            putIfSet(json, "scope", joinScopes(scopes));
            putIfSet(json, "state", getState());
            putIfSet(json, "nonce", getNonce());
            putIfSet(json, "response_mode", getResponse_mode());
            putIfSet(json, "deviceModel", deviceModel);
            putIfSet(json, "deviceMake", deviceMake);
            putIfSet(json, "deviceOS", deviceOS);
            putIfSet(json, "deviceOSVersion", deviceOSVersion);
            putIfSet(json, "appName", appName);
            putIfSet(json, "appVersion", appVersion);
            putIfSet(json, "mkSDKVersion", mkSDKVersion);
            putIfSet(json, "mkUUID", mkUUID);
            putIfSet(json, "carrierName", carrierName);
            putIfSet(json, "networkType", networkType);
            putIfSet(json, "mkLanguage", mkLanguage);
            putIfSet(json, "pushToken", pushToken);
            putIfSet(json, "deviceIdentifier", deviceIdentifier);
            // Extras are written last, so an extra whose key matches a name above replaces it; an
            // extra "state" → "s2" wins over the state set earlier.
            putExtras(json);
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers need not declare it.
            throw new IllegalStateException(e);
        }
        return json;
    }

}
