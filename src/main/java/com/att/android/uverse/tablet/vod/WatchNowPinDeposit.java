/*
 * Interface for storing a PIN with setPin and retrieving it with takePin.
 */
package com.att.android.uverse.tablet.vod;

public interface WatchNowPinDeposit {

    void setPin(String pin);

    String takePin();
}
