package com.att.android.uverse.tablet.livetv.model;

/**
 *
 * Holds result of Live Token retrieval, including token, and error
 *
 */
public interface ILiveTokenResult {

    /**
     * The retrieved token; failure details come from getLiveTokenResultError.
     */
    String getToken();

    ILiveTokenResultError getLiveTokenResultError();
}
