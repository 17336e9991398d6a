package com.att.android.uverse.activities.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GestureOverlayView.OnGesturePerformedListener;
import android.gesture.Prediction;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.more.TestLauncherActivity;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;

/**
 * Activity shown to the user when they attempt to login (or aren't logged
 * in and attempt a protected task).  If authentication fails, this
 * activity displays an error 
 */
public class LoginActivity extends UverseLoginActivity {
	
	/* Constants */
	private static final String TAG = "LoginActivity";
	/**
	 * Both keys must match between onSaveInstanceState and onRestoreInstanceState, or the restored
	 * fields come back empty.
	 */
	private static final String PASSWORD_KEY = "PASSWORD_KEY";
	private static final String MEMBER_ID_KEY = "USER_NAME_KEY";
	private static final String GESTURE_ZIG_ZAG = "zig_zag";
		
    /* HUI Controls */
	public EditText memberIDEditText;
	public EditText passwordEditText;
    Button loginButton;

	
	
	public TextView loginErrorTextView;
	public TextView loginDownloadNewClientView;

	public ProgressDialog loginProgressDialog;
    
    /* user */
    User user;
    
    // the task that performs login
    public AuthenticateAsyncTask authenticateAsyncTask;
    public Object authenticationLock;


  
	/**
	 * The Next action moves focus to the password field; any other action returns false so the
	 * default handling still runs.
	 */
	private TextView.OnEditorActionListener memberIDEditorActionListener = new TextView.OnEditorActionListener(){
	    public boolean onEditorAction(
	    		TextView v, 
	    		int actionId, 
	    		KeyEvent event) 
	    {
	    	boolean handled = false;
		    if (actionId == EditorInfo.IME_ACTION_NEXT) {
				// put focus on password
		    	LoginActivity.this.passwordEditText.requestFocus();
		        handled = true;
			}
	    	return handled;
	    }
	};
	
	private TextView.OnEditorActionListener passwordEditorActionListener = new TextView.OnEditorActionListener(){
	    public boolean onEditorAction(
	    		TextView v, 
	    		int actionId, 
	    		KeyEvent event) 
	    {
	    	boolean handled = false;
		    // IME_NULL arrives for a hardware Enter key and IME_ACTION_DONE for the soft
		    // keyboard's Done key; both submit the form through the same path as tapping the
		    // button.
		    if (actionId == EditorInfo.IME_NULL ||
		    	actionId == EditorInfo.IME_ACTION_DONE) 
	        {
		        // hide the on-screen keyboard
			    InputMethodManager imm = (InputMethodManager)getBaseContext()
		            .getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// click the login button
				LoginActivity.this.loginButtonListener.onClick(loginButton);
		        handled = true;
			}
	    	return handled;
	    }
	};
	
	
	/**
	 * Each click builds a fresh dialog and task. A second submit can't start while one runs
	 * because onPreExecute disables the button and both text fields.
	 */
	private View.OnClickListener loginButtonListener = new View.OnClickListener(){
        public void onClick(View v){
			// starting login!
			Log.d(TAG, "Starting Login!");
			
			// create the progress dialog shown while authenticating
	        loginProgressDialog = createDialog();
	        
			// create and kick off task to authenticate in a separate thread
			authenticateAsyncTask = new AuthenticateAsyncTask( LoginActivity.this );
			authenticateAsyncTask.execute();
        }
    };
	
	/**
	 * The owner is replaced through setOwner when the activity is recreated, so callbacks always
	 * reach the visible instance. onFinish clears the owner's reference so a finished task is
	 * never adopted again.
	 */
	private class AuthenticateAsyncTask extends AsyncTaskWithError<Void, Integer, User> {
				
		// whether the progress bar is visible
		public boolean progressVisible;

		private LoginActivity owner;

		public AuthenticateAsyncTask(LoginActivity owner) {
			this.owner = owner;
		}
		
		/**
		 * Runs before the background work, so the controls are already disabled when the request
		 * is sent.
		 */
		@Override
		protected void onPreExecute(){
			// show and disable the controls while we try to authenticate
			owner.loginProgressDialog.show();
			progressVisible = true;
			owner.loginButton.setEnabled(false);
			owner.memberIDEditText.setEnabled(false);
			owner.passwordEditText.setEnabled(false);
			
		}

		
		/**
		 * Order matters: the logged-in flag is set only after authenticate returns, but before
		 * getUser, so a getUser failure still leaves it set.
		 */
		@Override
		protected User tryInBackground(Void... params) throws Exception{
			// grab relevant objects to aid in authentication 
			ATTUverseApplication app = (ATTUverseApplication) owner.getApplication();
			MRAWebServiceInterface webServ = app.getMRAWebService();
			String memberID = memberIDEditText.getText().toString();
			String password = passwordEditText.getText().toString();

			// authenticate
			webServ.authenticate(memberID, password);
			
			// persist the login
			app.setLoggedIn(true);
			
			// get user object from web serv... throws an exception if unable to get the user
			User user = webServ.getUser();
				
			return user;
		}

