/*
 * Authentication failure built around a fixed invalid-login status: the no-argument constructor
 * wraps an MRAStatusCodeException that carries StatusCode.INVALID_LOGIN.
 */
package com.att.android.uverse.mra;

public class InvalidLoginException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    // Builds the status code exception describing an invalid login
    private static MRAStatusCodeException createInnerException() {
        MRAStatusCodeException inner;
        MRAResult response = new XmlMRAResult();
        response.setCode(StatusCode.INVALID_LOGIN.getCode());
        response.setDescription("Invalid Login. ");
        inner = new MRAStatusCodeException(response);
        inner.setStatusCode(StatusCode.INVALID_LOGIN);
        // The wrapping exception gets its own prompt for the user, separate from the "Invalid
        // Login." text on the result it wraps.
        inner.setDescription("Please enter your Member ID and Password.");
        return inner;
    }

    public InvalidLoginException() {
        super(createInnerException());
    }
}
