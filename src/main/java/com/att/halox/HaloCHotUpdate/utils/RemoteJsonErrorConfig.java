/*
 * Holds one error configuration: its code, description, numeric type, icon name, and title,
 * message, footer and action texts in English and Spanish. Each field is written only by its
 * setter and read back unchanged by its getter. Only the default constructor exists, so an
 * instance starts with null strings and zero ints until it is filled. toString prints all thirteen
 * fields for logging.
 */
package com.att.halox.HaloCHotUpdate.utils;

/**
 * One configured error: its code, description, type, icon and the English and Spanish texts.
 */
public class RemoteJsonErrorConfig {
    /**
     * Row id. It stays 0 until setID is called, because int fields default to zero.
     */
    private int ID;
    private String error;
    private String errorDescription;
    /**
     * Kept as an int, while the matching error_type column in RemoteErrors is TEXT.
     */
    private int errorType;
    private String errorIcon;
    /**
     * The eight texts come in English and Spanish pairs for title, message, footer and action.
     * Each pair matches two columns of RemoteErrors, for example error_title_english and
     * error_title_spanish.
     */
    private String errorTitleEnglish;
    private String errorTitleSpanish;
    private String errorMessageEnglish;
    private String errorMessageSpanish;
    private String errorFooterEnglish;
    private String errorFooterSpanish;
    private String errorActionEnglish;
    private String errorActionSpanish;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * Returns 0 both when the type was never set and when it was set to 0; the two cases can't be
     * told apart.
     */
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

    public String getErrorTitleEnglish() {
        return errorTitleEnglish;
    }

    public void setErrorTitleEnglish(String errorTitleEnglish) {
        this.errorTitleEnglish = errorTitleEnglish;
    }

    public String getErrorTitleSpanish() {
        return errorTitleSpanish;
    }

    public void setErrorTitleSpanish(String errorTitleSpanish) {
        this.errorTitleSpanish = errorTitleSpanish;
    }

    public String getErrorMessageEnglish() {
        return errorMessageEnglish;
    }

    public void setErrorMessageEnglish(String errorMessageEnglish) {
        this.errorMessageEnglish = errorMessageEnglish;
    }

    public String getErrorMessageSpanish() {
        return errorMessageSpanish;
    }

    public void setErrorMessageSpanish(String errorMessageSpanish) {
        this.errorMessageSpanish = errorMessageSpanish;
    }

    public String getErrorFooterEnglish() {
        return errorFooterEnglish;
    }

    public void setErrorFooterEnglish(String errorFooterEnglish) {
        this.errorFooterEnglish = errorFooterEnglish;
    }

    public String getErrorFooterSpanish() {
        return errorFooterSpanish;
    }

    public void setErrorFooterSpanish(String errorFooterSpanish) {
        this.errorFooterSpanish = errorFooterSpanish;
    }

    public String getErrorActionEnglish() {
        return errorActionEnglish;
    }

    public void setErrorActionEnglish(String errorActionEnglish) {
        this.errorActionEnglish = errorActionEnglish;
    }

    public String getErrorActionSpanish() {
        return errorActionSpanish;
    }

    public void setErrorActionSpanish(String errorActionSpanish) {
        this.errorActionSpanish = errorActionSpanish;
    }

    @Override
    public String toString() {
        // A field that is still null prints as the word null, because string concatenation turns a
        // null reference into "null". Every text is included, so the output can be long.
        return "RemoteJsonErrorConfig{" + "ID=" + ID + ", " + "error=" + error + ", " + "errorDescription=" + errorDescription + ", " + "errorType=" + errorType + ", " + "errorIcon=" + errorIcon + ", " + "errorTitleEnglish=" + errorTitleEnglish + ", " + "errorTitleSpanish=" + errorTitleSpanish + ", " + "errorMessageEnglish=" + errorMessageEnglish + ", " + "errorMessageSpanish=" + errorMessageSpanish + ", " + "errorFooterEnglish=" + errorFooterEnglish + ", " + "errorFooterSpanish=" + errorFooterSpanish + ", " + "errorActionEnglish=" + errorActionEnglish + ", " + "errorActionSpanish=" + errorActionSpanish + "}";
    }
}
