package com.att.android.uverse.tablet.players;

import android.net.ConnectivityManager;
import android.os.Handler;

import com.att.android.uverse.event.events.AppMovedToBackgroundEvent;
import com.att.android.uverse.event.events.AppRestoredToForegroundEvent;
import com.att.android.uverse.event.events.UserInteractionEvent;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.event.NetworkStateChangedEvent;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import roboguice.RoboGuice;

/**
 * A class used to watch when the device is on mobile networks, and a 
 * reasonable amount of inactivity has passed.
 */
public class StillWatchingMonitor {

	/**
	 * Everything is keyed to the Otto bus and one Handler. The inactivity check runs only on
	 * mobile networks, or on every network when IS_WIFI_ENABLED is set.
	 */
	private static final String TAG = StillWatchingMonitor.class
			.getSimpleName();

	public static final int LIVE = 1;
	public static final int VOD = 2;

	// setting the flag to false to not use this feature by default
	public static boolean IS_WIFI_ENABLED =false;

	private static int MINUTES_TO_MILLIS = 60000;
	/**
	 * 240 * 60000 = 14,400,000 ms, four hours of inactivity.
	 */
	public static int LIVE_TIMEOUT_INTERVAL = 240 * MINUTES_TO_MILLIS;
	public static int VOD_TIMEOUT_INTERVAL = 240 * MINUTES_TO_MILLIS;
	/**
	 * 1 * 60000 * 60 = 3,600,000 ms, one hour. setMessageDisplayInterval takes minutes instead, so
	 * 60 gives the same value.
	 */
	public static int MESSAGE_TIMEOUT_INTERVAL = 1 * MINUTES_TO_MILLIS * 60;

	/** The time out interval */
	private int _currentTimeoutInterval = 0;

	/** Flag to tell whether the user has been alerted, to avoid duplicates */
	private boolean _alertedBefore;

	/** The listener to call back */
	private StillWatchingListener _stillWatchingListener;

	@Inject
	private Bus eventBus;

	@Inject
	private TabletAuthenticationStateManager authStateManager;

	/** Runnable used to alert the listener */
	private Runnable stillWatchingRunnable = new Runnable() {
		// Alerts only if the device is still on a counted network and no alert has fired since the
		// last start. After alerting it schedules onAlertTimeFinish.
		public void run() {
			if (_stillWatchingListener != null
					&& isMobileNetworkConnection()
					&& !_alertedBefore) {
				// Set before the callback so that a second post cannot alert again until
				// startTimer clears the flag.
				_alertedBefore = true;
				_stillWatchingListener.onTimeFinish();
				setAlertTimeout();
			}

		}
	};
	private Runnable alertTimeFinishRunnable = new Runnable() {

		@Override
		public void run() {
			_stillWatchingListener.onAlertTimeFinish();

		}

	};
    /**
     * Whether the still watching prompt is enabled.
     */
    public static boolean ENABLED = true;
    
	/** Handler used to post Runnables */
	private Handler _handler;

	/**
	 * Instantiates a new still watching monitor.
	 * 
	 * @param listener
	 *            the listener to call back
	 */
	public StillWatchingMonitor(StillWatchingListener listener) {
		// Inject members
		RoboGuice.getInjector(ContextUtils.getAppContext()).injectMembers(this);
		// The monitor stays registered until unregisterEventBus is called, and keeps receiving
		// events until then.
		eventBus.register(this);
		// Store the listener to call back
		_stillWatchingListener = listener;

		// The Handler binds to the constructing thread's Looper. Build the monitor on such a
		// thread; both runnables run there.
		_handler = new Handler();
		_alertedBefore = false;

	}

	/**
	 * Checks if is mobile network connection.
	 * 
	 * @return true, if is mobile network connection
	 */
	private boolean isMobileNetworkConnection() {

		boolean isMobileNetworkConnected = ATTUverseAndroidApplication.CURRENT_NETWORK_TYPE == ConnectivityManager.TYPE_MOBILE;

		// With IS_WIFI_ENABLED true every network counts, so the prompt also runs on Wi-Fi.
		return isMobileNetworkConnected || IS_WIFI_ENABLED;
	}

