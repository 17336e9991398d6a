/*
 * Asks the user for the parental-control PIN and passes the typed value on unchecked, both to a
 * target fragment through onActivityResult and to the event bus as a PinResult. onCreateDialog
 * looks up the signed-in member's account in the controller. If no master PIN exists, it hides
 * every input and shows only an explanatory message. Otherwise it wires the clear and enter
 * buttons and offers forgot PIN only to the master account. Each result carries this fragment's
 * tag, so receivers can tell which action asked for the PIN.
 */
package com.att.android.uverse.tablet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.account.PasswordEntryDialogFragment;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.widget.PinEntry;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.io.Serializable;

public class ParentalControlPinDialogFragment extends UverseDialogFragment {
	private static final String TAG = "ParentalControlPinDialogFragment";
	public static final String EXTRA_PIN = "com.att.android.uverse.pin";
	
	@Inject private ParentalControlsController mParentalControlsController;
	@Inject private TabletAuthenticationStateManager authStateManager;
	private PinEntry pinEntry;
	Button clearButton;
	Button enterButton;
	Button forgotPinButton;
	@Inject private Bus bus;
	
	public static ParentalControlPinDialogFragment newInstance() {
		ParentalControlPinDialogFragment fragment = new ParentalControlPinDialogFragment();
		return fragment;
	}
	
	@Override
	public AlertDialog onCreateDialog(Bundle savedInstanceState) {
		String encodedAccountNumber = authStateManager.getMemberID();
		// The account may be null when the controller has no entry for this member ID; the
		// forgot-PIN branch below treats that the same as a non-master account.
		ParentalControl account = mParentalControlsController.getAccountById(encodedAccountNumber);

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.dialog_parental_control_pin, null);
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
			.setTitle(R.string.parental_controls_pin_dialog_title)
			.setView(view)
			.create();
		
		TextView message = (TextView) view.findViewById(R.id.parentalControlDialogMessage);
		pinEntry = (PinEntry) view.findViewById(R.id.pinEntry);
		clearButton = (Button) view.findViewById(R.id.parentalControlPinClearButton);
		enterButton = (Button) view.findViewById(R.id.parentalControlPinEnterButton);
		forgotPinButton = (Button) view.findViewById(R.id.parentalControlForgotPinButton);
		
		// With no master PIN set there is nothing to unlock against, so the PIN entry and all
		// three buttons are hidden.
		if (mParentalControlsController.getMasterPin() != null) {
			message.setText(R.string.parental_controls_pin_dialog_message);
			clearButton.setOnClickListener(clearClickListener);
			enterButton.setOnClickListener(mPositiveClickListener);
			if (account != null && account.isMasterAccount()) {
				forgotPinButton.setOnClickListener(forgotPinClickListener);
			} else {
				forgotPinButton.setVisibility(View.GONE);
			}
		} else {
			message.setText(R.string.parental_controls_no_unlock_without_pin);
			pinEntry.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			enterButton.setVisibility(View.GONE);
			forgotPinButton.setVisibility(View.GONE);
		}
		
		return dialog;
	}
	
	private View.OnClickListener mPositiveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String enteredPin = pinEntry.getEnteredPin();
			if (enteredPin.equals("")) {
				enteredPin = "";
			}
			// RESULT_OK is sent whatever was typed, including an empty string; this dialog has no
			// path that reports a cancelled result.
			sendResult(Activity.RESULT_OK, enteredPin);
			dismiss();
		}
	};
	
	
	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			pinEntry.clearPin();
		}
	};
	
	private View.OnClickListener forgotPinClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PasswordEntryDialogFragment fragment = new PasswordEntryDialogFragment();
			// Forgot PIN replaces this dialog with a password prompt built from the signed-in
			// member's password hash, and no PinResult is sent on this path.
			fragment.setPasswordHash(authStateManager.getMemberPasswordHash());
			fragment.show(getFragmentManager(), TAG);
			dismiss();
			
		}
	};
	
	private void sendResult(int resultCode, String pin) {
		// getTag() is the tag this fragment was shown with and labels the action that asked for
		// the PIN; a null tag becomes the not-specified marker inside PinResult.
		final PinResult result = new PinResult(pin, getTag());
		// Both delivery paths can run. A target fragment, if one is set, gets the result in an
		// Intent under EXTRA_PIN with its request code, and the bus post below happens in every
		// case.
		if (getTargetFragment() != null) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_PIN, result);
			getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
		}
		bus.post(result);
	}
	
	/**
	 * Serializable so the same object can go into the Intent as an extra and also be posted on the
	 * bus.
	 */
	public static class PinResult implements Serializable {
		public String mPin;
		private static final String ORIGINATING_ACTION_NOT_SPECIFIED = "PinResult.OriginatingActionNotSpecified";
		private String mIntiaitingAction;
		
		public PinResult(String result, String initiatingAction) {
			mPin = result;
			// A null action becomes a fixed marker string, so getIntiaitingAction never returns
			// null.
			mIntiaitingAction = initiatingAction == null ? ORIGINATING_ACTION_NOT_SPECIFIED : initiatingAction;
		}
		
		public String getResult() {
			return mPin;
		}
		
		public String getIntiaitingAction() {
			return mIntiaitingAction;
		}
	}
}
