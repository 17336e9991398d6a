/*
 * Runs a repeating keep-alive loop for the DVR recordings cache. Each start intent updates the
 * shared CacheMonitorState under its lock, then keepAlive refreshes the cache when the server
 * reports a new version and fetches notification subscriptions. After that, the service broadcasts
 * ACTION_CACHE_MONITOR_DVR_UPDATED and sets an alarm to start itself again after the keep-alive
 * interval. The state moves from UPDATING to AWAKE to SLEEPING, and reschedule acts only in
 * SLEEPING. The loop ends when the app is in the background, which calls kill, or when shouldDie
 * is true.
 */
package com.att.android.uverse.tablet.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.att.android.uverse.CacheState;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.mra.DVRecordingsResult;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRATimeoutException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.mra.CacheMonitorState;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.util.LiveStreamingQueryEvent;
import com.att.android.uverse.tablet.util.ServiceConstant;
import com.att.android.uverse.tablet.util.ServiceUtils;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;
import com.att.android.uverse.tablet.widget.BackgroundStateProvider;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.ArrayList;

import roboguice.service.RoboIntentService;

public class CacheMonitorService extends RoboIntentService {
	private static final String TAG = "CacheMonitorService";

	/**
	 * These fields have no literal value; ServiceUtils.populateConstants sets them in the static
	 * block before any use.
	 */
	@ServiceConstant
	public static String ACTION_CACHE_MONITOR_DVR_UPDATED;
	@ServiceConstant
	public static String EXTRA_CACHE_KEEP_ALIVE_INTERVAL;
	@ServiceConstant
	public static String EXTRA_FORCE_UPDATE;

	static {
		ServiceUtils.populateConstants(CacheMonitorService.class);
	}

	/**
	 * The phases of the loop as stored in CacheMonitorState: UPDATING while keepAlive works, AWAKE
	 * after it ends, and SLEEPING once the next alarm is set.
	 */
	public enum DVRCacheStatus {
		SLEEPING, AWAKE, UPDATING
	};

	@Inject private MRAWebService webService;
	@Inject private DataManager dataManager;
	@Inject private UnenforcedBus eventBus;
	@Inject private CacheMonitorState state;
	@Inject private NotificationStateManager notificationStateManager;
	@Inject private VODDatabaseDownloader vodDatabaseDownloader;
	@Inject private BackgroundStateProvider _backgroundStateProvider;

	public CacheMonitorService() {
		super("CacheMonitorService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy is happening");
		super.onDestroy();
	}

	@Override
	public void onHandleIntent(Intent intent) {
        Log.d(TAG, "Received start command!");
        // A null intent has no extras to read, so the run is skipped entirely.
        if (intent == null) return;
		boolean forceUpdate;
		boolean isFirstLaunch;
		synchronized (state) {
			// The interval extra is optional; without it, the stored interval (in seconds) stays
			// as it was.
			state.setKeepAliveInterval(intent.getIntExtra(EXTRA_CACHE_KEEP_ALIVE_INTERVAL,
					state.getKeepAliveInterval()));
			forceUpdate = intent.getBooleanExtra(EXTRA_FORCE_UPDATE, false);

			// Only the first intent that this state object sees counts as a launch, and that flag
			// is passed on to dvrCacheKeepAlive.
			if (!state.hasLaunched()) {
				isFirstLaunch = true;
				state.setLaunched(true);
			} else {
				isFirstLaunch = false;
			}

			// Clearing the flag lets observers see false until update sets it true after this run.
			if (forceUpdate) {
				state.setForceUpdateFinished(false);
			}

            // In the background the state is killed and nothing is updated or scheduled, so no
            // further alarm keeps the loop going.
            if (!_backgroundStateProvider.isAppInForeground())
            {
                Log.i(TAG, "application is in BG, will not reschedule CacheMonitorService");
                state.kill();
                return;
            }

            Log.d(TAG, "Running keep alive task; launch = " + isFirstLaunch
					+ ", forceUpdate = " + forceUpdate);
		}
        // The network work runs outside the lock, so other users of state are not blocked during
        // the calls.
        update(forceUpdate, isFirstLaunch);
	}

	private void keepAlive(boolean forceUpdate, boolean isFirstLaunch) {
		Log.i(TAG, "lifetime: KeepAliveTask: " + SystemClock.uptimeMillis());
		// Dying or sleeping skips both the cache and notification work, but update still marks the
		// state AWAKE and broadcasts.
		if (state.shouldDie()) {
			Log.d(TAG, "I should die, so I will not reschedule.");
			return;
		}
		if (state.isSleeping()) {
			Log.d(TAG, "sleeping, skipping KeepAliveTask");
			return;
		}

		synchronized (state) {
			state.setState(DVRCacheStatus.UPDATING);
		}
		updateDVRCache(forceUpdate, isFirstLaunch);
		updateNotifications();

	}

