package com.att.halox.common.beans;

/**
 * Data of a HaloX call (VerifiIdentityResponse); filled through its setters or constructor.
 */
public class VerifiIdentityResponse {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
