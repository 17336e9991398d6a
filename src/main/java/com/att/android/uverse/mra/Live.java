/*
 * Serializable holder of three nullable Integer values: a live device bit mask, a blackout bit
 * mask and a lag time. They are set and read through plain accessors and printed by toString. No
 * value is checked, so any Integer, including null, is stored as given.
 */
package com.att.android.uverse.mra;

import java.io.Serializable;

public class Live implements Serializable {

    private Integer mLiveDeviceMask;
    private Integer mBlackoutMask;
    private Integer mLagTime;

    public Live() {
        super();
    }

    public void setLiveDeviceMask(Integer bitMask) {
        this.mLiveDeviceMask = bitMask;
    }

    public Integer getLiveDeviceMask() {
        return mLiveDeviceMask;
    }

    public void setBlackoutMask(Integer bitMask) {
        this.mBlackoutMask = bitMask;
    }

    public Integer getBlackoutMask() {
        return mBlackoutMask;
    }

    public void setLagTime(Integer lagTime) {
        this.mLagTime = lagTime;
    }

    public Integer getLagTime() {
        return mLagTime;
    }

    @Override
    public String toString() {
        return "Live{" +
                "mLiveDeviceMask=" + mLiveDeviceMask +
                ", mBlackoutMask=" + mBlackoutMask +
                ", mLagTime=" + mLagTime +
                '}';
    }

}
