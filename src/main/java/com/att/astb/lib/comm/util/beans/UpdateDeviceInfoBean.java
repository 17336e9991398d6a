/*
 * Immutable carrier of fifteen strings that describe a device and its user for one device-info
 * update. Every value is fixed by the single constructor and exposed only through getters. The
 * constructor takes all fifteen as positional String arguments, so only the caller's argument
 * order decides which value lands in which field, and a swapped pair compiles without warning.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * The device details sent to the device-info service, with the tokens that authorise it.
 */
public class UpdateDeviceInfoBean {
    private String subscriberId;
    /**
     * The bean carries three separate tokens, and nothing here requires any of them to be set.
     */
    private String eapToken;
    private String mspToken;
    private String accessToken;
    private String deviceMake;
    private String deviceModel;
    private String deviceType;
    private String deviceIdentifier;
    private String deviceOS;
    private String deviceOSVersion;
    private String pushToken;
    /**
     * mkUUID, mkVersion, mkSDKVersion and mkLanguage describe the library making the call;
     * IntentConstants.mkUUId holds the value it sends as mkUUID.
     */
    private String mkUUID;
    private String mkVersion;
    private String mkSDKVersion;
    private String mkLanguage;

    /**
     * No argument is checked, so nulls are kept and the getters return them as null.
     */
    public UpdateDeviceInfoBean(String subscriberId, String eapToken, String mspToken, String accessToken, String deviceMake, String deviceModel, String deviceType, String deviceIdentifier, String deviceOS, String deviceOSVersion, String pushToken, String mkUUID, String mkVersion, String mkSDKVersion, String mkLanguage) {
        this.subscriberId = subscriberId;
        this.eapToken = eapToken;
        this.mspToken = mspToken;
        this.accessToken = accessToken;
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
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getEapToken() {
        return eapToken;
    }

    public String getMspToken() {
        return mspToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceMake() {
        return deviceMake;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getMkUUID() {
        return mkUUID;
    }

    public String getMkVersion() {
        return mkVersion;
    }

    public String getMkSDKVersion() {
        return mkSDKVersion;
    }

    public String getMkLanguage() {
        return mkLanguage;
    }

    @Override
    public String toString() {
        // Prints every field, including eapToken, mspToken, accessToken and pushToken.
        return "UpdateDeviceInfoBean{" + "subscriberId=" + subscriberId + ", " + "eapToken=" + eapToken + ", " + "mspToken=" + mspToken + ", " + "accessToken=" + accessToken + ", " + "deviceMake=" + deviceMake + ", " + "deviceModel=" + deviceModel + ", " + "deviceType=" + deviceType + ", " + "deviceIdentifier=" + deviceIdentifier + ", " + "deviceOS=" + deviceOS + ", " + "deviceOSVersion=" + deviceOSVersion + ", " + "pushToken=" + pushToken + ", " + "mkUUID=" + mkUUID + ", " + "mkVersion=" + mkVersion + ", " + "mkSDKVersion=" + mkSDKVersion + ", " + "mkLanguage=" + mkLanguage + "}";
    }
}
