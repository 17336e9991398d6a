/*
 * Starts the VOD database sync service with an intent built for the requested minimum catalog
 * version. The service does the work, so sync returns once the start request is issued.
 */
package com.att.android.uverse.tablet.vod;

import android.content.Context;
import android.content.Intent;

import com.att.android.uverse.tablet.services.VODDatabaseSyncService;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class VODDatabaseSyncManagerImpl implements VODDatabaseSyncManager {

	private Context applicationContext;
	@Inject
	public VODDatabaseSyncManagerImpl(final Context context) {
		// Keeps only the application context, so the singleton holds no shorter-lived context.
		applicationContext = context.getApplicationContext();
	}

	@Override
	public void sync(final long minimumCatalogVersion) {
		final Intent downloadIntent = VODDatabaseSyncService.createDownloadVODDatabaseIntent(applicationContext, minimumCatalogVersion);
		applicationContext.startService(downloadIntent);
	}
}