	/**
	 * Sets the automatic pause timeout.
	 */
	private void setAlertTimeout() {
		Log.d(TAG, "setAlertTimeout()");
		_handler.postDelayed(alertTimeFinishRunnable, MESSAGE_TIMEOUT_INTERVAL);
	}

	/**
	 * Start timer.
	 */
	private void startTimer() {
		Log.d(TAG, "startTimer()");
		// Cleared on every start so a new inactivity period can alert again, even when nothing is
		// posted.
		_alertedBefore = false;
		if (ENABLED && isMobileNetworkConnection()) {
			Log.d(TAG, "Still watching notification will go off in "
					+ _currentTimeoutInterval + " milliseconds");
			// Until onStartPlayback sets an interval this is 0, and the check runs on the next
			// loop pass.
			_handler.postDelayed(stillWatchingRunnable, _currentTimeoutInterval);
		}
	}

	/**
	 * Stop the timer.
	 */
	private void stopTimer() {
		Log.d(TAG, "stopTimer()");
		// Removes only the inactivity check. A pending alert timeout survives, so callers that
		// must cancel it remove alertTimeFinishRunnable themselves.
		_handler.removeCallbacks(stillWatchingRunnable);
	}

	/**
	 * Restart the timer.
	 */
	private void restartTimer() {
		Log.d(TAG, "restartTimer()");
		if (ENABLED) {
			stopTimer();
			startTimer();
		}
	}

	/**
	 * On any user interaction we need to restart the timer.
	 */
	@Subscribe
	public void onUserInteractionEvent(UserInteractionEvent event) {
		Log.d(TAG, "onUserInteractionEvent()");
		restartTimer();
	}

	@Subscribe
	public void onNetworkChangeEvent(NetworkStateChangedEvent event) {
		// Moving onto a counted network starts the full interval again. Leaving it cancels only
		// the inactivity check.
		if (isMobileNetworkConnection()) {
			Log.d(TAG, "onNetworkChangeEvent() : to 3G");
			restartTimer();
		} else {
			Log.d(TAG, "onNetworkChangeEvent() : to WIFI");
			stopTimer();
		}
	}

	@Subscribe
	public void onAppMoveToBackground(AppMovedToBackgroundEvent event) {
		Log.d(TAG, "onAppMovetoBackground()");
		stopTimer();
		_handler.removeCallbacks(alertTimeFinishRunnable);
		_handler.removeCallbacks(stillWatchingRunnable);
		_stillWatchingListener.onStop();
	}

	@Subscribe
	public void onAppRestoredToForeground(AppRestoredToForegroundEvent event) {

	}

	public void onStartPlayback(int playbackType) {
		// Any other type keeps the previous interval.
		if (playbackType == LIVE) {
			_currentTimeoutInterval = LIVE_TIMEOUT_INTERVAL;
		} else if (playbackType == VOD) {
			_currentTimeoutInterval = VOD_TIMEOUT_INTERVAL;
		}

		Log.d(TAG, "onStartPlayback()");
		startTimer();
	}

	public void onRestartPlayback() {
		// Removed first so onAlertTimeFinish cannot fire after playback resumes.
		_handler.removeCallbacks(alertTimeFinishRunnable);
		Log.d(TAG, "onRestartPlayback()");
		restartTimer();
	}

	public void onStopPlayback() {
		Log.d(TAG, "onStopPlayback()");
		stopTimer();
	}

	public void unregisterEventBus() {
		eventBus.unregister(this);
	}

	/**
	 * Minutes become milliseconds, e.g. 30 gives 1,800,000. Above 35791 minutes the int product
	 * wraps.
	 */
	public static void setLiveTimeoutInterval(int minutes) {
		LIVE_TIMEOUT_INTERVAL = minutes * MINUTES_TO_MILLIS;
	}

	public static void setVodTimeoutInterval(int minutes) {
		VOD_TIMEOUT_INTERVAL = minutes * MINUTES_TO_MILLIS;
	}

	public static void setMessageDisplayInterval(int minutes) {
		MESSAGE_TIMEOUT_INTERVAL = minutes * MINUTES_TO_MILLIS;
	}

	public interface StillWatchingListener {
		public void onTimeFinish();

		public void onAlertTimeFinish();

		public void onStop();
	}
}
