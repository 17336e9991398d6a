/*
 * Mutable holder for a sponsorship call's XTF status and HTTP response code, both ints that stay 0
 * until set; FlurrySponsorshipLogger reports them.
 */
package com.att.android.uverse.sponsorship;

public class SponsorshipResponse {
    private int xtfStatus;

    private int httpResponseCode;

    public void setXtfStatus(int xtfStatus){
        this.xtfStatus = xtfStatus;
    }

    public int getXtfStatus(){
        return xtfStatus;
    }

    public void setHttpResponseCode(int httpResponseCode){
        this.httpResponseCode = httpResponseCode;
    }

    public int getHttpResponseCode(){
        return httpResponseCode;
    }
}
