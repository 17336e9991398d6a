/*
 * Asks whether to enable push notifications and applies the answer. Allow saves the setting as
 * enabled and registers for notifications, while Not Allow saves it as disabled and unregisters.
 * Either choice then tells the host activity the dialog is finished and dismisses it. The host
 * must implement EnableNotificationsDialogFragmentListener, which onAttach checks and onDetach
 * releases.
 */
package com.att.android.uverse.controllers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.UverseDialogFragment;
import com.att.android.uverse.tablet.notification.NotificationsRegistrar;
import com.google.inject.Inject;

/**
 * This dialog asks the user if they would like to enable push notifications of reminders.
 * They can hit "Allow" or "Not Allow"
 *
 * TODO: Move positive/negative button callbacks to base class method to prevent code replication
 */

public class EnableNotificationsDialogFragment extends UverseDialogFragment {

    private EnableNotificationsDialogFragmentListener callbackListener;

    @Inject
    private NotificationsRegistrar mNotificationsRegistrar;

    @Inject
    private AppSettingsManager mAppSettingsManager;

    public static EnableNotificationsDialogFragment newInstance() {
        return new EnableNotificationsDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails at once when the host lacks the listener. The original exception is
        // logged and replaced by one with a clearer message.
        try {
            callbackListener = (EnableNotificationsDialogFragmentListener) context;
        } catch (ClassCastException e) {
            ExceptionLogger.logException(e);
            throw new ClassCastException("Host activity must implement EnableNotificationsDialogFragmentListener.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment does not keep the detached activity alive. The button callbacks
        // rely on the dialog being clicked only while it is attached.
        callbackListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.enable_notifications_dialog_title))
                .setMessage(getString(R.string.enable_notifications_dialog_text))
                .setPositiveButton(getString(R.string.enable_notifications_dialog_allow_btn_text), (d, w) -> {
                    // The setting is saved before registering, and the listener is told only after
                    // registration has been requested.
                    mAppSettingsManager.setNotificationsEnabled(true);
                    mNotificationsRegistrar.register();
                    callbackListener.onEnableNotificationsDialogFragmentFinished();
                    d.dismiss();
                })
                .setNegativeButton(getString(R.string.enable_notifications_dialog_not_allow_btn_text), (d, w) -> {
                    mAppSettingsManager.setNotificationsEnabled(false);
                    mNotificationsRegistrar.unregister();
                    callbackListener.onEnableNotificationsDialogFragmentFinished();
                    d.dismiss();
                })
                .create();
    }
}
