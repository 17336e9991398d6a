/*
 * Declares setter and getter pairs for the sponsored-data proxy URL and port, both kept as
 * strings.
 */
package com.att.android.uverse.database;

public interface SponsorshipDataProxyProvider {
    void setSponsoredDataProxyUrl(String url);
    String getSponsoredDataProxyUrl();
    void setSponsoredDataProxyPort(String port);
    String getSponsoredDataProxyPort();
}
