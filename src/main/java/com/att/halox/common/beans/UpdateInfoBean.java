/*
 * Mutable holder for an update of device and app details. It carries the request URL, device
 * identity and platform fields, a push token, four mk-prefixed strings, an access token and the
 * user agent. All fifteen fields are strings that start null, and each has one getter and one
 * setter that store or return the value as given. Nothing here validates, formats or links the
 * fields, so callers set every value the request needs before passing the bean on.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (UpdateInfoBean); filled through its setters or constructor.
 */
public class UpdateInfoBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    /**
     * Each device field from here down to deviceOSVersion is stored exactly as given; no format,
     * length or presence rule is enforced.
     */
    private String deviceIMSI;

    public String getDeviceIMSI() {
        return deviceIMSI;
    }
    private String deviceMake;

    public String getDeviceMake() {
        return deviceMake;
    }
    private String deviceModel;

    public String getDeviceModel() {
        return deviceModel;
    }
    private String deviceType;

    public String getDeviceType() {
        return deviceType;
    }
    private String deviceIdentifier;

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }
    private String deviceOS;

    public String getDeviceOS() {
        return deviceOS;
    }
    private String deviceOSVersion;

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }
    /**
     * The push token is kept apart from accessToken; setting one never changes the other.
     */
    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }
    /**
     * The four mk-prefixed fields are plain strings like the rest; none of them is parsed,
     * compared or checked.
     */
    private String mkUUID;

    public String getMkUUID() {
        return mkUUID;
    }
    private String mkVersion;

    public String getMkVersion() {
        return mkVersion;
    }
    private String mkSDKVersion;

    public String getMkSDKVersion() {
        return mkSDKVersion;
    }
    private String mkLanguage;

    public String getMkLanguage() {
        return mkLanguage;
    }
    /**
     * The name here is accessToken in camel case, unlike the access_token fields of the other
     * request holders, so code that maps these holders by field name must use this spelling.
     */
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
    private String userAgent;

    public String getUserAgent() {
        return userAgent;
    }
    /**
     * Each setter overwrites its own field, so calling one twice keeps only the last value, and
     * passing null clears the field.
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setDeviceIMSI(String deviceIMSI) {
        this.deviceIMSI = deviceIMSI;
    }

    public void setDeviceMake(String deviceMake) {
        this.deviceMake = deviceMake;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setMkUUID(String mkUUID) {
        this.mkUUID = mkUUID;
    }

    public void setMkVersion(String mkVersion) {
        this.mkVersion = mkVersion;
    }

    public void setMkSDKVersion(String mkSDKVersion) {
        this.mkSDKVersion = mkSDKVersion;
    }

    public void setMkLanguage(String mkLanguage) {
        this.mkLanguage = mkLanguage;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
