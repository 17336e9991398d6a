/*
 * Collects a new parental-controls PIN twice and sends it to the parental controls controller once
 * it has exactly four characters and both entries match. While the request runs, a progress dialog
 * is added under the "loading" tag in this fragment's child fragment manager. A
 * SetParentalControlsResponseEvent from the Otto bus removes that dialog, and on success it closes
 * this dialog and shows a toast. The fragment is only registered on the bus between onResume and
 * onPause, so a response posted while it is paused does not reach it.
 */
package com.att.android.uverse.tablet.activities.account;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.IndeterminateProgressDialogFragment;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.UverseDialogFragment;
import com.att.android.uverse.tablet.event.SetParentalControlsResponseEvent;
import com.att.android.uverse.tablet.widget.PinEntry;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ChangePinDialogFragment extends UverseDialogFragment {

    private static final String TAG = "ChangePinDialogPreference";

    private static final String DIALOG_TAG_LOADING = "loading";
    
    @Inject
    private Bus eventBus;
    
    @Inject
    private ParentalControlsController mParentalControlsController;
    
    private PinEntry pinEntry;
    private PinEntry matchingPinEntry;
    private TextView pinEntryError;
    private Button enterButton;
    private Button cancelButton;

    /**
     * Register the instance with the event bus.
     */
    @Override
    public void onResume() {
        // Registered before super.onResume so the subscriber is in place by the time the fragment
        // is resumed.
        eventBus.register(this);

        super.onResume();
    }

    /**
     * Unregister the instance with the event bus.
     */
    @Override
    public void onPause() {
        eventBus.unregister(this);

        super.onPause();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

		// The layout is inflated without a parent because AlertDialog.Builder.setView attaches it
		// to the dialog.
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.change_pin_dialog_fragment, null);
		
		pinEntry = (PinEntry)root.findViewById(R.id.pin_entry);
		matchingPinEntry = (PinEntry)root.findViewById(R.id.matching_pin_entry);
		pinEntryError = (TextView)root.findViewById(R.id.change_pin_error_message);
		enterButton = (Button)root.findViewById(R.id.change_pin_enter_button);
		cancelButton =(Button)root.findViewById(R.id.change_pin_cancel_button);
		
		// The error line is INVISIBLE rather than GONE, so its space is kept and the layout does
		// not jump when an error appears.
		pinEntryError.setVisibility(View.INVISIBLE);
		pinEntryError.setTextColor(Color.RED);
		
		enterButton.setOnClickListener(enterClickListener);
		cancelButton.setOnClickListener(cancelClickListener);

		// Focus starts on the first PIN entry so the user can type at once.
		pinEntry.requestFocus();
		
		return new AlertDialog.Builder(getContext())
				.setTitle(R.string.parental_controls_change_pin_dialog_title)
				.setView(root)
				.create();
    }

	public View.OnClickListener enterClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			String enteredPin = pinEntry.getEnteredPin();
			
			// Length is checked before matching, so a three-character pair that matches still
			// shows the invalid-entry error.
			if(enteredPinValid()){
				if(enteredPinsMatch()){
					pinEntryError.setVisibility(View.INVISIBLE);
					mParentalControlsController.setMasterAccountPin(enteredPin);
					// The progress dialog stays up until onSetParentalControlsResponseEvent hides
					// it.
					showProgressDialog();
				}
				else{
					pinEntryError.setText(R.string.parental_controls_change_pin_mismatch_error);
					pinEntryError.setVisibility(View.VISIBLE);
					// Only the confirmation entry is cleared on a mismatch; the first PIN is kept
					// so the user only has to retype the second.
					matchingPinEntry.clearPin();
					matchingPinEntry.requestFocus();
				}
			}
			else{
				pinEntryError.setText(R.string.parental_controls_set_pin_invalid_entry);
				pinEntryError.setVisibility(View.VISIBLE);
				// An empty first entry sends focus back to it; otherwise the first entry has the
				// wrong length and focus moves to the confirmation entry.
				if(enteredPin==null || enteredPin.isEmpty())
					pinEntry.requestFocus();
				else
					matchingPinEntry.requestFocus();
			}
		}	
	};
	
	public View.OnClickListener cancelClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
	public boolean enteredPinValid(){
		// Only the length is tested, so "1234" passes while "123" and "12345" fail; which
		// characters are allowed is up to PinEntry.
		if (pinEntry.getEnteredPin().length()==4)
			return true;
		else
			return false;
	}
	
	public boolean enteredPinsMatch(){
		// Exact String comparison, so "1234" and "1243" are rejected as a mismatch.
		if (pinEntry.getEnteredPin().equals(matchingPinEntry.getEnteredPin()) )
			return true;
		else
			return false;
	}
	
    @Subscribe
    public void onSetParentalControlsResponseEvent(SetParentalControlsResponseEvent event) {
    	// The progress dialog is hidden on every response; on failure the PIN dialog stays open
    	// and no error text is set.
    	hideProgressDialog();
    	
    	if (event.successfulResponse()) {
    		dismiss();
    		Toast.makeText(getActivity(), "Successfully set PIN", Toast.LENGTH_LONG).show();
    	}
    }

    protected void hideProgressDialog() {

        // When the fragment is not attached there is nothing to dismiss, so the method returns
        // early.
        if (getFragmentManager() == null) {
            return;
        }

        DialogFragment df = (DialogFragment) getChildFragmentManager().findFragmentByTag(DIALOG_TAG_LOADING);

        if (df != null && df.isAdded()) {
            // dismissAllowingStateLoss lets the response close the dialog even after the activity
            // has saved its state.
            df.dismissAllowingStateLoss();
        }
    }
    
    protected void showProgressDialog() {

        FragmentManager manager = getChildFragmentManager();
        if(manager == null){
            return;
        }

        // check if progress dialog already exists. would only be null if not already exists.
        if (manager.findFragmentByTag(DIALOG_TAG_LOADING) == null) {
            // create new progress dialog
            DialogFragment df = IndeterminateProgressDialogFragment.newInstance(R.string.loading);
            // begin transaction, add dialog, and commit.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(df, DIALOG_TAG_LOADING);
            // commitAllowingStateLoss avoids an exception if the state has already been saved when
            // the request is sent.
            ft.commitAllowingStateLoss();
        }
    }

}
