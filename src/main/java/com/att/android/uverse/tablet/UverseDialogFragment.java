package com.att.android.uverse.tablet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.google.inject.Inject;

import roboguice.fragment.RoboDialogFragment;

/**
 * Base dialog fragment of the app: injected analytics, and the back key handed to onBackAction().
 */
public abstract class UverseDialogFragment extends RoboDialogFragment {

    @Inject
    protected INewRelicWrapper _newRelicWrapper;

    @Inject
    protected FlurryHelper flurry;

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackAction();
                }
            });
        }
    }

    /**
     * The back key was released on the dialog. Returns true when handled; false lets the dialog
     * cancel as usual.
     */
    public boolean onBackAction() {
        return false;
    }

    public String getOrientation() {
        return Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation ? "Portrait" : "Landscape";
    }
}
