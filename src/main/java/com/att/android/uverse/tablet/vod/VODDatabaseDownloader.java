package com.att.android.uverse.tablet.vod;

public interface VODDatabaseDownloader {

	/**
	 * Returns true when the database is already current or was downloaded. showToast is carried in
	 * the catalog-updated event.
	 */
	boolean download(long minimumCatalogVersion, boolean showToast);

	/**
	 *  Resets the download parameters and then downloads the VOD database.
	 */
	boolean forceDownload(long minimumCatalogVersion);

	/**
	 *  Resets the last download time stamp and the notification flag
	 *  so that the next download is not skipped.
	 */
	void resetDownloadDatabaseParameters();
}
