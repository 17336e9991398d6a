/*
 * Wraps a platform `ProgressDialog` in a support `DialogFragment`, so the dialog's settings travel
 * in the fragment arguments and are applied when the dialog is built. The two `newInstance`
 * factories store a string resource id and, optionally, the indeterminate and cancelable flags.
 * `onCreateDialog` reads them back and keeps the dialog in `progress`, which `setMessage` and
 * `incrementProgressBy` then update. The `_nr_` members and annotation hook the class into a
 * tracing agent.
 */
package com.att.android.uverse.tablet;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

/**
 * The annotation and `TraceFieldInterface` let the tracing agent attach a `Trace` to this fragment
 * through `_nr_setTrace`.
 */
@Instrumented
public class IndeterminateProgressDialogFragment extends DialogFragment implements TraceFieldInterface {
	
	private static final String MESSAGE = "message";
	private static final String INDETERMINATE = "indeterminate";
	private static final String CANCELABLE = "cancelable";

	public Trace _nr_trace;

	@Override
	public void _nr_setTrace(Trace trace) {
		_nr_trace = trace;
	}

	/**
	 * Stays null until `onCreateDialog` runs, so `setMessage` and `incrementProgressBy` only work
	 * once the dialog has been created.
	 */
	private ProgressDialog progress;

	/**
	 * Stores only the message id; `onCreateDialog` then falls back to `true` for both the
	 * indeterminate and the cancelable flag.
	 */
	public static IndeterminateProgressDialogFragment newInstance(int messageId) {
		IndeterminateProgressDialogFragment frag = new IndeterminateProgressDialogFragment();
		Bundle args = new Bundle();
		args.putInt("message", messageId);
		frag.setArguments(args);
		return frag;
	}

	public static IndeterminateProgressDialogFragment newInstance(int messageId, boolean indeterminate, boolean cancelable) {
		IndeterminateProgressDialogFragment frag = new IndeterminateProgressDialogFragment();
		Bundle args = new Bundle();
		args.putInt(MESSAGE, messageId);
		args.putBoolean(INDETERMINATE, indeterminate);
		args.putBoolean(CANCELABLE, cancelable);
		frag.setArguments(args);
		// Cancelability is set on the fragment as well as stored for the dialog, since a
		// `DialogFragment` enforces its own cancelable flag.
		frag.setCancelable(cancelable);
		return frag;
	}

	/**
	 * Formats the string resource with `messageValue` as its single format argument, then replaces
	 * the dialog's text.
	 */
	public void setMessage(int stringIdString, int messageValue) {
        String pb_text = getResources().getString(stringIdString, messageValue);
        progress.setMessage(pb_text);
    }

    public void incrementProgressBy(int value) {
        progress.incrementProgressBy(value);
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Both factories put the message id, so it is read without a default.
		String msg = getResources().getString(getArguments().getInt(MESSAGE));
		boolean indeterminate = getArguments().getBoolean(INDETERMINATE, true);
		boolean cancelable = getArguments().getBoolean(CANCELABLE, true);
		progress = new ProgressDialog(getActivity());
		progress.setMessage(msg);
		progress.setIndeterminate(indeterminate);
		progress.setCancelable(cancelable);
		return progress;
	}
	

}
