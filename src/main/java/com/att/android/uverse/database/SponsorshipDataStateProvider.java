/*
 * Declares read and write access to one flag marking data as sponsored.
 */
package com.att.android.uverse.database;

public interface SponsorshipDataStateProvider {
    void setIsSponsoredData(boolean isSponsored);
    boolean isSponsoredData();
}
