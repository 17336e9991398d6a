package com.att.android.uverse.mra;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.CacheState;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;

/**
 *
 * Background service for managing server-side caching. The service periodically
 * calls the DVRCacheKeepAlive API for synchronizing caching of DVR recordings.
 * If the DVR cache version changed, the cached recordings are retrieved from
 * the mediation server using getDvrRecordings. Afterwards the VOD database is
 * checked for updates.
 *
 */
public class CacheMonitorService extends Service {

    public static final String ACTION_CACHE_MONITOR_DVR_UPDATED = "com.att.android.uverse.mra.CacheMonitorService.CacheMonitorDvrUpdated";
    public static final String ACTION_CACHE_MONITOR_VOD_UPDATED = "com.att.android.uverse.mra.CacheMonitorService.CacheMonitorVodUpdated";

    public static final String EXTRA_CACHE_KEEP_ALIVE_INTERVAL = "CacheKeepAliveInterval";
    public static final String EXTRA_FORCE_UPDATE = "ForceUpdate";

    private static final String TAG = "CacheMonitorService";

    /**
     * Hands in-process clients this service instance, so they can call forceUpdate or delayUpdate
     * directly.
     */
    public class LocalBinder extends Binder {
        public CacheMonitorService getService() {
            return CacheMonitorService.this;
        }
    }

    /**
     * Cycle: SLEEPING, then AWAKE when the scheduled run fires, UPDATING while the keep-alive call
     * and fetch run, AWAKE again, and finally SLEEPING when the VOD task finishes. reschedule only
     * acts in SLEEPING.
     */
    public enum DVRCacheStatus {
        SLEEPING, AWAKE, UPDATING
    };

    private final IBinder binder = new LocalBinder();

    private Handler handler;

    private int keepAliveInterval; // in seconds
    private boolean shouldDie = false;
    private boolean hasLaunched = false;
    // Set while a queued run still has to start the server session.
    private boolean launchPending = false;
    private int dvrCacheVersion;
    private long sleepDeadline;
    private boolean forceSleep;
    private boolean forceUpdate;
    private DVRCacheStatus cacheStatus;
    /**
     * Tags every posted runnable, so removeCallbacksAndMessages cancels only this service's
     * pending run.
     */
    private Object handlerToken;

    private ATTUverseApplication app;

    public CacheMonitorService() {
        dvrCacheVersion = 0;
        // Default interval is 300 seconds, used until a start intent or setKeepAliveInterval
        // replaces it.
        keepAliveInterval = 300;
        cacheStatus = DVRCacheStatus.SLEEPING;
        handlerToken = new Object();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // we need a Handler on the main thread
        handler = new Handler();

        app = (ATTUverseApplication) getApplication();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy is happening");
        // Cancels the pending run. shouldDie stops tasks that are already executing from starting
        // the next step or rescheduling.
        handler.removeCallbacksAndMessages(handlerToken);
        this.shouldDie = true;
        super.onDestroy();
    }

    /**
     * Starts or restarts the service. Calling onStartCommand when the service
     * is already running will reset the keep alive interval and reschedule
     * immediately.
     *
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "Received start command!");
        if (intent != null) {
            // When the extra is missing, the current interval is kept. A null intent, such as a
            // sticky restart, schedules nothing.
            this.keepAliveInterval = intent.getIntExtra(EXTRA_CACHE_KEEP_ALIVE_INTERVAL,
                    this.keepAliveInterval);
            boolean forceUpdate = intent.getBooleanExtra(EXTRA_FORCE_UPDATE, false);
            this.runKeepAliveTask(forceUpdate);
        }
        return START_STICKY;
    }

    /**
     * Forces an update of the DVR cache.
     */
    public void forceUpdate() {
        this.runKeepAliveTask(true);
    }

    /*
     * Start next {@link KeepAliveTask}. If this service has never started
     * before then start a new session with the mediation server.
     */
    private synchronized void runKeepAliveTask(boolean forceUpdate) {
        boolean launch = false;
        // launch is true only on the first run after the service is created, and is passed to
        // dvrCacheKeepAlive.
        if (!hasLaunched) {
            hasLaunched = true;
            launch = true;
        }
        // ORed in so a later non-forced start cannot clear a forced update that is still pending.
        this.forceUpdate |= forceUpdate;
        if (forceUpdate) {
            // Cleared here and set back to true in KeepAliveTask.onFinish once a forced run
            // completes.
            app.setForceUpdateFinished(false);
        }
        Log.d(TAG, "Running keep alive task; launch = " + launch + ", forceUpdate = " + forceUpdate);
        this.reschedule(launch, 0);
    }

