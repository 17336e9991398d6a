package com.att.astb.lib.jwt;

public class VerificationResult {
    private boolean valid;
    private String errorDescription;
    private String errorCode;

    public VerificationResult(boolean valid, String errorDescription, String errorCode) {
        this.valid = valid;
        this.errorDescription = errorDescription;
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getErrorCode() { return errorCode; }

    public void setErrorCode(String code) { this.errorCode = code; }

    public String toJson() {
        return "{" +
                "\"error_description\":\"" + errorDescription + '\"' +
                ",\"error\":\"" + errorCode + "\"}";
    }

    public boolean isValid() { return valid; }
}
