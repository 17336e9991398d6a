/*
 * Callback contract for database events. Guide-database download callbacks carry the database
 * name, while the on-demand ones report only a percentage or nothing.
 */
package com.att.android.uverse.database;

public interface DataManagerListener {

	public abstract void onUpdateDatabasesComplete ();

	public abstract void onFavoritesChanged ();

	/**
	 * Start already carries a percentage, so a resumed download can report a nonzero starting
	 * point.
	 */
	public abstract void onEpgDatabaseDownloadStart (
			String databaseName, int percentComplete);

	public abstract void onEpgDatabaseDownloadProgress (
			String databaseName,
			int percentComplete);

	public abstract void onEpgDatabaseDownloadComplete (
			String databaseName);

	public abstract void onVodDatabaseDownloadStart (
			int percentComplete);

	public abstract void onVodDatabaseDownloadProgress (
			int percentComplete);

	public abstract void onVodDatabaseDownloadComplete ();

	public abstract void onVodDatabaseClose();

	public abstract void onVodDatabaseReopen();
}
