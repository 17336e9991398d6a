/*
 * Collects a new parental-control PIN twice and, when the two entries are long enough and match,
 * posts it on the event bus as a NewPinResult. onCreateDialog inflates the layout, keeps
 * references to the two PIN entries and the two message views, and wires the cancel and save
 * buttons. The save listener first checks length, then checks that the entries are equal, then
 * stores the result, posts it and closes the dialog. On failure it shows one of the two error
 * messages and keeps the dialog open.
 */
package com.att.android.uverse.tablet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.widget.PinEntry;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class ParentalControlPinCreationDialogFragment extends UverseDialogFragment {
	private static final String TAG = "ParentalControlPinCreationDialogFragment";
	public static final String EXTRA_PIN = "com.att.android.uverse.pin";
	
	private PinEntry pinEntry;
	private PinEntry matchingPinEntry;
	private TextView pinErrorMessage;
	private TextView matchingPinMessage;
	Button cancelButton;
	Button savePinButton;
	@Inject private Bus bus;
	/**
	 * Stays null until a successful save, which sets it just before sendResult posts it.
	 */
	private ParentalControlPinCreationDialogFragment.NewPinResult pinResult;
	
	public static ParentalControlPinCreationDialogFragment newInstance() {
		ParentalControlPinCreationDialogFragment fragment = new ParentalControlPinCreationDialogFragment();
		return fragment;
	}
	
	/**
	 * Event posted on the bus that carries the confirmed PIN; subscribers receive it by this type.
	 */
	public static class NewPinResult {
		public String mPin;
		
		public NewPinResult(String pin) {
			mPin = pin;
		}
		
		public String getPin() {
			return mPin;
		}
	}
	
	@Override
	public AlertDialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.dialog_parental_control_pin_creation, null);
		
		pinErrorMessage = (TextView) view.findViewById(R.id.parentalControlSetPinErrorMessage);
		// INVISIBLE rather than GONE keeps the message's space in the layout, so showing the error
		// later does not resize the dialog.
		pinErrorMessage.setVisibility(View.INVISIBLE);
		matchingPinMessage = (TextView) view.findViewById(R.id.parentalControlSetPinMatchingEntryMessage);
		pinEntry = (PinEntry) view.findViewById(R.id.pinEntry);
		matchingPinEntry = (PinEntry) view.findViewById(R.id.matchingPinEntry);
		
		// Cancel and save are plain buttons inside the custom view, not dialog buttons, so the
		// dialog never closes on its own; each listener calls dismiss itself where needed.
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
			.setTitle(R.string.parental_controls_set_pin_dialog_title)
			.setView(view)
			.create();
		cancelButton = (Button) view.findViewById(R.id.parentalControlPinCancelButton);
		cancelButton.setOnClickListener(cancelButtonClickListener);
		savePinButton = (Button) view.findViewById(R.id.parentalControlPinSaveButton);
		savePinButton.setOnClickListener(savePinButtonClickListener);
		return dialog;
	}

	private View.OnClickListener cancelButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
	private View.OnClickListener savePinButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Length is tested before equality. For example, a confirmation of "12" shows the
			// length error, while "1234" against "1235" shows the mismatch message.
			if (invalidPinEntered()) {
				showInvalidPinMessage();
			} else {
				if (pinEntry.getEnteredPin().equals(matchingPinEntry.getEnteredPin())) {
					// The result must be stored in the field before sendResult runs, because
					// sendResult posts the field rather than taking a parameter.
					pinResult = new NewPinResult(pinEntry.getEnteredPin());
					sendResult();
					dismiss();
				} else {
					showInvalidMatchingPinMessage();
				}
			}
		}
	};
	
	// A PIN needs at least four digits
	private boolean invalidPinEntered() {
		// Only the confirmation entry's length is tested, but saving also requires both entries to
		// be equal, so any saved PIN has at least four characters.
		return matchingPinEntry.getEnteredPin().length() < 4;
	}
	
	private void showInvalidPinMessage() {
		pinErrorMessage.setVisibility(View.VISIBLE);
		pinErrorMessage.setTextColor(Color.RED);
	}
	
	private void showInvalidMatchingPinMessage() {
		// Any earlier length error is hidden so that only the mismatch message is visible.
		pinErrorMessage.setVisibility(View.INVISIBLE);
		matchingPinMessage.setText(R.string.parental_controls_set_pin_matching_entry_error_message);
		matchingPinMessage.setTextColor(Color.RED);
	}
	
	private void sendResult() {
		// Delivery happens only through the bus; no target fragment is notified from this dialog.
		bus.post(pinResult);
	}
}
