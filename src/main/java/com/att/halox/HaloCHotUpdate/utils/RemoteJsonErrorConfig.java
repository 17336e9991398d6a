package com.att.halox.HaloCHotUpdate.utils;

/* GEN */
public class RemoteJsonErrorConfig {
    private int iD;

    public void setID(int iD) {
        this.iD = iD;
    }
    private String error;

    public void setError(String error) {
        this.error = error;
    }
    private String errorDescription;

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
    private int errorType;

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
    private String errorIcon;

    public void setErrorIcon(String errorIcon) {
        this.errorIcon = errorIcon;
    }
    private String errorTitleEnglish;

    public void setErrorTitleEnglish(String errorTitleEnglish) {
        this.errorTitleEnglish = errorTitleEnglish;
    }
    private String errorTitleSpanish;

    public void setErrorTitleSpanish(String errorTitleSpanish) {
        this.errorTitleSpanish = errorTitleSpanish;
    }
    private String errorMessageEnglish;

    public void setErrorMessageEnglish(String errorMessageEnglish) {
        this.errorMessageEnglish = errorMessageEnglish;
    }
    private String errorMessageSpanish;

    public void setErrorMessageSpanish(String errorMessageSpanish) {
        this.errorMessageSpanish = errorMessageSpanish;
    }
    private String errorFooterEnglish;

    public void setErrorFooterEnglish(String errorFooterEnglish) {
        this.errorFooterEnglish = errorFooterEnglish;
    }
    private String errorFooterSpanish;

    public void setErrorFooterSpanish(String errorFooterSpanish) {
        this.errorFooterSpanish = errorFooterSpanish;
    }
    private String errorActionEnglish;

    public void setErrorActionEnglish(String errorActionEnglish) {
        this.errorActionEnglish = errorActionEnglish;
    }
    private String errorActionSpanish;

    public void setErrorActionSpanish(String errorActionSpanish) {
        this.errorActionSpanish = errorActionSpanish;
    }
}
