/*
 * Shows a feature showcase and, when continue is pressed, fetches the user and moves on to the
 * guide, or to the DVR sync screen for a DVR user or after a failed fetch. Creation may also show
 * a warning that the client is about to expire. A broadcast receiver, registered while the
 * activity is started, lets kill() finish instances from another screen.
 */
package com.att.android.uverse.activities.account;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.activities.more.MenuActivity;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.Log;

/**
 * Shows the feature showcase, then continues to the guide or to the DVR sync depending
 * on whether the user has a DVR.
 */
public class FeatureShowcaseActivity extends UverseActivity {

    /**
     * Message to notify the FeatureShowcaseActivity to kill itself.
     */
    public static final String ACTION_KILL_SHOWCASE = "KillFeatureShowcaseActivity";
    private static final String TAG = "FeatureShowcaseActivity";

    /**
     * Finishes this instance when the kill broadcast arrives; it hears it only between
     * registration in onCreate or onRestart and unregistration in onStop.
     */
    private BroadcastReceiver killShowcaseReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    private AlertDialog.Builder dialogBuilder;
    /**
     * Set by the background fetch and read by onSucceed to pick the next screen.
     */
    private User user;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Passes false as willLogoutOnIntent; the base class forwards it, with
        // postponeInitialization false, to ActivityUtils.onCreate, whereas the plain onCreate
        // would pass true.
        super.onCreate(savedInstanceState, false);

        registerReceiver(killShowcaseReceiver,
                new IntentFilter(ACTION_KILL_SHOWCASE));

        Log.d(TAG, "Feature Showcase Activity Called");

        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		boolean useVod = ActivityUtils.useVod(this);