		/**
		 * The exception is rethrown to dispatch on its type. Only AuthenticationException gets the
		 * inline error text; any other exception shows a toast instead.
		 */
		@Override
		protected void onFail(Exception e){
			try {
				throw e;
			} catch (AuthenticationException ex) {
				owner.enableUI();
				Log.e(TAG, "Could not authenticate", e);
				
				if (loginProgressDialog != null){
					owner.loginProgressDialog.cancel();
					progressVisible = false;
				}
			
				String exceptionMessage;
				/* if it's an MRAStatusCodeException, we go ahead and show the description */
				Throwable t = ex.getCause();
				// The cause decides the message. With a status-code cause, the server's
				// description is shown. INVALID_LOGIN and ACCOUNT_LOCKED also clear the password,
				// and UNSUPPORTED_CLIENT reveals the download link.
				if (t instanceof MRAStatusCodeException) {
					if ((((MRAStatusCodeException)t).getStatusCode() == StatusCode.INVALID_LOGIN) ||
							( ((MRAStatusCodeException)t).getStatusCode() == StatusCode.ACCOUNT_LOCKED) ){
						// clear the password
						String nullString = new String("");
						owner.passwordEditText.setText(nullString);

					}
					
					
					if ( ((MRAStatusCodeException)t).getStatusCode() == StatusCode.UNSUPPORTED_CLIENT ){
						// make the "download new client" ui visible
						owner.loginDownloadNewClientView.setVisibility(View.VISIBLE);
					}
					exceptionMessage = ((MRAStatusCodeException)t).getDescription();
					
				} else {
					// Causes without a status code get a generic localized message.
					exceptionMessage = getResources().getString(R.string.login_exception_other);					
				}
	        	
				// show the error to the user
				owner.loginErrorTextView.setText(exceptionMessage);
				owner.loginErrorTextView.setVisibility(View.VISIBLE);
	        	
			} catch (Exception ex) {
				owner.enableUI();
				progressVisible = false;
				ex.printStackTrace();
	        	Toast.makeText(LoginActivity.this, "Unable to authenticate", Toast.LENGTH_LONG).show();
			}
		}

        /**
         * The login screen is finished by either path, so Back won't return to it.
         */
        @Override
        protected void onSucceed(User user){
        	
        	// if we're still displaying the progress dialog, let them know we're done
    		owner.loginProgressDialog.setMessage("Done");

    		owner.loginProgressDialog.dismiss();
    		progressVisible = false;
    		
    		
    		ATTUverseApplication app = (ATTUverseApplication) owner.getApplication();
    		
    		owner.enableUI();
    		/* if we were able to authenticate, try to get the user object from the
        	 * web service.  if we were unable to get it, we handle that here
        	 */
			if (user != null) {
				// The upsell is shown only when the account lacks VOD and the temporary local VOD
				// setting is also off.
				if (!user.isAccountVodEnabled() && app.getTemporaryLocalVODEnabledSetting() == false){
					// go into the upsell activity
					owner.startUpsellActivity();
				} else {
					/* If we made it this far, everything was successful and we now proceed to the UTV Feature Showcase */
					
					owner.startFeatureShowcaseActivity();
				}
            } else {
            	Log.e(TAG, "User objects from authentication is null and no exception was thrown");
            }
        }
        
		public void setOwner(LoginActivity newOwner){
			owner = newOwner;
		}
		
    	@Override
    	public void onFinish(){
    		// Prevents onCreate from picking up a task that has already completed after a
    		// configuration change.
    		owner.authenticateAsyncTask = null;
    	}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, false);

		Log.d(TAG, "Login Activity Called");
		
