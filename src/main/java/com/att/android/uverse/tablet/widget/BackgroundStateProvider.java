/*
 * Tracks whether any activity is started by counting start and stop callbacks, acting only on the
 * steps between zero and one. On the first start it posts foreground events, reports to the New
 * Relic wrapper and starts the cache monitor if the user is authenticated. On the last stop it
 * posts background events, reports, and queues a delayed task. That task stops the cache monitor
 * and the Nielsen provider unless an activity has started again. Dependencies are field-injected,
 * so they are set only after the constructor returns.
 */
package com.att.android.uverse.tablet.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.att.android.uverse.User;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.event.events.AppMovedToBackgroundEvent;
import com.att.android.uverse.event.events.AppRestoredToForegroundEvent;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.event.MoveToBackgroundEvent;
import com.att.android.uverse.tablet.event.MoveToForegroundEvent;
import com.att.android.uverse.tablet.mra.AuthenticationState;
import com.att.android.uverse.tablet.mra.CacheMonitorState;
import com.att.android.uverse.tablet.nielsen.NielsenSdkProvider;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;

@Singleton
public class BackgroundStateProvider implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "BackgroundStateProvider";
    /**
     * Count of activities between onActivityStarted and onActivityStopped; only those two
     * callbacks change it, and isAppInForeground reads it.
     */
    private int _counter = 0;
    /**
     * Built in a field initializer, so the Handler is bound to the looper of the thread that
     * creates this object, and the delayed stop task runs there.
     */
    private Handler _uiThread = new Handler();

    @Inject
    private INewRelicWrapper _newRelicWrapper;
    @Inject
    private Bus _eventBus;
    @Inject
    private CacheMonitorState _cacheMonitorState;
    @Inject
    private MRAWebService _webService;
    @Inject
    private AuthenticationState _authenticationState;

    @Inject
    public BackgroundStateProvider() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When one activity replaces another, the new one starts before the old one stops, so the
        // count stays above zero and no foreground step fires.
        _counter++;

        if (_counter == 1) {
            this.onGoingToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the step from 1 to 0 starts background handling.
        _counter--;

        if (_counter == 0) {
            this.onGoingToBackground();
        }
    }

    private void onGoingToBackground() {
        Log.d(TAG, "OnBackground");

        _newRelicWrapper.reportAppOnForegroundEvent(false);
        _eventBus.post(new AppMovedToBackgroundEvent());
        _eventBus.post(new MoveToBackgroundEvent());

        // 5 Minutes
        Runnable stopServicesTask = new Runnable() {
            @Override
            public void run() {
                // the app may have come back to the foreground in the meantime
                if (BackgroundStateProvider.this.isAppInForeground()) {
                    return;
                }
                BackgroundStateProvider.this.stopCacheServices();
                NielsenSdkProvider.getInstance().stop();
            }
        };
        // 1000 * 60 * 5 = 300000 ms, i.e. five minutes. Any earlier pending task is removed first,
        // and the task checks the counter again when it runs.
        _uiThread.removeCallbacksAndMessages(null);
        _uiThread.postDelayed(stopServicesTask, 1000 * 60 * 5);
    }

    /**
     * A stop task queued by an earlier background step is not removed here; it returns early when
     * it runs.
     */
    private void onGoingToForeground() {
        Log.d(TAG, "OnForeground");

        _eventBus.post(new AppRestoredToForegroundEvent());
        _eventBus.post(new MoveToForegroundEvent());

        _newRelicWrapper.reportAppOnForegroundEvent(true);

        // restore cache service
        if (_authenticationState.getAuthenticationState() == AuthenticationState.State.AUTHENTICATED) {
            startCacheServices();
        } else {
            Log.i(TAG, "Activities exist, but the user is not logged in. not initiate cahce & foreground event");
        }

        NielsenSdkProvider.getInstance();
    }

    private void startCacheServices() {
        com.att.android.uverse.util.Log.i(TAG, "Activities exist. Starting Cache Service");
        _cacheMonitorState.start(getKeepAliveInterval(), true);
    }

    private void stopCacheServices() {
        com.att.android.uverse.util.Log.i(TAG, "Activities are no longer visible. Stopping Cache Service");
        _cacheMonitorState.kill();
    }

    /**
     * Falls back to 300 when there is no no-network user or its interval is null; an interval of
     * 120, for example, gives 120.
     */
    private int getKeepAliveInterval() {
        User noNetworkUser = _webService.getNoNetworkUser();
        if (noNetworkUser == null) {
            return 300;
        }
        return noNetworkUser.getKeepAliveInterval() != null ? noNetworkUser.getKeepAliveInterval().intValue() : 300;
    }

    public boolean isAppInForeground() {
        return _counter > 0;
    }
}
