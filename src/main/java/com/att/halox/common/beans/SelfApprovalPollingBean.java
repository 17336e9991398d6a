/*
 * Mutable holder for polling a self-approval: the authorization request id to ask about, an access
 * token and the request URL. Each field is a string that starts null and is set on its own through
 * its setter. No value is checked here.
 */
package com.att.halox.common.beans;

/**
 * Data of a HaloX call (SelfApprovalPollingBean); filled through its setters or constructor.
 */
public class SelfApprovalPollingBean {
    private String auth_req_id;

    public String getAuth_req_id() {
        return auth_req_id;
    }
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
    public void setAuth_req_id(String auth_req_id) {
        this.auth_req_id = auth_req_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
