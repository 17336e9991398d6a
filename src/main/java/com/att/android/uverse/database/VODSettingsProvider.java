/*
 * Declares access to the VOD catalog's last-updated time, in milliseconds.
 */
package com.att.android.uverse.database;

public interface VODSettingsProvider {
    void setVODCatalogLastUpdated(long timeStampMillis);
    long getVODCatalogLastUpdated();
}
