/*
 * Downloads the VOD database when it is needed, then stores the new catalog timestamp, refreshes
 * the subscribed-networks cache and posts a catalog-updated event on the bus. download runs two
 * checks before any network work: the stored catalog version, and a one-hour window since the last
 * success, which is kept in memory. Only when both checks let the call through does it ask
 * DataManager to re-fetch. forceDownload clears that window and the notification flag first, so
 * the call is not throttled. The state lives on the instance, and Guice binds the class as a
 * singleton, so every caller of the injected instance shares it.
 */
package com.att.android.uverse.tablet.vod;

import android.database.sqlite.SQLiteDatabaseCorruptException;

import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.vod.SubscribedNetwork;
import com.att.android.uverse.tablet.event.VODCatalogUpdatedEvent;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODCatalogFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODSubscribedNetworksFetcher;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.List;

@Singleton
public class VODDatabaseDownloaderImpl implements VODDatabaseDownloader {

	private static final String TAG = VODDatabaseDownloaderImpl.class.getSimpleName();
	private static final long DEFAULT_VOD_DATABASE_DOWNLOAD_TIME_STAMP = 0L;
	/**
	 * One hour in milliseconds. After a successful download, later calls within this window return
	 * true without downloading.
	 */
	private static final long VOD_DATABASE_DOWNLOAD_LAG_TIME_MILLI_SEC = 3600000L;
	private static final boolean DEFAULT_VOD_DATABASE_DOWNLOAD_NOTIFY = false;

	private final UnenforcedBus eventBus;
	private final DataManager dataManager;
	private final AppSettingsManager appSettingsManager;
	private final VODSubscribedNetworksFetcher vodSubscribedNetworksFetcher;
	private final VODCatalogFetcher vodCatalogFetcher;
	private final SubscribedVODNetworksCache subscribedVODNetworksCache;
	private final SupportedNetworkProviderFlags supportedNetworkProviderFlags;

	/**
	 * Counts corrupt-database retries inside download. Because it is a field, the count carries
	 * across calls until it is reset after the third failed attempt.
	 */
	private int retryCount = 0;

	/**
	 * Wall-clock time of the last successful download. The value 0 means none, so the one-hour
	 * check never skips right after construction or a reset.
	 */
	private long lastSuccessfullyVodDatabaseDownloadTimeStamp
			= DEFAULT_VOD_DATABASE_DOWNLOAD_TIME_STAMP;
	/**
	 * Whether the throttled branch of download has already posted its catalog-updated event since
	 * the last success or reset.
	 */
	private boolean wasVodCatalogUpdateNotifiedOnce
			= DEFAULT_VOD_DATABASE_DOWNLOAD_NOTIFY;

	private INewRelicWrapper newRelicWrapper;

	@Inject
	public VODDatabaseDownloaderImpl(AppSettingsManager appSettingsManager,
									 DataManager dataManager,
									 VODCatalogFetcher vodCatalogFetcher,
									 VODSubscribedNetworksFetcher vodSubscribedNetworksFetcher,
									 SubscribedVODNetworksCache subscribedVODNetworksCache,
									 UnenforcedBus eventBus,
									 SupportedNetworkProviderFlags supportedNetworkProviderFlags,
									 INewRelicWrapper newRelicWrapper) {

		this.appSettingsManager = appSettingsManager;
		this.dataManager = dataManager;
		this.vodSubscribedNetworksFetcher = vodSubscribedNetworksFetcher;
		this.vodCatalogFetcher = vodCatalogFetcher;
		this.subscribedVODNetworksCache = subscribedVODNetworksCache;
		this.eventBus = eventBus;
		this.supportedNetworkProviderFlags = supportedNetworkProviderFlags;
		this.newRelicWrapper = newRelicWrapper;
	}

