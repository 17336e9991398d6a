/*
 * Mutable holder for an identity-verification request: the request URL, the userid_ccid_GUID
 * identifier, and three notification strings for the flow, the method and the value. All five are
 * strings that start null and are set through plain setters. None of them is checked here.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (VerifiIdentityRequestBean); filled through its setters or constructor.
 */
public class VerifiIdentityRequestBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    private String userid_ccid_GUID;

    public String getUserid_ccid_GUID() {
        return userid_ccid_GUID;
    }
    /**
     * The three notification fields are independent strings; nothing here checks that the flow,
     * method and value fit together.
     */
    private String notification_flow;

    public String getNotification_flow() {
        return notification_flow;
    }
    private String notification_method;

    public String getNotification_method() {
        return notification_method;
    }
    private String notification_value;

    public String getNotification_value() {
        return notification_value;
    }
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setUserid_ccid_GUID(String userid_ccid_GUID) {
        this.userid_ccid_GUID = userid_ccid_GUID;
    }

    public void setNotification_flow(String notification_flow) {
        this.notification_flow = notification_flow;
    }

    public void setNotification_method(String notification_method) {
        this.notification_method = notification_method;
    }

    public void setNotification_value(String notification_value) {
        this.notification_value = notification_value;
    }
}
