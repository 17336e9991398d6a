/*
 * MRAException subtype for timeouts; only the default constructor exists.
 */
package com.att.android.uverse.mra;

public class MRATimeoutException extends MRAException {

    public static long serialVersionUID = 1;
}
