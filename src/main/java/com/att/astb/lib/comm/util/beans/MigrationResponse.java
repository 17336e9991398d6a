package com.att.astb.lib.comm.util.beans;

/**
 * Outcome of moving saved logins to another client id.
 */
public class MigrationResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MigrationResponse{" + "status=" + status + "}";
    }
}
