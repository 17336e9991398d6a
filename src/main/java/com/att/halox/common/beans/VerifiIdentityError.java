/*
 * Holds the message explaining a failed identity check, fixed by the constructor; toString gives
 * VerifiIdentityError{message=...}, or message=null when none was given.
 */
package com.att.halox.common.beans;

/**
 * Why an identity verification failed.
 */
public class VerifiIdentityError {
    private String message;

    public VerifiIdentityError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "VerifiIdentityError{" + "message=" + message + "}";
    }
}
