/*
 * Mutable holder for a one-time-password request: user id, last name and request URL. Each is a
 * string that starts null and is set through its own setter. No value is checked for presence or
 * format.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (SendOTPBean); filled through its setters or constructor.
 */
public class SendOTPBean {
    private String userid;

    public String getUserid() {
        return userid;
    }
    private String lastName;

    public String getLastName() {
        return lastName;
    }
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
