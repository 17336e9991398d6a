/*
 * Contract for reading the parental-control PIN and per-account VOD restrictions.
 */
package com.att.android.uverse.tablet;

public interface ParentalControlsProvider {

    public String getPin();

    public boolean subVODEnabledForAccount(String accountNumber);

    public boolean vodItemRestrictedForCurrentAccount(int rating);

}
