/*
 * Holds the status and authorization request id of a self-approval answer, both fixed by the
 * constructor; toString gives SelfApprovalResponseBean{status=..., auth_req_id=...}, printing null
 * for a missing value.
 */
package com.att.halox.common.beans;

/**
 * Answer to a self-approval push: status and the authorization request id.
 */
public class SelfApprovalResponseBean {
    private String status;
    private String auth_req_id;

    public SelfApprovalResponseBean(String status, String auth_req_id) {
        this.status = status;
        this.auth_req_id = auth_req_id;
    }

    public String getStatus() {
        return status;
    }

    public String getAuth_req_id() {
        return auth_req_id;
    }

    @Override
    public String toString() {
        return "SelfApprovalResponseBean{" + "status=" + status + ", " + "auth_req_id=" + auth_req_id + "}";
    }
}
