/*
 * Checked exception that carries an ErrorCode along with the usual message and optional cause. The
 * message is either the caller's detail text or the reason taken from the code.
 */
package com.evtetec.datg.videoplatforms.sdk.error;

public class AndroidSDKException extends Exception {
    private static final long serialVersionUID = 1L;

    private ErrorCode errorCode;

    public AndroidSDKException(ErrorCode errorCode) {
        // errorCode must not be null here, because getReason is called on it before the field is
        // set.
        super(errorCode.getReason());
        this.errorCode = errorCode;
    }

    public AndroidSDKException(ErrorCode errorCode, String detailReason) {
        super(detailReason);
        this.errorCode = errorCode;
    }

    public AndroidSDKException(ErrorCode errorCode, String detailReason, Throwable cause) {
        super(detailReason, cause);
        this.errorCode = errorCode;
    }

    public AndroidSDKException(ErrorCode errorCode, Throwable cause) {
        super(errorCode.getReason(), cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
