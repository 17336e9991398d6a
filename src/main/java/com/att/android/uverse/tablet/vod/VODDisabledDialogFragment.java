/*
 * Dialog fragment telling the user that parental controls have disabled VOD, with a title and
 * message from resources and a single OK button.
 */
package com.att.android.uverse.tablet.vod;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.UverseDialogFragment;

/**
 * Show a dialog indicating that VOD was disabled by parental controls
 */
public class VODDisabledDialogFragment extends UverseDialogFragment {
	public static VODDisabledDialogFragment newInstance() {

		final VODDisabledDialogFragment fragment = new VODDisabledDialogFragment();

		return fragment;
	}

	@Override
	public AlertDialog onCreateDialog(final Bundle savedInstanceState) {
		// The OK button has no listener, so clicking it just dismisses the dialog. The null
		// negative label adds no second button.
		return (new AlertDialog.Builder(getActivity()))
				.setTitle(R.string.vod_disabled_error_title)
				.setMessage(R.string.vod_disabled_by_parental_controls_error)
				.setPositiveButton("OK", null)
				.setNegativeButton(null, null)
				.create();
	}
}
