/*
 * Holds the status, code and message of a password-change result, set only by the constructor;
 * toString prints all three in order, e.g. MKeChangePasswordResponseBean{status=ok, code=200,
 * message=done}.
 */
package com.att.halox.common.beans;

/**
 * Outcome of a password change: status, code and message.
 */
public class MKeChangePasswordResponseBean {
    private String status;
    private String code;
    private String message;

    public MKeChangePasswordResponseBean(String status, String code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MKeChangePasswordResponseBean{" + "status=" + status + ", " + "code=" + code + ", " + "message=" + message + "}";
    }
}
