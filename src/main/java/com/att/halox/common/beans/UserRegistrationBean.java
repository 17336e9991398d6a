/*
 * Mutable holder for a user registration request. It carries the request URL, name and address, a
 * PIN, a contact number and email, verification flags and id-creation flags, an access-id value,
 * an EAP-AKA token, an access token, a user GUID, a subscriber id and the user agent. Fourteen
 * fields are strings that start null and four are booleans that start false. Each field has one
 * plain getter and setter, and the class enforces no link between fields, such as a value being
 * present when its create flag is true.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (UserRegistrationBean); filled through its setters or constructor.
 */
public class UserRegistrationBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String address;

    public String getAddress() {
        return address;
    }
    private String zipcode;

    public String getZipcode() {
        return zipcode;
    }
    private String firstName;

    public String getFirstName() {
        return firstName;
    }
    private String lastName;

    public String getLastName() {
        return lastName;
    }
    /**
     * A boolean field starts false, so if this flag is never set, isPassword_verified reads false.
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
    /**
     * Independent of password_verified; setting one flag leaves the other as it was.
     */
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
     * mkid_create and accessId_create are separate flags, and setting accessId_create to true does
     * not require accessId_value to be filled.
     */
    private boolean mkid_create;

    public boolean isMkid_create() {
        return mkid_create;
    }
    private boolean accessId_create;

    public boolean isAccessId_create() {
        return accessId_create;
    }
    /**
     * The token is kept as an opaque string; nothing here decodes or checks it.
     */
    private String eapAkaToken;

    public String getEapAkaToken() {
        return eapAkaToken;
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
     * Spelled subscriberId here, while the MK registration holder uses subscriberID with the
     * lowercase getter getsubscriberID.
     */
    private String subscriberId;

    public String getSubscriberId() {
        return subscriberId;
    }
    /**
     * Only this registration holder has a user agent; the MK variant has none and has a device
     * IMSI instead.
     */
    private String userAgent;

    public String getUserAgent() {
        return userAgent;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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

    public void setEapAkaToken(String eapAkaToken) {
        this.eapAkaToken = eapAkaToken;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUserGUID(String userGUID) {
        this.userGUID = userGUID;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
