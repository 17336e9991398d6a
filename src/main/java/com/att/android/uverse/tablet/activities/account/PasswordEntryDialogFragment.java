/*
 * Asks for the account password before the PIN can be changed. The caller supplies the expected
 * hash through setPasswordHash, and the MD5 of the typed text is compared with it when enter is
 * pressed. On a match this dialog opens ChangePinDialogFragment and dismisses itself. On a
 * mismatch it shows an error and announces it for accessibility. The hash is written to the saved
 * instance state and read back in onCreateDialog, so a recreated dialog still checks against the
 * same hash.
 */
package com.att.android.uverse.tablet.activities.account;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.mra.LiveMRAWebService;
import com.att.android.uverse.tablet.UverseDialogFragment;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

public class PasswordEntryDialogFragment extends UverseDialogFragment {

    private static final String TAG = "PasswordEntryDialogFragment";

    private static final String KEY_PASSWORD_HASH = "passwordHash";
    
    private String passwordHash = "";
    
    private Button cancelButton;
    private Button enterButton;
    private EditText passwordText;
    private TextView incorrectMessage;
    
    @Inject
    private Bus eventBus;
    
    /**
     * Register the instance with the event bus.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        eventBus.register(this);
    }

    /**
     * Unregister the instance with the event bus.
     */
    @Override
    public void onPause() {
        super.onPause();

        eventBus.unregister(this);
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
    	// Restores the hash after recreation; without this, a dialog rebuilt after rotation would
    	// compare against the initial value.
    	if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PASSWORD_HASH))
    		passwordHash = savedInstanceState.getString(KEY_PASSWORD_HASH);
    	
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.password_entry_dialog_fragment ,null);
		
		incorrectMessage = (TextView)root.findViewById(R.id.password_entry_incorrect);
		// Kept INVISIBLE rather than GONE so the dialog keeps its size when the error appears.
		incorrectMessage.setVisibility(View.INVISIBLE);
		
		passwordText = (EditText)root.findViewById(R.id.password_entry_text);
		
		cancelButton = (Button)root.findViewById(R.id.password_entry_cancel_button);
		cancelButton.setOnClickListener(cancelButtonClickListener);
		
		enterButton =(Button)root.findViewById(R.id.password_entry_enter_button);
		enterButton.setOnClickListener(enterButtonClickListener);
	
		
		return new AlertDialog.Builder(getContext())
		.setTitle(R.string.parental_controls_change_pin_password_entry)
		.setView(root)
		.create();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Saved so the check still works after the fragment is rebuilt.
    	outState.putString(KEY_PASSWORD_HASH, passwordHash);
    }
    
    public void setPasswordHash(String hash){
    	passwordHash = hash;
    }
    
	private View.OnClickListener enterButtonClickListener = new View.OnClickListener(){
	
		@Override
		public void onClick(View v) {
			if(correctPasswordEntered())
				startChangePinDialog();
			else{
				incorrectMessage.setVisibility(View.VISIBLE);
				// The error is announced so screen-reader users learn the password was wrong,
				// since the message only changes visibility.
				incorrectMessage.announceForAccessibility(incorrectMessage.getText());
				
			}
		}
	};
	
	private View.OnClickListener cancelButtonClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
	public String hashEnteredPassword(){
		// Hashes the raw EditText contents, with no trimming, through the MD5 helper.
		return LiveMRAWebService.md5(passwordText.getText().toString());
	}
	
	public boolean correctPasswordEntered(){
		// An exact string compare, so the supplied hash must use the same encoding and letter case
		// as the helper's output.
		if(hashEnteredPassword().equals(passwordHash))
			return true;
		else
			return false;
	}
	
	
	public void startChangePinDialog() {
		UverseDialogFragment dialog = new ChangePinDialogFragment();
		// The PIN dialog is shown in the same fragment manager before this one is dismissed, so
		// only the PIN dialog remains on screen.
		dialog.show(getFragmentManager(),TAG);
		dismiss();
	}

}