	private void updateDVRCache(boolean forceUpdate, boolean isFirstLaunch) {
		// Live streaming skips the DVR fetch unless the update is forced.
		if (isLiveStreaming() && !forceUpdate) {
			Log.d(TAG, "someone is live streaming, skipping DVR cache");
			return;
		}
		try {
			// verify the cachestate, get a new cachestate.
			CacheState keepAliveCacheState = webService.dvrCacheKeepAlive(isFirstLaunch)
					.getCacheState();
			if (keepAliveCacheState == null) {
				Log.d(TAG, "no state in keep alive result");
				return;
			}
			int cacheVersion = keepAliveCacheState.getDvrCacheVersion();
			synchronized (state) {
				// For an unforced update, a server version of 0 or less, or one equal to the
				// stored version, means there is nothing to fetch. With 7 stored, a 7 returns here
				// and an 8 goes on to the fetch.
				if (!forceUpdate) {
					if (cacheVersion <= 0) {
						Log.d(TAG, "cacheVersion is " + cacheVersion + ", finished");
						return;
					} else if (cacheVersion == state.getDvrCacheVersion()) {
						Log.d(TAG, "cacheVersion is " + cacheVersion
								+ ", equal to our cacheVersion, finished");
						return;
					}
				}
			}

			Log.d(TAG, "Updating DVR Cache");
			DVRecordingsResult dvrResult = webService.getDvrRecordings();
			// The entire stored DVR cache is replaced with the fetched recordings, not merged with
			// them.
			dataManager.replaceDvrCache(dvrResult.getRecordings());
			CacheState cacheState = dvrResult.getCacheState();
			// The new version is stored only if the response carries one; otherwise the old
			// version stays and a later keep-alive compares against it.
			if (cacheState != null) {
				int updatedCacheVersion = cacheState.getDvrCacheVersion();
				state.setDvrCacheVersion(updatedCacheVersion);
			}
			RecordingService.performRecordedSeriesCleanup(this);
		} catch (Exception e) {
			if (forceUpdate) {
				if (dataManager != null) {
					Log.i(TAG, "Clearing out the DVRCache! Update was forced and the exception below was encountered.");
					dataManager.replaceDvrCache(new ArrayList<>());
				}
				if (e instanceof MRATimeoutException) {
					state.setDisplayTimeoutException(true);
				}
			}
			if ((e instanceof MRAStatusCodeException)) {
			}
			Log.e(TAG, "Exception in dvr recording cache update.", e);
		}
	}

	private boolean isLiveStreaming() {
		// The event is read right after posting, so the result reflects only subscribers that fill
		// it in during the post call.
		LiveStreamingQueryEvent event = new LiveStreamingQueryEvent();
		eventBus.post(event);
		return event.foundLiveStreamingClients();
	}

	private void updateNotifications() {
		notificationStateManager.getAllNotificationSubscriptionsFromServer();
	}

	private void update(boolean forceUpdate, boolean isFirstLaunch) {

		// The state becomes AWAKE after keepAlive even when keepAlive returned early.
		keepAlive(forceUpdate, isFirstLaunch);
		synchronized (state) {
			state.setState(DVRCacheStatus.AWAKE);
			if (forceUpdate) {
				Log.d(TAG, "set force update finished");
				state.setForceUpdateFinished(true);
			}
		}

		// broadcast our state change
		sendBroadcast(new Intent(ACTION_CACHE_MONITOR_DVR_UPDATED));

		// The state is set to SLEEPING just before reschedule, which refuses to act in any other
		// state. The interval is in seconds, so 300 becomes a delay of 300000 ms.
		if (!state.shouldDie()) {
			int keepAliveInt = state.getKeepAliveInterval();
			Log.d(TAG, "done updating, will update again in " + keepAliveInt + " seconds");
			synchronized (state) {
				state.setState(DVRCacheStatus.SLEEPING);
			}
			reschedule(keepAliveInt * 1000);
		}

	}

	private void reschedule(long delayMillis) {
		synchronized (state) {
			// Scheduling only from SLEEPING keeps an alarm from being set while an update is still
			// marked in progress.
			if (!state.getState().equals(DVRCacheStatus.SLEEPING)) {
				return;
			}
			long nowMillis = System.currentTimeMillis();
			long nextRunMillis = nowMillis + delayMillis;
			Log.i(TAG, "lifetime: reschedule: now=" + nowMillis + ", nextRun=" + nextRunMillis);
			// The request code 0 and the same explicit intent give the same PendingIntent each
			// time, so cancel removes any earlier alarm and at most one stays pending.
			PendingIntent pendingIntent = PendingIntent.getService(this, 0,
					newCacheMonitorServiceIntent(this), 0);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			// RTC counts wall-clock time and does not wake the device, so a due alarm may fire
			// late if the device is asleep.
			alarmManager.set(AlarmManager.RTC, nextRunMillis,
					pendingIntent);
		}
	}

	/**
	 * The intent carries no extras, so alarm-started runs keep the stored interval and treat
	 * forceUpdate as false.
	 */
	public static Intent newCacheMonitorServiceIntent(Context context) {
		return new Intent(context, CacheMonitorService.class);
	}
}
