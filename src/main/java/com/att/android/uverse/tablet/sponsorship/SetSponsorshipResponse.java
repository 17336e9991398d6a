/*
 * Holds the HTTP code, access flag and status that SetSponsorshipRequest read from one reply. It
 * is filled once by the constructor, and SetSponsorshipGatewayImpl reads all three fields.
 */
package com.att.android.uverse.tablet.sponsorship;

public class SetSponsorshipResponse {
    private final static String TAG = SetSponsorshipResponse.class.getSimpleName();

    private int httpCode;
    private boolean xtfAccess;
    private int xtfStatus;

    public SetSponsorshipResponse(int httpCode, boolean xtfAccess, int xtfStatus) {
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
