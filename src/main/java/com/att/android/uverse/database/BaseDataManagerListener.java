package com.att.android.uverse.database;

/**
 * Base class provides all listener interfaces as overridable methods so that
 * classes which need to implement the DataManagerListener interface only need
 * to override the methods that they need to do actual work in.
 * <br><br>
 * <b>Do not call into this class directly.</b>
 * <br><br>
 * They will not do anything
 */
public class BaseDataManagerListener implements DataManagerListener {

    /**
     * Each override is a no-op, so a subclass that forgets to override a callback silently ignores
     * that event. Unlike BaseCacheStateListener, this class is not abstract.
     */
    @Override
    public void onVodDatabaseDownloadStart(int max) {

    }

    @Override
    public void onVodDatabaseDownloadProgress(int progress) {

    }

    @Override
    public void onVodDatabaseDownloadComplete() {

    }

    @Override
    public void onUpdateDatabasesComplete() {

    }

    @Override
    public void onVodDatabaseClose() {

    }

    @Override
    public void onVodDatabaseReopen() {

    }

    @Override
    public void onEpgDatabaseDownloadStart(String regionName, int max) {

    }

    @Override
    public void onEpgDatabaseDownloadProgress(String regionName, int progress) {

    }

    @Override
    public void onEpgDatabaseDownloadComplete(String regionName) {

    }
	
	/**
	 * Favorites changes also reach this listener, which BaseCacheStateListener does not offer.
	 */
	@Override
	public void onFavoritesChanged() {
		
	}

}
