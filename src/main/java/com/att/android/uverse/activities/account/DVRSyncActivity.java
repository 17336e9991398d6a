package com.att.android.uverse.activities.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.activities.recordings.RecordingsActivity;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.Log;

/**
 * Activity that waits for the DVR sync and the channel cache fetch to complete, then
 * moves on to the recordings.
 */

public class DVRSyncActivity extends UverseActivity {

    /** Common TAG for logging. */
    public static final String TAG = "DVRSyncActivity";

    /** Dialog box identifiers. */
    public static final int DIALOG_ERROR = 0;

    /**
     * Separate from the private field in UverseActivity. It is set in onCreate and used without
     * null checks by the monitor, the fetch task and onDestroy.
     */
    private ActivityUtils activityUtils;

    private Exception fetchDataException;

    /**
     * Called when this activity is first created.
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activityUtils = ActivityUtils.get(this);

        // Must be requested before setContentView, otherwise Android throws when the feature is
        // requested.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        



        // set the layout and title bar
        setContentView(R.layout.dvr_sync_activity);
        

        // The custom title layout can only be installed after setContentView.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
        ((TextView) findViewById(R.id.titleText)).setText(R.string.app_name);

       

        // Reads checkCacheMonitor when it runs, not when it is built, so the monitor must be
        // assigned before the first reschedule.run() below.
        final Runnable reschedule = new Runnable() {
            @Override
            public void run() {
                activityUtils.getApplication().uiThread.postDelayed(checkCacheMonitor,
                        SYNC_UPDATE_CHECK_PERIOD_MS);
            }
        };

        //
        // task constantly checks the cached status to see if the dvr has been synced with the
        // server, and if the channels have been fetched yet
        //
        checkCacheMonitor = new Runnable() {
            public void run() {

                // Once the application reports the forced update finished, dvrSyncComplete stays
                // true for the rest of the polling.
                if (activityUtils.getApplication().getForceUpdateFinished()) {
                    Log.d(TAG, "dvr synced.");
                    dvrSyncComplete = true;
                }

                // Stops polling once destroyed. onDestroy also removes any pending run.
                if (activityUtils.isDestroyed()) {
                    Log.d(TAG, "destroyed, abandoning sync check.");
                } else if (!dvrSyncComplete) {
                    Log.d(TAG, "dvr not sync'd, rescheduling.");
                    reschedule.run();
                } else if (channelFetchComplete) {
                    Log.d(TAG, "dvr sync and channel fetch complete, going to recordings");
                    goToRecordingsActivity();
                } else {
                    // channel fetch completion callback will launch the activity
                    Log.d(TAG, "dvr sync'd, channel fetch incomplete. abandoning sync check.");
                }
            }
        };

        // start check for dvr sync task
        reschedule.run();
        // fetch channel cache
        new FetchDataTask().execute();
    }

    /**
     * The poll interval. A finished sync is noticed at most about half a second later.
     */
    private static final long SYNC_UPDATE_CHECK_PERIOD_MS = 500;
    private boolean dvrSyncComplete;
    private boolean channelFetchComplete;

    private Runnable checkCacheMonitor;

    @Override
    protected void onDestroy() {
        // Removes a pending monitor run so it cannot navigate after this activity is destroyed.
        activityUtils.getApplication().uiThread.removeCallbacks(checkCacheMonitor);
        super.onDestroy();
    }

    /**
     * Builds a new dialog box based on the supplied ID from showDialog.
     *
     * @param id The dialog box ID to render.
     *
     * @return The finished dialog box.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        // Builder for the dialogs
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        AlertDialog alertDialog;

        switch (id) {

            case DIALOG_ERROR:
                String error = getResources().getString(R.string.error_unknown);
                // Uses the server-provided description only for MRAStatusCodeException. Every
                // other failure, or none, shows the generic unknown-error text.
                if (fetchDataException instanceof MRAStatusCodeException) {
                    error = ((MRAStatusCodeException) fetchDataException).getDescription();
                }
                builder.setTitle(R.string.error_dialog_title).setMessage(error).setCancelable(false)
                .setNegativeButton(getResources().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // The failed fetch counts as complete once its error has been seen.
                        channelFetchComplete = true;
                        if (dvrSyncComplete) {
                            goToRecordingsActivity();
                        }
                    }
                });
                alertDialog = builder.create();
                break;

            default:
                alertDialog = null;
        }

        return alertDialog;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        // Dialogs created by onCreateDialog are reused, so the message is recomputed here to
        // reflect the latest fetchDataException.
        switch (id) {

            case DIALOG_ERROR:
                AlertDialog d = (AlertDialog) dialog;
                String error = getResources().getString(R.string.error_unknown);
                if (fetchDataException instanceof MRAStatusCodeException) {
                    error = ((MRAStatusCodeException) fetchDataException).getDescription();
                }
                d.setMessage(error);

            default:
                break;
        }
    }

    /**
     * Moves on to the recordings activity after completing setup.
     */
    private void goToRecordingsActivity() {

        Intent mIntent = new Intent(DVRSyncActivity.this, RecordingsActivity.class);
        startActivity(mIntent);
        // Finishing keeps the sync screen out of the back stack.
        finish();
    }
    
     /**
     * AsyncTask to fetch the channel cache.
     */
     private class FetchDataTask extends AsyncTaskWithError<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            /* do nothing */
        }

        @Override
        protected Void tryInBackground(Void... params) throws Exception {
            DataManagerInterface dataManager = activityUtils.getDataManager();
            dataManager.populateChannelCache();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

            super.onProgressUpdate(progress);
            /* do nothing */
        }

        @Override
        protected void onSucceed(Void result) {
            // Clears any earlier failure so the error dialog does not show stale text.
            fetchDataException = null;
        }

        @Override
        protected void onFail(Exception e) {
            Log.e(TAG, "Error populating initial cache", e);
            // Kept for the error dialog, which reads its description when the dialog is built or
            // prepared.
            fetchDataException = e;
        }

        @Override
        protected void onFinish() {

            super.onFinish();
            // Stops here once destroyed, as the monitor does.
            if (activityUtils.isDestroyed()) {
                return;
            }
            // A failed fetch shows its error; dismissing the dialog completes it.
            if (fetchDataException != null) {
                showDialog(DIALOG_ERROR);
                return;
            }
            channelFetchComplete = true;
            if (dvrSyncComplete) {
                Log.d(TAG, "Cache Monitor finished, going to recordings");
                goToRecordingsActivity();
            }
        }

        /** Handle Cancellation */
        @Override
        protected void onCancelled() {

            fetchDataException = null;
            super.onCancelled();
        }
    }

}