    /**
     * Returns the value of the keep alive interval (the interval between calls
     * to DVRCacheKeepAlive).
     *
     * @return the interval between calls to DVRCacheKeepAlive, in seconds.
     */
    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    /**
     * Sets the interval between DVRCacheKeepAlive calls.
     *
     * @param keepAliveInterval
     *            the interval to set, in seconds.
     */
    public void setKeepAliveInterval(int keepAliveInterval) {
        this.keepAliveInterval = keepAliveInterval;
    }

    /**
     * Deactivates dvr cache update for particular interval.
     * After time interval service resumed to standard interval.
     *
     * @param interval number of keep alive intervals to delay.
     */
    public void delayUpdate(int interval) {
        // Counts whole keep-alive intervals, so 2 intervals of 300 s set the deadline 600000 ms
        // from now.
        sleepDeadline = System.currentTimeMillis() + getKeepAliveInterval() * interval * 1000;
    }

    /**
     * Disables the service completely.
     *
     * @param forceSleep if true - disable service
     */
    public void setForceSleep(boolean forceSleep) {
        this.forceSleep = forceSleep;
    }

    /**
     * Is the service currently in sleep mode
     *
     * @return true if sleep mode is on
     */
    public boolean isSleeping() {
        long now = System.currentTimeMillis();
        Log.d(TAG, "now=" + now + ", sleepDeadline=" + sleepDeadline + ", sleepDeadline - now="
                + (sleepDeadline - now));
        // forceSleep keeps the service asleep regardless of the deadline.
        return now < sleepDeadline || forceSleep;
    }

    /**
     * Returns current {@link DVRCacheStatus} object.
     *
     * @return the current cache status object.
     */
    public DVRCacheStatus getCacheStatus() {
        return cacheStatus;
    }

