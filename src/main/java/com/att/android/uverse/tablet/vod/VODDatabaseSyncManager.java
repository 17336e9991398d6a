/*
 * Contract for starting a VOD database sync at a minimum catalog version.
 */
package com.att.android.uverse.tablet.vod;

public interface VODDatabaseSyncManager {
    void sync(final long minimumCatalogVersion);
}
