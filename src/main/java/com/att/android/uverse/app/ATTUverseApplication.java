/*
 * Application entry point for the production build. On creation it sets the New Relic token,
 * registers Apptentive, starts the wearable manager and installs itself as the exception logger.
 * It also reacts to maintenance-mode events by opening the maintenance screen once, and it resets
 * that once-only guard when a non-maintenance code arrives.
 */
package com.att.android.uverse.app;

import android.content.Intent;

import com.apptentive.android.sdk.Apptentive;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.analytics.NewRelicTokener;
import com.att.android.uverse.controllers.MaintenanceModeActivity;
import com.att.android.uverse.event.events.MaintenanceModeEvent;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.wearable.WearableManager;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class ATTUverseApplication extends ATTUverseAndroidApplication implements ExceptionLogger.LogInterface {
    private static final String TAG = ATTUverseApplication.class.getSimpleName();
    @Inject
    private WearableManager wearableManager;

    @Override
    protected boolean provideIsProductionBuild() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NewRelicTokener.setToken(getString(R.string.NEW_RELIC_APP_TOKEN));
        Apptentive.register(this, getString(R.string.apptentive_apikey));

        // A failure to start the wearable manager is logged and swallowed, so the exception logger
        // is still installed afterwards.
        try {
            wearableManager.start(getApplicationContext());
        } catch (Exception e) {
            Log.e(TAG, "wearableManager creation failed", e);
        }
        ExceptionLogger.setLogger(this);
    }

    @Subscribe
    public void onMaintenanceMode(MaintenanceModeEvent event) {
        // The isMaintenanceModeActive flag stops repeated maintenance events from stacking more
        // maintenance screens. Only a later event with a different code clears it, and a
        // logged-out user never gets the screen.
        if (event.getCode() == StatusCode.MAINTENANCE && !isMaintenanceModeActive && authenticationState.isLoggedIn()) {
            Intent intent = new Intent(getApplicationContext(), MaintenanceModeActivity.class);
            intent.putExtra(MaintenanceModeActivity.MAINTENANCE_MESSAGE, event.getMessage());
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            isMaintenanceModeActive = true;
        }
        else if (event.getCode() != StatusCode.MAINTENANCE) {
            isMaintenanceModeActive = false;
        }
    }

    @Override
    public void logException(Exception e) {
        Log.d("Exception", android.util.Log.getStackTraceString(e));
    }
}
