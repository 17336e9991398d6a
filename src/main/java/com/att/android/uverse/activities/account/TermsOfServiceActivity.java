/*
 * Displays the terms of service page at the URL taken from the web service's user object and, when
 * the user accepts, runs a background task that subscribes the account to VOD. onCreate loads the
 * page into a WebView whose TOSWebClient disables both buttons and shows a loading dialog until
 * the page finishes. Accepting starts SubscribeToVODTask; on success it sets a local VOD flag and
 * leaves through startFollowingActivity, and on failure it shows a dialog whose OK button leaves
 * the same way. Declining leaves at once. The progress dialog fields are shared between the web
 * client, the task and onStop.
 */
package com.att.android.uverse.activities.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.MRAAsyncTask;

/**
 * Activity used to display the Terms of Service and to subscribe to VOD
 * when the user accepts them.
 */
public class TermsOfServiceActivity extends UverseActivity {
	
	/* Constants */
	private static final String TAG = "TermsOfServiceActivity";
	/**
	 * Intent extra key whose value is read as a serializable Class naming the activity started
	 * when this screen is left; without it the activity only finishes.
	 */
	public static final String FOLLOWING_ACTIVITY_EXTRA = "FollowingActivity";
	
    /* HUI Controls */
    private Button iAcceptButton;
    private Button noThanksButton;
    
    /* Where to go after clicking either button */
    private Class<?> followingActivity;
    
    /* The current subscribe to VOD task.  We may cancel this if the UI is stopped */
	private SubscribeToVODTask curSubscribeToVODTask;
    
    /* Progress dialogs for loading the terms and for subscribing */
    private ProgressDialog tosProgress; 
	private ProgressDialog progressDialog;
	
	/**
	 * Obtained from ActivityUtils.get(this); the task uses it to reach the application's
	 * subscribe-VOD settings and the web service.
	 */
	private ActivityUtils u;


	private View.OnClickListener iAcceptButtonListener = new View.OnClickListener(){
        public void onClick(View v){
			Log.d(TAG, "I Accept the Terms of Service!");
			
			// Each click builds a new task and replaces the field, so onStop can cancel only the
			// most recent one.
			curSubscribeToVODTask = new SubscribeToVODTask( TermsOfServiceActivity.this);
			curSubscribeToVODTask.execute();
        }
    };
    
	private View.OnClickListener noThanksButtonListener = new View.OnClickListener(){
        public void onClick(View v){
			Log.d(TAG, "No Thanks, Maybe Later");
			startFollowingActivity();
        }
    };
	
	private class TOSWebClient extends WebViewClient{
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	          // disable the buttons to prevent acceptance until the page has loaded
	    	iAcceptButton.setEnabled(false);
	    	noThanksButton.setEnabled(false);
	    	
	    	// onPageStarted can run again for a redirect or a new navigation; closing the previous
	    	// dialog first keeps a single loading dialog on screen.
	    	if (tosProgress != null) {
	    		tosProgress.dismiss();
	    	}
	    	tosProgress = createProgress("Loading Terms of Service");
	    	tosProgress.show();
	    }
	    
	    @Override
	    public void onPageFinished(WebView view, String url) {
	    	tosProgress.dismiss();
	    	iAcceptButton.setEnabled(true);
	    	noThanksButton.setEnabled(true);
	    }
	    
	    @Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    	// Here only the dialog is closed; the buttons stay as onPageStarted left them.
	    	tosProgress.dismiss();
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// utility object
		u = ActivityUtils.get(this);
		
		super.onCreate(savedInstanceState, false);

		Log.d(TAG, "Login Activity Called");
		
		// The custom title feature has to be requested before setContentView, and the title layout
		// can only be applied with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.terms_of_service_activity);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);
		
	    TextView titleTextView = (TextView) findViewById(R.id.titleText);
	    titleTextView.setText(R.string.tos_activity_title);
	    

	    // capture the name of the next activity from the extra
		followingActivity = (Class<?>) getIntent().getSerializableExtra(FOLLOWING_ACTIVITY_EXTRA);
	    
		// capture UI
	    iAcceptButton = (Button) findViewById(R.id.tos_i_accept);
		noThanksButton = (Button) findViewById(R.id.tos_no_thanks);
		
		iAcceptButton.setOnClickListener(iAcceptButtonListener);
		noThanksButton.setOnClickListener(noThanksButtonListener);
		
		WebView webView = (WebView) findViewById(R.id.tos_web_view);
		
		webView.setWebViewClient(new TOSWebClient());
		
		ATTUverseApplication app = (ATTUverseApplication) this.getApplication();
		
