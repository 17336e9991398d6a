/*
 * Holds what is shown for one error code. Only the code is set by the constructor. Every other
 * field stays null, or 0 for errorType, until its setter is called, and toString prints all eight
 * fields in declaration order.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * What the error dialog of a code shows: title, message, footer, action, description, type and icon.
 */
public class ErrorInfo {
    /**
     * The only field the constructor requires, yet setErrorCode can still replace it later.
     */
    private String errorCode;
    private String errorTitle;
    private String errorMessage;
    private String errorFooter;
    private String errorAction;
    private String errorDesc;
    /**
     * An int rather than text, and nothing here defines its values. It stays 0 unless setErrorType
     * is called.
     */
    private int errorType;
    private String errorIcon;

    /**
     * Only the code is filled in. A caller that builds the dialog must set the other fields
     * itself, or they remain null.
     */
    public ErrorInfo(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorFooter() {
        return errorFooter;
    }

    public void setErrorFooter(String errorFooter) {
        this.errorFooter = errorFooter;
    }

    public String getErrorAction() {
        return errorAction;
    }

    public void setErrorAction(String errorAction) {
        this.errorAction = errorAction;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorIcon() {
        return errorIcon;
    }

    public void setErrorIcon(String errorIcon) {
        this.errorIcon = errorIcon;
    }

    @Override
    public String toString() {
        // String concatenation prints each unset field as the text "null", for example
        // errorTitle=null, instead of throwing.
        return "ErrorInfo{" + "errorCode=" + errorCode + ", " + "errorTitle=" + errorTitle + ", " + "errorMessage=" + errorMessage + ", " + "errorFooter=" + errorFooter + ", " + "errorAction=" + errorAction + ", " + "errorDesc=" + errorDesc + ", " + "errorType=" + errorType + ", " + "errorIcon=" + errorIcon + "}";
    }
}
