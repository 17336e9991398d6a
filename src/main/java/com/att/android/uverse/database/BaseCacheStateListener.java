package com.att.android.uverse.database;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.model.id.BroadcastID;

import java.util.ArrayList;

/**
 * Every callback has an empty body, so a subclass overrides only the events it needs. The class is
 * abstract even though no method is abstract.
 */
public abstract class BaseCacheStateListener 
{

	/**
	 * The three BroadcastID lists and the pending recordings arrive together with one state value.
	 */
	public void onDvrCacheUpdated(
			int state, 
			ArrayList<BroadcastID> pNewTodoca, 
			ArrayList<BroadcastID> pNewTodo, 
			ArrayList<BroadcastID> pNewTodo2, 
			ArrayList<DVRecording> pNewDVRPending )
	{};

	/**
	 * A start call gives the upper bound; the progress values that follow refer to it.
	 */
	public void onVodDatabaseDownloadStart(int max) {};

	public void onVodDatabaseDownloadProgress(int progress) {};

	public void onVodDatabaseDownloadComplete() {};

	public void onVodDatabaseClose() {};

	public void onVodDatabaseReopen() {};
	
	public void onChannelCachePopulated() {};
	
	/**
	 * Fired when EPG database download starts
	 * @param regionName The key of the region downloading the database
	 * @param max The maximum value of this download
	 */
	public void onEpgDatabaseDownloadStart(String regionName, int max) {};

	/**
	 * Fired throughout the progress of the EPG database download
	 * @param regionName The key of the region downloading the database
	 * @param progress The current progress value of this download
	 */
	public void onEpgDatabaseDownloadProgress(String regionName, int progress) {};
	
	/**
	 * Fired when EPG database download completes
	 * @param regionName The key of the region downloading the database
	 */
	public void onEpgDatabaseDownloadComplete(String regionName) {};
	
};