    /*
     * Resets the keep alive timer; if the timer is already running it will be
     * restarted.
     */
    private void reschedule(final boolean launch, long delayInMs) {
        // synchronize on the same object KeepAliveTask does
        synchronized (this) {
            // While a cycle is running, the call is ignored, because the cycle reschedules itself
            // at the end. A force flag set meanwhile is still seen if the task has not yet reached
            // its check.
            if (this.cacheStatus.equals(DVRCacheStatus.SLEEPING)) {
                // postAtTime measures against SystemClock.uptimeMillis, so the run time must use
                // the same clock.
                long now = SystemClock.uptimeMillis();
                long nextRun = now + delayInMs;
                Log.i(TAG, "lifetime: reschedule: now=" + now + ", nextRun=" + nextRun);
                // Drops any earlier pending run so that only one is queued. A launch it carried
                // is kept for the replacing run.
                this.launchPending |= launch;
                this.handler.removeCallbacksAndMessages(handlerToken);
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        boolean runLaunch;
                        synchronized (CacheMonitorService.this) {
                            // Leaving SLEEPING here makes further reschedule calls no-ops until
                            // this cycle ends.
                            CacheMonitorService.this.cacheStatus = DVRCacheStatus.AWAKE;
                            runLaunch = CacheMonitorService.this.launchPending;
                            CacheMonitorService.this.launchPending = false;
                        }
                        Log.i(TAG, "lifetime: awakening: " + SystemClock.uptimeMillis());
                        new KeepAliveTask(runLaunch).execute();
                    }
                }, handlerToken, nextRun);
            }
        }
    }

    /**
     * Calls DVRCacheKeepAlive and refetches DVR recordings when a forced update is pending or the
     * server's cache version has changed.
     */
    private class KeepAliveTask extends AsyncTaskWithError<Void, Void, Void> {

        private boolean updateWasForced = false;
        private boolean launch;

        public KeepAliveTask(boolean launch) {
            this.launch = launch;
        }

        @Override
        public Void tryInBackground(Void... param) throws Exception {
            Log.i(TAG, "lifetime: KeepAliveTask: " + SystemClock.uptimeMillis());

            if (shouldDie) {
                Log.d(TAG, "I should die, so I will not reschedule.");
                return null;
            }

            if (isSleeping()) {
                Log.d(TAG, "sleeping, skipping KeepAliveTask");
                return null;
            }

            synchronized (CacheMonitorService.this) {
                // Set to UPDATING only after the shouldDie and sleep checks pass.
                cacheStatus = DVRCacheStatus.UPDATING;
            }

            // fetch channel logo updates before the recordings are fetched from the server
            ChannelLogoFetcher.getInstance().updateChannelLogoImagesIfNecessary();

            MRAWebServiceInterface webService = app.getMRAWebService();
            DVRCacheKeepAliveResult keepAliveResult = webService.dvrCacheKeepAlive(launch);
            CacheState state = keepAliveResult.getCacheState();


            if (state == null) {
                Log.d(TAG, "no state in keep alive result");
                return null;
            }

            // cache version reported by the server
            int cacheVersion = state.getDvrCacheVersion();



            synchronized (CacheMonitorService.this) {
                // A forced update ignores the version check. The flag is consumed here so later
                // cycles compare versions again, and updateWasForced drives the failure and finish
                // handling.
                if (forceUpdate) {
                    forceUpdate = false;
                    updateWasForced = true;
                } else {
                    // Nothing is fetched for a version of 0 or below or for an unchanged version.
                    // dvrCacheVersion starts at 0, so the first positive version always triggers a
                    // fetch.
                    if (cacheVersion <= 0) {
                        Log.d(TAG, "cacheVersion is " + cacheVersion + ", finished");
                        return null;
                    } else if (cacheVersion == dvrCacheVersion) {
                        Log.d(TAG, "cacheVersion is " + cacheVersion
                                + ", equal to our cacheVersion, finished");
                        return null;
                    }
                }
            }


            Log.d(TAG, "Updating DVR Cache");
            DVRecordingsResult dvrRecordingsResult = webService.getDvrRecordings();
            app.getDataManager().replaceDvrCache(dvrRecordingsResult.getRecordings());

            CacheState cacheState = dvrRecordingsResult.getCacheState();
            if (cacheState != null) {
                // The version comes from the recordings response. If that response has no state,
                // the old version is kept and a later cycle fetches again.
                dvrCacheVersion = cacheState.getDvrCacheVersion();
            }

            return null;
        }

        @Override
        public void onSucceed(Void param) {
            app.getDataManager().flushUpdatesToUI();
        }

        @Override
        public void onFail(Exception exception) {
            if (updateWasForced) {
                // display the error to the user
                if (app.getDataManager() != null) {
                    // Only forced runs empty the DVR cache on failure. A failed background run
                    // leaves the existing recordings in place.
                    app.getDataManager().replaceDvrCache(new ArrayList<>());
                }
                if (exception instanceof MRATimeoutException) {
                    app.setDisplayTimeoutException(true);
                }
            }
            if (exception instanceof MRAStatusCodeException) {
            }
            Log.e(TAG, "Exception in dvr recording cache update.", exception);
        }

        @Override
        public void onFinish() {
            synchronized (CacheMonitorService.this) {
                cacheStatus = DVRCacheStatus.AWAKE;

                if (updateWasForced) {
                    Log.d(TAG, "set force update finished");
                    app.setForceUpdateFinished(true);
                }
            }
            sendBroadcast(new Intent(ACTION_CACHE_MONITOR_DVR_UPDATED));
            if (!shouldDie) {
                Log.d(TAG, "VOD Update Task started");
                // The cycle continues only through this task. Its onFinish sets SLEEPING and
                // reschedules, so skipping it when shouldDie is set ends the cycle.
                new VodUpdateTask().execute();
            }
        }
    }

    /**
     * Checks for a newer VOD database and broadcasts when one was applied. Its onFinish schedules
     * the next keep-alive.
     */
    private class VodUpdateTask extends AsyncTaskWithError<Void, Void, Void> {

        @Override
        public Void tryInBackground(Void... params) throws Exception {
            // When sleeping, the VOD check is skipped. Rescheduling is left to onFinish.
            if (isSleeping()) {
                Log.d(TAG, "sleeping, ignoring VodUpdateTask");
                return null;
            }

            DataManagerInterface dataManager = app.getDataManager();
            Log.d(TAG, "checking for updated VOD database");
            if (dataManager.updateVodDatabase()) {
                Log.d(TAG, "vod database updated");
                sendBroadcast(new Intent(ACTION_CACHE_MONITOR_VOD_UPDATED));
            } else {
                Log.d(TAG, "vod database not updated");
            }
            return null;
        }

        @Override
        public void onSucceed(Void result) {
            // nothing special.
        }

        @Override
        public void onFail(Exception e) {
            Log.e(TAG, "Exception in VOD cache update.", e);
        }

        @Override
        public void onFinish() {
            Log.d(TAG, "done updating, will update again in " + getKeepAliveInterval() + " seconds");
            synchronized (CacheMonitorService.this) {
                // Must be SLEEPING before reschedule runs, or reschedule ignores the call.
                cacheStatus = DVRCacheStatus.SLEEPING;
            }
            if (shouldDie) {
                Log.d(TAG, "I should die, so I will not reschedule.");
            } else {
                // Converts the interval from seconds to milliseconds: 300 gives 300000.
                reschedule(false, getKeepAliveInterval() * 1000);
            }
        }
    }
}
