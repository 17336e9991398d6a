package com.att.android.uverse.tablet.services;

import android.content.Context;
import android.content.Intent;

import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;
import com.google.inject.Inject;

import roboguice.service.RoboIntentService;

/**
 * Used to download the VOD database in the background.
 * 
 */
public class VODDatabaseSyncService extends RoboIntentService {

	private static final String TAG = "VODDatabaseSyncService";

	@Inject
	private VODDatabaseDownloader vodDatabaseDownloader;


	public VODDatabaseSyncService() {
		super("VODDatabaseSyncService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents with any other action are ignored.
		if (intent.getAction().equals(RequestAction.DOWNLOAD_VOD_DATABASE)) {
			// -1 marks a missing extra; only a value of 0 or more starts a download.
			final long mraDbVersion = intent.getLongExtra(RequestExtra.VOD_CATALOG_LAST_UPDATED, -1);
			// Make sure that we have a valid server version to compare
			if (mraDbVersion > -1) {
				vodDatabaseDownloader.download(mraDbVersion, true);
			}
		}
	}

	//
	// Actions
	//

	interface RequestAction{
		public final static String DOWNLOAD_VOD_DATABASE = "DOWNLOAD_VOD_DATABASE";
	};

	//
	// Extra values
	//

	interface RequestExtra {
		public final static String VOD_CATALOG_LAST_UPDATED = "VOD_CATALOG_LAST_UPDATED";
	};

	/**
	 * Use this method to create an intent to send the request to start the {@link VODDatabaseSyncService} 
	 * 
	 * @param context The context used to issue the new intent
	 * @param lastVodUpdate The date when the vod database was last updated on the server
	 */
	public static Intent createDownloadVODDatabaseIntent(final Context context, final long lastVodUpdate) {
		// The action is required because onHandleIntent checks it; setClass directs the intent to
		// this service.
		final Intent intent = new Intent(RequestAction.DOWNLOAD_VOD_DATABASE);
		intent.setClass(context, VODDatabaseSyncService.class);
		intent.putExtra(RequestExtra.VOD_CATALOG_LAST_UPDATED, lastVodUpdate);
		return intent;
	}
}
