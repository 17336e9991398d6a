/*
 * Holds the state that callers and the cache monitor service share. Two flags, force-update
 * finished and timeout exception, are kept in SharedPreferences. Launch, status, cache version,
 * keep-alive interval, sleep deadline, force-sleep and kill flags are in-memory fields, shared
 * process-wide because the class is a Guice singleton, and they are lost when the process ends.
 * start() sends an Intent to CacheMonitorService unless the status is AWAKE or UPDATING or a
 * matching PendingIntent already exists. kill() raises the kill flag and cancels that
 * PendingIntent, and isSleeping() combines the deadline set by delayUpdate() with the force-sleep
 * flag.
 */
package com.att.android.uverse.tablet.prefs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;

import com.att.android.uverse.tablet.mra.CacheMonitorState;
import com.att.android.uverse.tablet.services.CacheMonitorService;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class LiveCacheMonitorState extends PrefEditor implements CacheMonitorState {

    public static final String TAG = "LiveCacheMonitorState";
    private boolean hasLaunched = false;
    private CacheMonitorService.DVRCacheStatus state;
    private int dvrCacheVersion = 0; // Last DVR Cache version seen by MRA
    /**
     * Keep-alive interval in seconds, defaulting to 300; delayUpdate() multiplies it by 1000 to
     * get milliseconds.
     */
    private int keepAliveInterval = 5 * 60;
    private boolean forceSleep = false;
    /**
     * Absolute wall-clock time in epoch milliseconds; 0 (set by reset) is in the past, so only
     * forceSleep can then make isSleeping() true.
     */
    private long sleepDeadline;
    private UtilityContext context;
    /**
     * Polled through shouldDie(); set by kill() and cleared again by start() and reset().
     */
    private boolean shouldDie = false;
    private static final String PREF_FORCE_UPDATE_FINISHED = "ForceUpdateFinished";
    private static final String PREF_MRA_TIMEOUT_EXCEPTION_OCCURRED = "MRATimeoutExceptionOccurred";

    @Inject
    public LiveCacheMonitorState(SharedPreferences prefs, UtilityContext context) {
        super(prefs);
        this.context = context;
    }

    @Override
    public void setForceUpdateFinished(boolean updateFinished) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(PREF_FORCE_UPDATE_FINISHED, updateFinished);
        ed.apply();
    }

    @Override
    public boolean isForceUpdateFinished() {
        return prefs.getBoolean(PREF_FORCE_UPDATE_FINISHED, false);
    }

    @Override
    public void setDisplayTimeoutException(boolean timeoutException) {
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(PREF_MRA_TIMEOUT_EXCEPTION_OCCURRED, timeoutException);
        ed.apply();
    }

    @Override
    public boolean isDisplayTimeoutException() {
        return prefs.getBoolean(PREF_MRA_TIMEOUT_EXCEPTION_OCCURRED, false);
    }

    @Override
    public boolean hasLaunched() {
        return hasLaunched;
    }

    @Override
    public void setLaunched(boolean launched) {
        hasLaunched = launched;
    }

    @Override
    public CacheMonitorService.DVRCacheStatus getState() {
        return state;
    }

    @Override
    public void setState(CacheMonitorService.DVRCacheStatus state) {
        this.state = state;
    }

    @Override
    public int getDvrCacheVersion() {
        return dvrCacheVersion;
    }

    @Override
    public void setDvrCacheVersion(int dvrCacheVersion) {
        this.dvrCacheVersion = dvrCacheVersion;
    }

    @Override
    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    @Override
    public void setKeepAliveInterval(int keepAliveInterval) {
        this.keepAliveInterval = keepAliveInterval;
    }

    @Override
    public void delayUpdate(int delay) {
        // Deadline is delay keep-alive periods from now; e.g. delay 2 with interval 300 gives 2 *
        // 300 * 1000 = 600000 ms, ten minutes ahead.
        sleepDeadline = System.currentTimeMillis() + delay * getKeepAliveInterval() * 1000;
    }

    @Override
    public void setForceSleep(boolean force) {
        forceSleep = force;
    }

    @Override
    public boolean isForceSleep() {
        return forceSleep;
    }

    @Override
    public boolean isSleeping() {
        final long now = System.currentTimeMillis();
        Log.d(TAG, "now=" + now + ", sleepDeadline=" + sleepDeadline + ", sleepDeadline - now=" + (sleepDeadline - now));
        // forceSleep keeps the monitor asleep even after the deadline has passed.
        return now < sleepDeadline || forceSleep;
    }

    @Override
    public boolean shouldDie() {
        return shouldDie;
    }

    @Override
    public void kill() {
        Log.i(TAG, "killing CacheMonitor");
        shouldDie = true;

        // The alarm and the PendingIntent are both cancelled so that getPendingIntent() later
        // returns null and isStarted() no longer reports the service as started; with no match,
        // nothing is cancelled.
        AlarmManager am = (AlarmManager) context.getSystemService(UtilityContext.ALARM_SERVICE);
        PendingIntent pi = getPendingIntent();

        if (pi != null) {
            am.cancel(pi);
            pi.cancel();
        }
    }

    private PendingIntent getPendingIntent() {
        Intent intent = CacheMonitorService.newCacheMonitorServiceIntent(context);
        // FLAG_NO_CREATE only looks up an existing matching PendingIntent and returns null when
        // there is none, so this doubles as an existence check.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_NO_CREATE);
    }

    @Override
    public void start(int tasks, boolean waitForUpdate) {
        if (isStarted()) {
            Log.i(TAG, "Not starting service. Already started");
            return;
        }

        Log.i(TAG, "starting cache monitor service");
        // Clears a previous kill() so the newly started service does not stop at once.
        shouldDie = false;

        final Intent intent = new Intent(context, CacheMonitorService.class);
        // The tasks argument is sent as the keep-alive interval extra; restart() passes
        // getKeepAliveInterval() here.
        intent.putExtra(CacheMonitorService.EXTRA_CACHE_KEEP_ALIVE_INTERVAL, tasks);
        intent.putExtra(CacheMonitorService.EXTRA_FORCE_UPDATE, waitForUpdate);
        context.startService(intent);
    }

    private boolean isStarted() {
        return getState() == CacheMonitorService.DVRCacheStatus.AWAKE ||
                getState() == CacheMonitorService.DVRCacheStatus.UPDATING || getPendingIntent() != null;

    }

    @Override
    public void reset() {
        shouldDie = false;
        setForceUpdateFinished(false);
        setDisplayTimeoutException(false);
        // SLEEPING is not counted by isStarted(), so a later start() can launch the service if no
        // PendingIntent exists.
        setState(CacheMonitorService.DVRCacheStatus.SLEEPING);
        setLaunched(false);
        setForceSleep(false);
        sleepDeadline = 0L;
    }

    @Override
    public void restart() {
        // Starts without forcing an update; does nothing if isStarted() is already true.
        start(getKeepAliveInterval(), false);
    }
}
