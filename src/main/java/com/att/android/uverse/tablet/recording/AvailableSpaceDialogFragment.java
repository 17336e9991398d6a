/*
 * Builds a one-button alert from a space model passed in through the fragment's arguments:
 * newInstance stores the model, and onCreateDialog reads it back each time the dialog is built.
 */
package com.att.android.uverse.tablet.recording;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.usecase.recording.recordings.presentation.DvrSpacePresentationModel;

/**
 * Tells the free DVR space: the percentage and the hours of recording left.
 */
public class AvailableSpaceDialogFragment extends DialogFragment {

    private static final String ARG_DVR_SPACE = "AvailableSpaceDialogFragment.DvrSpace";

    /**
     * Use this factory, not the constructor: arguments survive the system recreating the fragment,
     * while constructor values would be lost.
     */
    public static AvailableSpaceDialogFragment newInstance(DvrSpacePresentationModel dvrSpacePresentationModel) {
        AvailableSpaceDialogFragment fragment = new AvailableSpaceDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DVR_SPACE, dvrSpacePresentationModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; without them getArguments() is null and this
        // throws.
        DvrSpacePresentationModel dvrSpace = (DvrSpacePresentationModel) getArguments().getSerializable(ARG_DVR_SPACE);
        // The OK button has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.recordings_available_space_title)
                .setMessage(dvrSpace.getAvailablePercentsSpaceDialog() + "\n" + dvrSpace.getAvailableHours())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
