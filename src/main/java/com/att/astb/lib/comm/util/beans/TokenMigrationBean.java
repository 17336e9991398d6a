/*
 * Records one user's move from oldClientId to newClientId. The constructor takes who moves and
 * where, while status, errorCode and errorDesc start null and are filled through setters once the
 * move has been tried. Every field has a setter, so the identifying values can also change after
 * construction.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * One user's migration to another client id and how it went.
 */
public class TokenMigrationBean {
    private String oldClientId;
    private String newClientId;
    private String userId;
    private String accountType;
    /**
     * Null until setStatus runs, and no value is checked here.
     */
    private String status;
    /**
     * errorCode and errorDesc are set separately from status, and nothing here ties them together,
     * so a reader of the result sees whatever each setter last stored.
     */
    private String errorCode;
    private String errorDesc;

    public TokenMigrationBean(String oldClientId, String newClientId, String userId, String accountType) {
        this.oldClientId = oldClientId;
        this.newClientId = newClientId;
        this.userId = userId;
        this.accountType = accountType;
    }

    public String getOldClientId() {
        return oldClientId;
    }

    public void setOldClientId(String oldClientId) {
        this.oldClientId = oldClientId;
    }

    public String getNewClientId() {
        return newClientId;
    }

    public void setNewClientId(String newClientId) {
        this.newClientId = newClientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        // Prints all seven fields, with unset ones shown as "null".
        return "TokenMigrationBean{" + "oldClientId=" + oldClientId + ", " + "newClientId=" + newClientId + ", " + "userId=" + userId + ", " + "accountType=" + accountType + ", " + "status=" + status + ", " + "errorCode=" + errorCode + ", " + "errorDesc=" + errorDesc + "}";
    }
}
