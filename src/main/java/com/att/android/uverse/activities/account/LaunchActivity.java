package com.att.android.uverse.activities.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.R;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.util.Log;

/**
 * Responsible for delaying start up of the application until after the splash screen is
 * shown. Therefore, the layout of this activity should always be the splash screen.
 */
public class LaunchActivity extends Activity {

    /** Tag for logging. */
    private static final String TAG = "LaunchActivity";
    /**
     * Extra identifier for the embedded encoding profile in the starting intent, if
     * present.
     */
    public static final String EXTRA_ENCODING_PROFILE = "EncodingProfile";

    /** Handler used to move on after the splash delay. */
    private final Handler mHandler = new Handler();
    /** Pending task that moves on from the splash screen. */
    private Runnable mLaunchRunnable;

    /**
     * Called when the activity is first created.
     * 
     * @param savedInstanceState - The activity's saved instance state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d(TAG, "Launch Activity Called");

        // Must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.launch_activity);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Move on after a pause of 1 second
        mHandler.postDelayed(mLaunchRunnable = new Runnable() {

            public void run() {

                ATTUverseApplication app =
                        (ATTUverseApplication) LaunchActivity.this
                                .getApplication();

                String authToken = app.getAuthToken();

                // Only a null token counts as logged out. Any non-null token goes to the guide
                // without further checks here.
                if (authToken == null) {

                    startLoginActivity();

                } else {

                    startPrimaryGuideActivity();
                }
            }
        }, 1000);
    }

    @Override
    protected void onPause() {

        super.onPause();
        mHandler.removeCallbacks(mLaunchRunnable);
    }

    /**
     * Starts this activity, clearing the activities above it, with the desired encoding
     * profile.
     * 
     * @param caller - The context that is calling to launch this activity.
     * @param encodingProfile - The encoding profile to start with.
     */
    public static void startWithNewQuickPlay(Activity caller, String encodingProfile) {

        Intent i = new Intent(caller, LaunchActivity.class);
        i.putExtra(LaunchActivity.EXTRA_ENCODING_PROFILE, encodingProfile);
        // With CLEAR_TOP, activities above an existing LaunchActivity in the task are finished
        // before this one is delivered.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        caller.startActivity(i);
    }

    /**
     * Creates a new intent to call the login activity and launches it.
     */
    private void startLoginActivity() {

        Intent myIntent = new Intent();
        myIntent.setClass(LaunchActivity.this, LoginActivity.class);
        startActivity(myIntent);
        // Finishing keeps the splash screen out of the back stack.
        finish();
    }

    /**
     * Creates a new intent to call the primary guide activity and launches it.
     */
    private void startPrimaryGuideActivity() {

        startActivity(new Intent(this, PrimaryGuideActivity.class));
        // Finishing keeps the splash screen out of the back stack.
        finish();
    }
}