        setContentView(useVod ? R.layout.feature_showcase_activity : R.layout.feature_showcase_activity_novod);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);

        ((TextView) findViewById(R.id.titleText)).setText(R.string.app_name);

        Button continueButton = (Button) findViewById(R.id.feature_showcase_continue);
        continueButton.setOnClickListener(continueButtonListener);


        ATTUverseApplication app = ActivityUtils.get(this).getApplication();
       
        if (app.isClientAboutToExpire()) {
        	// Display warn user alert message dialog box
        	Log.d(TAG, "Display Warn User Client About to Expire Message: " + app.getWarnUserClientAboutToExpireMsg());
        	
    		dialogBuilder = new AlertDialog.Builder(this);
    		AlertDialog dialog = dialogBuilder.create();
	        dialog.setTitle("U-verse Client About to Expire");
	        dialog.setMessage(app.getWarnUserClientAboutToExpireMsg());
	        dialog.setMessage(getResources().getString(R.string.login_about_to_expire_upgrade_msg));

	        // Set up the buttons
	        //UPGRADE button
	        dialog.setButton("Upgrade", new DialogInterface.OnClickListener() {
	            // Upgrade opens the client's store listing through a view intent but leaves this
	            // activity running, so it is still there on return.
	            public void onClick(DialogInterface dialog, int which) {
	                 dialog.dismiss();
	                 // IF Upgrade selected THEN launch market to upgrade client
	    			 Intent intent = new Intent(Intent.ACTION_VIEW);
	    			 intent.setData(Uri.parse("market://details?id=com.att.android.uverse"));
	    			 startActivity(intent);
	            }
	        });

	        //CONTINUE button
	        dialog.setButton2("Continue", new DialogInterface.OnClickListener() {
	            // Continue only closes the warning; leaving the screen still goes through the
	            // continue button.
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        });
	        
	        // Display dialog box
		   	dialog.show();
		   	
		   	// show() does not block, so this runs while the warning is still on screen, whichever
		   	// button is pressed later.
		   	app.clearWarnUserClientAboutToExpire();
        }
    }



    
    @Override
    protected void onStop() {
        // Pairing this with the registration in onRestart means a stopped instance ignores kill
        // broadcasts.
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is no longer
            // registered.
            unregisterReceiver(killShowcaseReceiver);
        } catch (IllegalArgumentException e) {
            // The receiver was not registered; nothing to do.
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        registerReceiver(killShowcaseReceiver,
                new IntentFilter(ACTION_KILL_SHOWCASE));
    }

    /**
     * Finishes after starting the next screen so back navigation does not return to the showcase.
     */
    private void startDVRSyncActivity() {

        startActivity(new Intent(this, DVRSyncActivity.class));
        finish();
    }

    private void startMainBrowseActivity() {

        startActivity(new Intent(this, PrimaryGuideActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        // The base class forwards this to ActivityUtils and sends a logged-out user to the login
        // screen.
        super.onResume();
    }

    /**
     * Kill ALL feature showcase activity instances.
     *
     * @param caller Caller's context.
     */
    public static void kill(Context caller) {
        // Each showcase instance whose receiver is currently registered receives this and
        // finishes.
        caller.sendBroadcast(new Intent(ACTION_KILL_SHOWCASE));
    }

    private View.OnClickListener continueButtonListener = new View.OnClickListener() {
        public void onClick(View v) {

            Log.d(TAG, "Continuing from Feature Showcase!");
			
			Runnable no = new Runnable() {
                public void run() {
                new SafelyFetchUserTask().execute();
                }
            };

            // Detour to the video settings sub-view, asking the menu to return afterwards; this
            // activity is not finished, so it stays underneath.
            final Runnable yes = new Runnable() {
                public void run() {

                    Intent i = new Intent(FeatureShowcaseActivity.this, MenuActivity.class);
                    i.putExtra(MenuActivity.CALL_TO_SUB_VIEW_EXTRA, MenuActivity.SUB_VIEW_VIDEO_SETTINGS);
                    i.putExtra(MenuActivity.RETURN_FROM_SUB_VIEW_EXTRA, true);
                    startActivity(i);
                }
            };

            ATTUverseApplication app =
                    ActivityUtils.get(FeatureShowcaseActivity.this)
                    .getApplication();

            if (app.isEncodingProfileUnknown()) {
                Log.d(TAG, "DeviceControl.  Should display unkown encoding profile.");
                // The flag is cleared before the prompt so the next press of continue goes
                // straight to the fetch.
                app.setEncodingProfileUnknown(false);
                // ErrorHandler receives both runnables: yes opens the video settings, no continues
                // with the fetch.
                ErrorHandler.handleUnknownEncodingProfile(FeatureShowcaseActivity.this,
                        yes, no);

            } else {
                Log.d(TAG, "DeviceControl.  Encoding Profile Known.");
                no.run();
            }
        }
    };

    private class SafelyFetchUserTask extends AsyncTaskWithError<Void, Void, User> {

        @Override
        protected User tryInBackground(Void... params) throws Exception {

            // Stored in the field as well as returned; onSucceed reads the field.
            user = getUser_2();
            return user;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

            super.onProgressUpdate(progress);
            // do nothing for now
        }

        @Override
        protected void onSucceed(User result) {
            // DVR users go through DVRSyncActivity, which waits for the sync and channel cache;
            // others go straight to the guide.
            if (!user.isDvrEnabled()) {
                startMainBrowseActivity();
            } else {
                startDVRSyncActivity();
            }
        }

        @Override
        protected void onFail(Exception e) {
            // Any exception, including an expired or invalid authentication token, still leads to
            // the DVR sync screen.
            startDVRSyncActivity();
        }

        @Override
        protected void onFinish() {

            super.onFinish();
        }

        /** Handle Cancellation */
        @Override
        protected void onCancelled() {

            super.onCancelled();
        }
    }

    /**
     * Gets the current user's information from the MRA.
     * 
     * @see User
     * @return User's attributes.
     * @throws AuthenticationException The authentication token has expired or is invalid.
     */
    private User getUser_2() throws AuthenticationException {

        // Uses the application's MRA web service; its AuthenticationException is not caught here.
        ATTUverseApplication app = (ATTUverseApplication) getApplication();

        return app.getMRAWebService().getUser();
    }

}