		// get the user based on the last authenticate
		MRAWebServiceInterface webServ = app.getMRAWebService();
		// If getUser throws, no page is loaded, accepting is disabled and an error is shown.
		try {
			User user = webServ.getUser();
			
			Log.d(TAG, user.getServiceTermsURL());
			webView.loadUrl(user.getServiceTermsURL());
		} catch (MRAException e) {
			Log.e(TAG, "Could not load the Terms of Service URL");
			e.printStackTrace();
			// Only the accept button is disabled, so the user can still leave with No Thanks or
			// through the dialog's OK button.
			iAcceptButton.setEnabled(false);
			showMessageDialog("Could not load the Terms of Service.");
		}
		
	}
	
	@Override
	protected void onStop() {
		// If the subscribe to VOD task is active, we'll go ahead and cancel it
		if (curSubscribeToVODTask != null) {
			// cancel(false) does not interrupt a thread already inside subscribeVOD; it only marks
			// the task cancelled.
			curSubscribeToVODTask.cancel(false);
			curSubscribeToVODTask = null;
		}
		super.onStop();
	}
	
	private ProgressDialog createProgress(String message) {
		// create a progress bar with the message and standard style
		ProgressDialog retVal = new ProgressDialog(TermsOfServiceActivity.this);
		retVal.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		retVal.setIndeterminate(true);
		retVal.setMessage(message);
		// Not cancelable, so the back key cannot dismiss the dialog during loading or subscribing.
		retVal.setCancelable(false);
		return retVal;
	}
	
	private void startFollowingActivity(){
		// start the next activity 
		if (followingActivity != null){
			Intent myIntent = new Intent();
			myIntent.setClass(this, followingActivity);
			startActivity(myIntent);
		}
		finish();
	}

	private class SubscribeToVODTask extends MRAAsyncTask<Void, Integer, Void>{

		public SubscribeToVODTask(Activity owner) {
			super(owner);
		}
		
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			
			progressDialog = createProgress( getString(R.string.tos_subscribing_to_vod) );
			progressDialog.show();
		}
		
		@Override
        protected Void tryInBackground(Void... params) throws Exception {
			// The application allows one attempt: setSubscribeVODAttempted is called before the
			// web call, so a failing subscribeVOD still uses up the attempt. A second try throws
			// here, which routes to onFail with this exact message.
			if(!u.getApplication().getSubscribeVODEnabled()){
				progressDialog.dismiss();
				Log.d(TAG, "Subscribe VOD has been attempted once.  Do not allow again until user logs out or 5 minutes have expired.");
				throw new Exception("User must wait at least 5 minutes to attempt to Add Service again.");
			}
			
			Log.d(TAG, "Subscribe VOD has not been attempted.  Allow SubscribeVOD Once.");
			u.getApplication().setSubscribeVODAttempted();
			
			Log.d(TAG, "SubscribeVOD() commented out to allow retesting");		
			u.getWebService().subscribeVOD();
			return null;
        }
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onSucceed(Void result) {
			
			Log.d(TAG, "Subscribe VOD Succeeded.  Activate Temporary Local Account VOD Enabled.");
			
			// Records locally that VOD is enabled for the account, then leaves the screen.
			u.getApplication().setTemporaryLocalAccountVODEnabled(true);
			
			startFollowingActivity();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		@Override
		protected void onFail(Exception e) {
	    	
			super.onFail(e);
	    	
	    	// The message is compared with the exact text thrown in tryInBackground; any other
	    	// exception, or a change to either string, falls through to the generic error
	    	// resource.
	    	if("User must wait at least 5 minutes to attempt to Add Service again.".equals(e.getMessage())){	    		
	    		TermsOfServiceActivity.this.showMessageDialog("User must wait at least 5 minutes to attempt to Add Service again.");
	    	}
	    	else{
	    		
	    		TermsOfServiceActivity.this.showMessageDialog(getString(R.string.tos_subscribe_error));
	    	}
		    	
		}
		@Override
		protected void onFinish() {
			super.onFinish();
			// Closes the subscribing dialog created in onPreExecute.
			progressDialog.dismiss();
		}
		
	}

	
	/**
	 * Used both when the terms cannot be loaded and when subscribing fails, always with the
	 * subscribe error title; OK also calls startFollowingActivity, so every error closes this
	 * screen.
	 */
	private void showMessageDialog( String message ) {
 		AlertDialog.Builder builder = new AlertDialog.Builder(TermsOfServiceActivity.this);  

 		builder.setTitle(R.string.tos_subscribe_error_title).setMessage(message)
		.setNegativeButton(getResources().getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startFollowingActivity();
			}

		});
 		AlertDialog dialog = builder.create();
 		dialog.show();
 	}

}
