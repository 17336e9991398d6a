/*
 * Gives network-bound background tasks an optional connectivity check before they run and logs any
 * failure they report. When checking is on, onPreExecute looks up the active network on the
 * calling thread and, if none is connected or connecting, adds an alert dialog through the
 * activity's fragment manager. Subclasses supply the background work itself.
 */
package com.att.android.uverse.tablet.mra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.Log;

public abstract class NetworkAsyncTaskWithError<Params, Progress, Result> extends
        AsyncTaskWithError<Params, Progress, Result> {
    private static final String TAG =
            "MRAAsyncTaskWithError";
    private static final String ERROR_DIALOG_TAG =
            TAG + ":errorDialog";

    protected Context context;
    protected boolean checkNetworkConnectivity;

    public NetworkAsyncTaskWithError(Context context) {
        // Connectivity checking is off by default, so no dialog is ever shown through this
        // constructor.
        this(context, false);
    }

    /**
     * @param context The calling context is saved so we can notify the UI
     * @param checkNetworkConnectivity Whether or not to check for network
     *            connectivity. Callers of this method don't need to do their own
     *            connectivity checks if this is set.
     */
    public NetworkAsyncTaskWithError(Context context, boolean checkNetworkConnectivity) {
        super();
        this.context = context;
        this.checkNetworkConnectivity = checkNetworkConnectivity;
        
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (checkNetworkConnectivity) {
            boolean success = false;
            ConnectivityManager connMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
            // A network that is still connecting counts as available, so the dialog appears only
            // when nothing is active.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                success = true;
            }
            if (!success) {
                AlertDialogFragment mraErrorDialog = AlertDialogFragment.newInstance(
                        R.string.mraasynctask_error_title, 
                        R.string.mraasynctask_error_message, 
                        R.string.mraasynctask_error_done_text);
                // When checking is on and no network is found, the context must be a
                // FragmentActivity or this cast throws.
                FragmentTransaction ft = ((FragmentActivity) context)
                        .getSupportFragmentManager().beginTransaction();
                ft.add(mraErrorDialog, ERROR_DIALOG_TAG);
                // Unlike commit, this still adds the dialog after the activity has saved its state
                // instead of throwing.
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onFail(Exception exception) {
        // The concrete subclass name identifies which task failed.
        Log.d(TAG, "Error occurred in " + this.getClass().getName(),
                exception);

    }

}
