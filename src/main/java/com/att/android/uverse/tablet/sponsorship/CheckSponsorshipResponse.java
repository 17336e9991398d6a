/*
 * Holds what CheckSponsorshipRequest read from one reply: the HTTP code, the access flag and the
 * status. It is filled once by the constructor and never changed. CheckSponsorshipGatewayImpl
 * reads only the flag and the status.
 */
package com.att.android.uverse.tablet.sponsorship;

public class CheckSponsorshipResponse {
    private final static String TAG = CheckSponsorshipResponse.class.getSimpleName();

    private int httpCode;
    private boolean xtfAccess;
    private int xtfStatus;

    public CheckSponsorshipResponse(int httpCode, boolean xtfAccess, int xtfStatus) {
        this.httpCode = httpCode;
        this.xtfAccess = xtfAccess;
        this.xtfStatus = xtfStatus;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public boolean isXtfAccess() {
        return xtfAccess;
    }

    public int getXtfStatus() {
        return xtfStatus;
    }
}
