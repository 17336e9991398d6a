package com.att.android.uverse.mra;

/**
 * Wraps an MRA result whose status code is not a success, so callers can read its status code,
 * description and the result itself.
 */
public class MRAStatusCodeException extends MRAException {
    private static final long serialVersionUID = 1L;
    private final MRAResult result;
    private StatusCode statusCode;
    private String description;

    public MRAStatusCodeException(final MRAResult result) {
        super("Error status code: " + result.getCode() + ", " + result.getDescription());
        this.result = result;
        this.statusCode = result.getStatusCode();
        this.description = result.getDescription();
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MRAResult getResult() {
        return result;
    }
}
