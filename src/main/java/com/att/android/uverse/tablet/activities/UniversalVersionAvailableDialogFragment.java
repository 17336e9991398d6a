/*
 * Builds an alert dialog that offers to uninstall another app package. The positive button starts
 * the system uninstall screen for the package named in the URI and then dismisses the dialog. The
 * negative button has no listener, so it only closes the dialog.
 */
package com.att.android.uverse.tablet.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.UverseDialogFragment;

public class UniversalVersionAvailableDialogFragment extends UverseDialogFragment
{

	public static final String TAG = "UniversalVersionAvailableDialogFragment";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	/**
	 * Takes no arguments, so the fragment needs no arguments bundle.
	 */
	public static UniversalVersionAvailableDialogFragment newInstance()
	{
		UniversalVersionAvailableDialogFragment f = new UniversalVersionAvailableDialogFragment();
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog universalInstalledDialog = new AlertDialog.Builder(getActivity()).setTitle("Clean up")
				.setMessage(
						R.string.universal_version_uninstall_dialog_text_message)
				.setNegativeButton(
						R.string.universal_version_available_dialog_no_thanks_button_text_message,
						null)
				.setPositiveButton(
						R.string.universal_version_available_dialog_uninstall_button_text_message,
						new DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// ACTION_UNINSTALL_PACKAGE expects a URI with the "package:"
								// scheme followed by the package name.
								Uri packageURI = Uri
										.parse("package:com.att.labs.uversetv.android.tablet");
								Intent uninstallIntent = new Intent(
										Intent.ACTION_UNINSTALL_PACKAGE,
										packageURI);
								startActivity(uninstallIntent);
								dismiss();

							}
						}).create();
		return universalInstalledDialog;
	}

}
