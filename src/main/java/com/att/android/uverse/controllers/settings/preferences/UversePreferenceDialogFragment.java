package com.att.android.uverse.controllers.settings.preferences;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.PreferenceDialogFragmentCompat;

/**
 * Base of the settings' preference dialogs: the screen orientation for the analytics, and work
 * posted to the UI thread while the dialog is attached.
 */
public abstract class UversePreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    public String getOrientation() {
        return Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation ? "Portrait" : "Landscape";
    }

    protected void runOnUiThread(final Runnable runnable) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        runnable.run();
                    }
                }
            });
        }
    }
}
