/*
 * A DialogFragment that builds an AlertDialog from resource IDs and optional message text kept in
 * its arguments Bundle, which the fragment system keeps when it recreates the fragment. Every
 * public factory funnels into one private newInstance, using 0 for "not given". Button presses go
 * to an optional listener that is held only in a field, not in the arguments.
 */
package com.att.android.uverse.tablet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class AlertDialogFragment extends DialogFragment implements TraceFieldInterface {

    /**
     * Set through _nr_setTrace as required by the NewRelic TraceFieldInterface.
     */
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String MESSAGE_STR = "string:message";
    private static final String POSITIVE_BUTTON = "positive";
    private static final String NEGATIVE_BUTTON = "negative";

    private AlertDialogFragmentListener listener;

    /**
     * A messageResId of 0 means messageText is shown instead, and a negativeResId of 0 means no
     * negative button.
     */
    private static AlertDialogFragment newInstance(final int titleResId, final int messageResId,
                                                   final int positiveResId, final int negativeResId,
                                                   final String messageText) {

        // Instantiate your new Fragment
        final AlertDialogFragment dialogFragment = new AlertDialogFragment();

        // Setup the bundle with all the information for the dialog
        final Bundle args = new Bundle();
        args.putInt(TITLE, titleResId);
        args.putInt(MESSAGE, messageResId);
        args.putString(MESSAGE_STR, messageText);
        args.putInt(POSITIVE_BUTTON, positiveResId);
        args.putInt(NEGATIVE_BUTTON, negativeResId);

        // Set all the arguments for the dialog
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    public static AlertDialogFragment newInstance(final int titleResId, final int messageResId,
                                                  final int positiveResId, final int negativeResId) {
        // Passes "" as the text, which is shown only if messageResId is 0.
        return AlertDialogFragment.newInstance(titleResId, messageResId, positiveResId, negativeResId, "");
    }

    public static AlertDialogFragment newInstance(final int titleResId, final int messageResId,
                                                  final int positiveResId) {
        // A negative ID of 0 leaves the dialog with just the positive button.
        return AlertDialogFragment.newInstance(titleResId, messageResId, positiveResId, 0);
    }

    /**
     * The message ID is 0, so onCreateDialog shows the given text.
     */
    public static AlertDialogFragment newInstance(final int titleResId, final String message, final int positiveResId) {
        return AlertDialogFragment.newInstance(titleResId, 0, positiveResId, 0, message);
    }

    public static AlertDialogFragment newInstance(final int titleResId, final String message, final int positiveResId, final int negativeResId) {
        return AlertDialogFragment.newInstance(titleResId, 0, positiveResId, negativeResId, message);
    }

    /**
     * Only the positive and negative buttons are forwarded, and any other button value is ignored.
     * With no listener set, clicks just close the dialog.
     */
    DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (listener != null) {
                        listener.positiveButtonClick();
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    if (listener != null) {
                        listener.negativeButtonClick();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public AlertDialog onCreateDialog(final Bundle savedInstanceState) {

        String title = "";
        // The title is looked up only for IDs greater than 0. Otherwise the dialog gets an empty
        // title.
        if (getArguments().getInt(TITLE) > 0) {
            title = getResources().getString(getArguments().getInt(TITLE));
        }

        AlertDialog ad;

        // A nonzero message resource wins over the stored text.
        if (getArguments().getInt(MESSAGE) != 0) {
            ad = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(
                    getArguments().getInt(MESSAGE)).create();
        } else {
            ad = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(
                    getArguments().getString(MESSAGE_STR)).create();
        }

        // The positive button is always added, so every factory must pass a valid string resource
        // for it.
        ad.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getString(getArguments()
                .getInt(POSITIVE_BUTTON)), clickListener);

        // The negative button is added only when a nonzero ID was supplied.
        if (getArguments().getInt(NEGATIVE_BUTTON) != 0) {
            ad.setButton(DialogInterface.BUTTON_NEGATIVE, getActivity().getString(getArguments()
                    .getInt(NEGATIVE_BUTTON)), clickListener);

        }
        return ad;
    }

    /**
     * Can be set before or after showing, since the click listener reads the field at click time.
     */
    public void setDialogListener(final AlertDialogFragmentListener listener) {
        this.listener = listener;
    }

    public interface AlertDialogFragmentListener {
        void positiveButtonClick();

        void negativeButtonClick();
    }

}