		// requestWindowFeature must come before setContentView, and setFeatureInt only works after
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.login_activity);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);

		
	    TextView titleTextView = (TextView) findViewById(R.id.titleText);
	    titleTextView.setText(R.string.app_name);
		
		// capture UI
	    loginDownloadNewClientView = (TextView) findViewById(R.id.login_download_new_client_link);
	    loginDownloadNewClientView.setMovementMethod(LinkMovementMethod.getInstance());
	    loginDownloadNewClientView.setVisibility(View.GONE);
	    
	    TextView forgotPassLink = (TextView) findViewById(R.id.login_forgot_password_link);
	    forgotPassLink.setMovementMethod(LinkMovementMethod.getInstance());
	    
	    TextView forgotMemberLink = (TextView) findViewById(R.id.login_forgot_member_link);
	    forgotMemberLink.setMovementMethod(LinkMovementMethod.getInstance());
	    
	    TextView viewPrivacyPolicy = (TextView) findViewById(R.id.login_privacy_policy_link);
	    viewPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	    
	    loginButton = (Button) findViewById(R.id.loginButton);
		loginButton.setOnClickListener(loginButtonListener);

		memberIDEditText = (EditText) findViewById(R.id.memberID);
		memberIDEditText.setOnEditorActionListener(memberIDEditorActionListener);
		
		passwordEditText = (EditText) findViewById(R.id.password);
		passwordEditText.setOnEditorActionListener(passwordEditorActionListener);
		
		loginErrorTextView = (TextView) findViewById(R.id.login_error_message);
		
		// retrieve the member & password values from the application's preferences
		ATTUverseApplication app = (ATTUverseApplication) this.getApplication();
		String memberID = app.getMemberID();
		String password = app.getPassword();
		
		
		// onRetainNonConfigurationInstance hands back the whole previous activity. Its running
		// task and its typed text are both taken from it.
		LoginActivity lastActivity = (LoginActivity) getLastNonConfigurationInstance();
		if ( lastActivity != null ){
			// if they started an authentication and changed screen orientation,
			// bring over their authentication task
			AuthenticateAsyncTask lastTask = lastActivity.authenticateAsyncTask;
			ProgressDialog lastProgress = lastActivity.loginProgressDialog;
			if ( lastTask != null ){
				this.authenticateAsyncTask = lastTask;
				lastTask.setOwner(this);
			}
			// The old dialog belongs to the destroyed window, so a new one is created. It is shown
			// only if the task still reports its progress as visible.
			if (lastProgress != null && lastTask != null ){
				this.loginProgressDialog = createDialog();
				if ( lastTask.progressVisible ) {
					this.loginProgressDialog.show();
				}
			}
			
			/*
			 * pull the user name & password they last entered off of the last activity (note
			 * that we don't want to overwrite them with the information from preferences)
			 */
			memberID = lastActivity.memberIDEditText.getText().toString();
			password = lastActivity.passwordEditText.getText().toString();
		}
		
		// Values from preferences may be null; values from the previous activity never are.
		if(memberID != null){
			memberIDEditText.setText(memberID);
		}
		if (password != null){
			passwordEditText.setText(password);
		}
		
		// Gestures
		final GestureLibrary gestureLibrary = GestureLibraries.fromRawResource(this, R.raw.gestures);
		// A failed load is only logged; the gesture listener is still attached.
		if (!gestureLibrary.load()) {
		    Log.e(TAG,"Could not load gesture library.");
		}
		  
		GestureOverlayView gestureOverlayView = (GestureOverlayView) findViewById(R.id.hidden_preferences_gestureOverlayView);
		    gestureOverlayView.addOnGesturePerformedListener(new OnGesturePerformedListener() {
		         public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		                 ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
		                 Log.d(TAG,"Detected a gesture with " + predictions.size() + " predictions");
		                 // We want at least one prediction
		                 if (predictions.size() > 0) {
		                	 Prediction prediction = predictions.get(0);
		                	 // We want at least some confidence in the result
		                	 if (prediction.score > 3.0) {
		                		 Log.d(TAG,"Detected good gesture: " + prediction.name);
		                		 // open the test launcher
		                		 if (prediction.name.equals(GESTURE_ZIG_ZAG)) {
		                			startTestLauncher();
		                         }
		                	 } else {
		                			Log.d(TAG,"Detected bad gesture: " + prediction.name + " score = " + prediction.score);
		                	 }
		                 }
		          }
		     });

	}
	
	/**
	 * Only the dialog is cancelled here; the authentication task keeps running.
	 */
	@Override
	protected void onStop() {
		
		if ( loginProgressDialog != null ){
			loginProgressDialog.cancel();
		}
		
		super.onStop();
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		// The whole activity is retained so onCreate can take over its task, dialog state and
		// entered text.
		return this;
	}
	
	private ProgressDialog createDialog() {
        // create progress dialog
        ProgressDialog newProgressDialog = new ProgressDialog(this);
        newProgressDialog.setMessage("Authenticating...");
        newProgressDialog.setIndeterminate(true);
        // Back dismisses only the dialog. The task continues and the controls stay disabled until
        // it ends.
        newProgressDialog.setCancelable(true);

		return newProgressDialog;
	}

    protected void onSaveInstanceState(Bundle outState) {
        // indicate the current state of the scene in the state bundle
    	outState.putString(MEMBER_ID_KEY, memberIDEditText.getText().toString());
    	outState.putString(PASSWORD_KEY, passwordEditText.getText().toString());
    }
	
    /** Restores the entered member ID and password. */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	// getString returns null for a missing key, which leaves the field empty.
    	memberIDEditText.setText(savedInstanceState.getString(MEMBER_ID_KEY));
    	passwordEditText.setText(savedInstanceState.getString(PASSWORD_KEY));
    }
	
    /**
     * Cancels the progress dialog and re-enables the login controls.
     */
	private void enableUI(){
		if ( loginProgressDialog != null ){
			loginProgressDialog.cancel();
		}
		loginButton.setEnabled(true);
		memberIDEditText.setEnabled(true);
		passwordEditText.setEnabled(true);
		
	}

	
	/**
	 * Both navigation methods finish this activity after starting the next one.
	 */
	private void startUpsellActivity(){
		Intent myIntent = new Intent(this, UpsellActivity.class);
		startActivity( myIntent );
		finish();
	}
	
	
	private void startFeatureShowcaseActivity(){
		Intent myIntent = new Intent(this, FeatureShowcaseActivity.class);
		startActivity( myIntent );
		finish();
	}
	
	private void startTestLauncher() {
		// Go to the Test Launcher
		Intent i = new Intent(this, TestLauncherActivity.class);
		startActivity(i);
	}
}
