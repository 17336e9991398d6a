/*
 * Declares setter and getter pairs for sponsorship settings: a debug flag, terms acceptance, and,
 * for both the check and the set sponsorship calls, a string access value and an integer status,
 * plus an extra status code kept only for the set call.
 */
package com.att.android.uverse.database;

public interface SponsorshipSettingsProvider {
    boolean isSponsorshipDataDebug();
    void setIsSponsorshipDataDebug(boolean isDebug);
    String getCheckSponsorshipXtfaccess();
    void setCheckSponsorshipXtfaccess(String val);
    int getCheckSponsorshipXtfstatus();
    void setCheckSponsorshipXtfstatus(int val);
    String getSetSponsorshipDataXtfaccess();
    void setSetSponsorshipDataXtfaccess(String val);
    int getSetSponsorshipDataXtfstatus();
    void setSetSponsorshipDataXtfstatus(int val);
    int getSetSponsorshipDataStatusCode();
    void setSetSponsorshipDataStatusCode(int val);
    boolean isSponsorshipTermsAccepted();
    void setSponsorshipTermsAccepted(boolean accepted);
}
