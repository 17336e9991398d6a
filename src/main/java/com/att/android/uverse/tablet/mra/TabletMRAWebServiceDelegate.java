/*
 * Reacts to web service authentication and cache monitor callbacks for the tablet. Authentication
 * start, failure, success and logout each post one task to the ui thread that calls
 * onAuthenticationStateChanged on every registered change listener. Before that task, success
 * calls startQPLibrary, calls registerGCM when notifications are enabled, and posts channel
 * manager initialization. Cache monitor callbacks are passed straight to the shared
 * CacheMonitorState.
 */
package com.att.android.uverse.tablet.mra;

import android.text.TextUtils;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.AuthPacket;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAWebServiceDelegate;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.notification.NotificationReceiver;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;

@Singleton
public class TabletMRAWebServiceDelegate implements MRAWebServiceDelegate, AuthenticationChangeNotifier {
	private static final String TAG = TabletMRAWebServiceDelegate.class.getSimpleName();

	private QuickPlayManager quickplayManager;
	private CacheMonitorState cacheMonitorState;
	private TabletAuthenticationStateManager authState;
	private AppSettingsManager appSettingsManager;

	private UtilityContext context;

	/**
	 * Plain list kept free of duplicates by addChangeListener; the posted task reads it when it
	 * runs, so listeners added before then are notified too.
	 */
	private ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

	@Inject
	public TabletMRAWebServiceDelegate(UtilityContext context, CacheMonitorState cacheMonitorState, QuickPlayManager quickplayManager, TabletAuthenticationStateManager authState, AppSettingsManager appSettingsManager) {
		this.context = context;
		this.cacheMonitorState = cacheMonitorState;
		this.quickplayManager = quickplayManager;
		this.authState = authState;
		this.appSettingsManager = appSettingsManager;

		Log.i(TAG, "TabletMRAWebServiceDelegate");
	}

	public void addChangeListener(ChangeListener listener) {
		// contains uses equals, so registering the same listener twice keeps one entry.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeChangeListener(ChangeListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	private void notifyListeners() {
		context.getUiThread().post(new Runnable() {
			public void run() {
				for (ChangeListener listener : listeners) {
					listener.onAuthenticationStateChanged();
				}
			}
		});
	}

	@Override
	public void onAuthenticationStart() {
		Log.i(TAG, "onAuthenticationStart");

		notifyListeners();
	}

	@Override
	public void onAuthenticationFailed(boolean isDODOMode, AuthenticationException exception) {
		Log.i(TAG, "onAuthenticationFailed");

		notifyListeners();
	}

	@Override
	public void onAuthenticationSucceeded(AuthPacket authPacket) {
		Log.i(TAG, "onAuthenticationSucceeded");

		quickplayManager.startQPLibrary();

		if (appSettingsManager.isNotificationsEnabled()) {
			registerGCM();
		}

		// Channel manager initialization runs as a task on the ui thread, posted before
		// notifyListeners posts its own task.
		context.getUiThread().post(new Runnable() {
			public void run() {
				Log.d(TAG, "onAuthenticationSucceeded() calling initializeChannelManager()");

				ATTUverseAndroidApplication app = (ATTUverseAndroidApplication)context.getApplicationContext();
				app.initializeChannelManager();
			}
		});

		notifyListeners();
	}

	private void registerGCM() {
		// Registration is skipped while no registration id is stored in the authentication state.
		if (TextUtils.isEmpty(authState.getGCMRegistrationId())) {
			return;
		}

		NotificationReceiver receiver = NotificationReceiver.getInstance();
		receiver.register();
	}

	@Override
	public void onLogout() {
		notifyListeners();
	}

	@Override
	public void onStartCacheMonitorService(int updateInMinutes, boolean getFutureRecordings) {
		// reset runs before start on every call, so a repeated start always passes through reset
		// first.
		cacheMonitorState.reset();
		cacheMonitorState.start(updateInMinutes, getFutureRecordings);
	}

	@Override
	public void onStopCacheMonitorService() {
		cacheMonitorState.kill();
	}

	/**
	 * Forwards the sleep flag to the cache monitor state unchanged.
	 */
	public void onSleepCacheMonitorService(boolean sleep) {
		cacheMonitorState.setForceSleep(sleep);
	}

	/**
	 * The delay is given in seconds, while onStartCacheMonitorService takes its interval in
	 * minutes.
	 */
	public void onDelayCacheMonitorService(int delayInSeconds) {
		cacheMonitorState.delayUpdate(delayInSeconds);
	}
}
