/*
 * Mutable holder for a registration request shaped like UserRegistrationBean, but with a device
 * IMSI in place of the EAP-AKA token and with no user agent. Thirteen string fields start null and
 * four boolean flags start false. Every field has one getter and one setter that store or return
 * the value unchanged, and nothing here checks the values or how they depend on each other.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (UserRegistrationMKBean); filled through its setters or constructor.
 */
public class UserRegistrationMKBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String firstName;

    public String getFirstName() {
        return firstName;
    }
    private String lastName;

    public String getLastName() {
        return lastName;
    }
    private String address;

    public String getAddress() {
        return address;
    }
    private String zipcode;

    public String getZipcode() {
        return zipcode;
    }
    /**
     * Booleans start false, so a verification flag that is never set reads as false.
     */
    private boolean password_verified;

    public boolean isPassword_verified() {
        return password_verified;
    }
    private String pin;

    public String getPin() {
        return pin;
    }
    private String contactNumber;

    public String getContactNumber() {
        return contactNumber;
    }
    private boolean email_verified;

    public boolean isEmail_verified() {
        return email_verified;
    }
    private String contactEmail;

    public String getContactEmail() {
        return contactEmail;
    }
    private String accessId_value;

    public String getAccessId_value() {
        return accessId_value;
    }
    /**
     * The two create flags are independent of each other and of accessId_value; nothing ties a
     * true flag to a filled value.
     */
    private boolean mkid_create;

    public boolean isMkid_create() {
        return mkid_create;
    }
    private boolean accessId_create;

    public boolean isAccessId_create() {
        return accessId_create;
    }
    private String deviceIMSI;

    /**
     * The getter is named getdeviceIMSI with a lowercase d while the setter is setDeviceIMSI, so
     * callers and any mapping done by reflection must use these exact names.
     */
    public String getdeviceIMSI() {
        return deviceIMSI;
    }
    private String subscriberID;

    /**
     * As with deviceIMSI, the getter getsubscriberID starts lowercase after get while the setter
     * is setSubscriberID.
     */
    public String getsubscriberID() {
        return subscriberID;
    }
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
    private String userGUID;

    public String getUserGUID() {
        return userGUID;
    }
    /**
     * Each setter overwrites its field, and passing null clears a string field back to its
     * starting value.
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setPassword_verified(boolean password_verified) {
        this.password_verified = password_verified;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setEmail_verified(boolean email_verified) {
        this.email_verified = email_verified;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setAccessId_value(String accessId_value) {
        this.accessId_value = accessId_value;
    }

    public void setMkid_create(boolean mkid_create) {
        this.mkid_create = mkid_create;
    }

    public void setAccessId_create(boolean accessId_create) {
        this.accessId_create = accessId_create;
    }

    public void setDeviceIMSI(String deviceIMSI) {
        this.deviceIMSI = deviceIMSI;
    }

    public void setSubscriberID(String subscriberID) {
        this.subscriberID = subscriberID;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUserGUID(String userGUID) {
        this.userGUID = userGUID;
    }
}
