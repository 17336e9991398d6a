/*
 * Fills and clears an injected in-memory EPG cache in response to intents handled by this service.
 * A cache request reads a start time, duration and tuner position list from the intent and loads
 * that slot's recording statuses into a map keyed by cache id. It then walks the slot's
 * broadcasts, puts each into the cache with its matching status, and notifies the cache. Load
 * failures are logged and swallowed. A clear request empties the cache, and any other action is
 * ignored.
 */
package com.att.android.uverse.tablet.services;

import android.content.Intent;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.VisibleRecStatus;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.cursor.EPGShowBroadcastResultsCursor;
import com.att.android.uverse.database.cursor.ShowTimeVisibleRecStatusCursor;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.caches.EPGCache;
import com.att.android.uverse.tablet.util.ServiceConstant;
import com.att.android.uverse.tablet.util.ServiceUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;

public class EPGCacheService extends RecentIntentService {
	
	private static final long DEFAULT_SLEEP_TIME = 400;

	// intent action
	@ServiceConstant
	public static String ACTION_CACHE_EPG_DATA;
	@ServiceConstant
	public static String ACTION_CLEAR_CACHE;

	// intent parameters
	@ServiceConstant
	public static String EXTRA_START_TIME;
	@ServiceConstant
	public static String EXTRA_DURATION;
	@ServiceConstant
	public static String EXTRA_TUNER_POSITIONS;
	@ServiceConstant
	public static String EXTRA_SHOW_FLAGS;
	@ServiceConstant
	public static String EXTRA_BROADCAST_FLAGS;
	@ServiceConstant
	public static String EXTRA_CHANNEL_IDS;

	private static final String TAG = "EPGCacheService";
	
	static {
		// This must run before onHandleIntent, which calls equals on these keys and would fail if
		// they were still null.
		ServiceUtils.populateConstants(EPGCacheService.class);
	}

	@Inject
	DataManager dataManager;
	
	@Inject
	EPGCache epgCache;
	
	/**
	 * Pause after each cache request, 400 ms unless changed through setSleepTime.
	 */
	private long sleepTime = DEFAULT_SLEEP_TIME;
	
	
	/**
	 * A constructor is required, and must call the super IntentService(String)
	 * constructor with a name for the worker thread.
	 */
	public EPGCacheService() {
		super("EPGCacheService");
	}
	
	/**
	 * The IntentService calls this method from the default worker thread with
	 * the intent that started the service. When this method returns, IntentService
	 * stops the service, as appropriate.
	 */
	@Override
	public void onHandleIntent(Intent intent) {
		
		
		if( ACTION_CACHE_EPG_DATA.equals(intent.getAction()) ) {
			
			long startTime = intent.getLongExtra(EXTRA_START_TIME, 0);
			int duration = intent.getIntExtra(EXTRA_DURATION, 0);
			ArrayList<Integer> tunerPositions = (ArrayList<Integer>)intent.getSerializableExtra(EXTRA_TUNER_POSITIONS);
			
			// A missing start time or duration reads as 0 and skips the fetch, but the sleep below
			// still runs.
			if( startTime!=0 && duration != 0 && tunerPositions.size()>0 ) {
				try {
					ShowTimeVisibleRecStatusCursor visibleRecStatusCursor = dataManager.getVisibleRecStatusForTimeSlot(startTime, duration, tunerPositions);
					// The map is keyed by cache id so each broadcast row below can find its
					// status; if cache ids repeat, the later row wins.
					HashMap<Long, VisibleRecStatus> recStatusMap = new HashMap<Long, VisibleRecStatus>();
					try {
						visibleRecStatusCursor.moveToFirst();
						while(!visibleRecStatusCursor.isAfterLast()) {
							recStatusMap.put(visibleRecStatusCursor.getCacheId(), visibleRecStatusCursor.getRecStatus());
							visibleRecStatusCursor.moveToNext();
						}
					} finally {
						visibleRecStatusCursor.close();
					}
					
					EPGShowBroadcastResultsCursor epgCursor = dataManager.getEPGShowBroadcastForTimeSlotUngroupedUnfiltered(startTime, duration, tunerPositions);
					try {
						epgCursor.moveToFirst();
						
						
						EPGShowBroadcast broadcast;
						// Holding the cache lock for the whole batch keeps other code that
						// synchronizes on epgCache from seeing a half-filled slot.
						synchronized (epgCache) {
							while(!epgCursor.isAfterLast()) {
								broadcast = epgCursor.getObject();
								// A broadcast with no matching status row gets a null status.
								VisibleRecStatus recStatus = recStatusMap.get(broadcast.getCacheId());
								epgCache.put(broadcast, recStatus);
								epgCursor.moveToNext();
							}
						}
					} finally {
						epgCursor.close();
					}
					
					// This runs only after both cursors close without error; an exception skips
					// the notification.
					epgCache.notifyCacheUpdated();
					
				} catch(Exception e) {
					ExceptionLogger.logException(e);
					Log.i(TAG, "Exception while fetching EPG cache data", e);
				}
			}
			
			try {
				// The pause runs after every cache request, even a skipped or failed one.
				Thread.sleep(getSleepTime());
			} catch (InterruptedException e) {
				ExceptionLogger.logException(e);
			}
		} else if( ACTION_CLEAR_CACHE.equals(intent.getAction()) ){
			epgCache.clearEPGCache();
		}
	}
	
	public long getSleepTime() {
		return sleepTime;
	}
	
	public void setSleepTime(long sleepTime) {
		this.sleepTime = sleepTime;
	}
	
}