	@Override
	public synchronized boolean download(final long minimumCatalogVersion, final boolean showToast) {
		// A stored catalog timestamp strictly greater than the requested version means the data is
		// already newer. For example, stored 500 and requested 400 returns true at once, with no
		// event. Equal values fall through to the next check.
		if (minimumCatalogVersion < appSettingsManager.getVODCatalogLastUpdated()) {
			// VOD database already downloaded
			Log.d(TAG, "VOD database already downloaded");
			return true;
		} else if ((lastSuccessfullyVodDatabaseDownloadTimeStamp + VOD_DATABASE_DOWNLOAD_LAG_TIME_MILLI_SEC)	> System.currentTimeMillis()) {
			// Reached when the last success is under an hour old, for example a success at time T
			// and a call at T + 1,800,000 ms. Only the first such call posts an event; later ones
			// just return true.
			Log.d(TAG, "VOD database already downloaded. already notify? = " + wasVodCatalogUpdateNotifiedOnce);
			if (!wasVodCatalogUpdateNotifiedOnce) {
				Log.d(TAG, "Notify database already downloaded once.");
				eventBus.post(new VODCatalogUpdatedEvent(showToast));
				wasVodCatalogUpdateNotifiedOnce = true;
			}
			return true;
		}

		Log.i(TAG, "Downloading VOD database...");
		try {
			// When forceUpdateVodDatabase returns false, the follow-up steps are skipped and the
			// method falls through to the failure return below.
			if (dataManager.forceUpdateVodDatabase()) {
				Log.i(TAG, "VOD database downloaded successfully");
				// The catalog timestamp is fetched and stored first, then passed to the networks
				// fetch, so the cache is built for the same catalog version.
				updateSubscribedVODNetworksCache(updateVODCatalogLastUpdated());
				// Starts a new one-hour window and clears the notification flag, because this path
				// posts its own event on the next line.
				setParametersAfterSuccessfullyDownloadDatabase();
				eventBus.post(new VODCatalogUpdatedEvent(showToast));
				return true;
			}
		} catch (MRAException e) {
			Log.e(TAG, "Failed to download VOD database", e);
		} catch (DatabaseDownloadException e) {
			Log.e(TAG, "Failed to download VOD database", e);
		}catch (SQLiteDatabaseCorruptException se) {
			Log.e(TAG, "Failed to access database", se);
			// retry up to two times before reporting the error
			if(retryCount<2) {
				// Recursive retry. The intrinsic lock is reentrant, so the nested synchronized
				// call proceeds and runs the guards again. Starting from a count of 0, this allows
				// three attempts in all before the error is reported.
				retryCount++;
				return download(minimumCatalogVersion,showToast);
			} else {
				// Resets the counter so the next call gets a fresh set of retries, then reports
				// the message to the analytics wrapper. Execution then continues to the false
				// return.
				retryCount=0;
				newRelicWrapper.reportVodDatabaseErrorEvent(se.getMessage()
						+ ", " + se.getLocalizedMessage());
			}
		}

		Log.e(TAG, "Failed to download VOD database");
		return false;
	}

	@Override
	public void resetDownloadDatabaseParameters() {
		// Not synchronized itself; forceDownload calls it while holding the lock.
		lastSuccessfullyVodDatabaseDownloadTimeStamp = DEFAULT_VOD_DATABASE_DOWNLOAD_TIME_STAMP;
		wasVodCatalogUpdateNotifiedOnce = DEFAULT_VOD_DATABASE_DOWNLOAD_NOTIFY;
	}

	@Override
	public synchronized boolean forceDownload(final long minimumCatalogVersion) {
		// With the window cleared, download can skip only on the catalog-version check. The toast
		// flag is always false on this path.
		resetDownloadDatabaseParameters();
		return download(minimumCatalogVersion, false);
	}

	/**
	 * Lets the fetcher's exceptions propagate to download's catch blocks, which then return false
	 * even though the database update already succeeded.
	 */
	private long updateVODCatalogLastUpdated() throws MRAException, DatabaseDownloadException {
		final long vodCatalogLastUpdated = vodCatalogFetcher.getVODCatalog().getVodCatalogLastUpdated();
		Log.d(TAG, "Updating VOD catalog last updated to: " + vodCatalogLastUpdated);
		appSettingsManager.setVODCatalogLastUpdated(vodCatalogLastUpdated);
		return vodCatalogLastUpdated;
	}

	private void updateSubscribedVODNetworksCache(final long vodCatalogLastUpdated) {
		List<SubscribedNetwork> subscribedVODNetworks;
		try {
			// Requests every supported provider flag. An MRAException is only logged: the cache
			// stays as it was and download still reports success.
			subscribedVODNetworks = vodSubscribedNetworksFetcher.getSubscribedVODNetworks(
					supportedNetworkProviderFlags.getAllSupportedNetworkProviderFlags(), vodCatalogLastUpdated);
			subscribedVODNetworksCache.updateCache(subscribedVODNetworks);
		} catch (MRAException e) {
			Log.e(TAG, "failed to update subscribed VOD networks cache", e);
		}
	}

	private void setParametersAfterSuccessfullyDownloadDatabase() {
		lastSuccessfullyVodDatabaseDownloadTimeStamp = System.currentTimeMillis();
		wasVodCatalogUpdateNotifiedOnce = false;
	}
}
