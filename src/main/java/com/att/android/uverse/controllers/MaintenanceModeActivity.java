/*
 * Shows a maintenance screen with a message taken from the starting intent, plus a retry control
 * that asks the web service, on a background executor, to check maintenance status again. The
 * answer arrives as a MaintenanceModeEvent on the event bus. The activity listens only between
 * onResume and onPause, and it closes itself once the reported code is anything other than
 * MAINTENANCE. Screen time is measured from onResume to onPause through the New Relic wrapper.
 */
package com.att.android.uverse.controllers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.event.events.MaintenanceModeEvent;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class MaintenanceModeActivity extends UverseActivityBasic {

    /**
     * Intent extra key for the text shown at the top of the screen; whoever starts this activity
     * puts the message under this key.
     */
    public static String MAINTENANCE_MESSAGE = "maintenance_message";

    @Inject
    private MRAWebService _mraWebService;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    private BackgroundExecutor backgroundExecutor;

    @Inject
    private UnenforcedBus eventBus;
    @Inject
    private INewRelicWrapper _newRelicWrapper;

    private TextView retryButton;

    /**
     * Posted to the background executor on each retry tap; nothing is handed back to the screen
     * from here, and only a MaintenanceModeEvent received on the bus can close it.
     */
    Runnable checkMaintenanceModeRunnable = new Runnable() {
        @Override
        public void run() {
            _mraWebService.checkMaintenanceMode();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance_mode_activity);

        // set the text to display in the top section of the maintenance screen
        TextView maintenanceReasonText = (TextView)findViewById(R.id.maintenance_text);
        // Precondition: the starting intent must carry extras, otherwise getExtras() returns null
        // and this throws; a missing key only leaves the text empty.
        maintenanceReasonText.setText(getIntent().getExtras().getString(MAINTENANCE_MESSAGE));

        retryButton = (TextView)findViewById(R.id.maintenance_retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _newRelicWrapper.reportUiButtonTapped("Maintenance", "Refresh", "Refresh Maintenance Mode");
                backgroundExecutor.post(checkMaintenanceModeRunnable);
            }
        });

        // Assigned after the click listener is set, which works because a tap can only be handled
        // after onCreate has returned.
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(MaintenanceModeActivity.class.getSimpleName());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the screen subscribes only while resumed, events posted while it is paused are
        // not delivered here.
        eventBus.register(this);

        _newRelicWrapper.startEvent("UI_SCREEN_TIME");
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventBus.unregister(this);

        _newRelicWrapper.endScreenTimeEvent("Maintenance", "N/A",  getOrientation());
    }

    @Subscribe
    public void handleMaintenanceModeEvent(MaintenanceModeEvent event) {

        // getting back any status code other that MAINTENANCE represents that the MAINTENANCE window
        // has ended and we should exit
        if (event.getCode() != StatusCode.MAINTENANCE) {
            // Any non-MAINTENANCE code closes the screen, while a MAINTENANCE code leaves it open
            // for another retry.
            finish();
        }
        Log.d("Morgan", "status code" + event.getCode());
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.MAINTENANCE;
    }

}
