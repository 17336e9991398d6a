package com.att.android.uverse.activities;

import android.app.Activity;
import android.content.Intent;

import com.att.android.uverse.activities.account.LaunchActivity;

/**
 * Forwards to the LaunchActivity.
 */
public class ClearLaunchActivity extends Activity {
    
    /**
     * Starts the LaunchActivity and finishes this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Finishing right after the start keeps this forwarding activity off the back stack, so
        // Back never returns here.
        Intent launchIntent = new Intent(this, LaunchActivity.class);
        startActivity(launchIntent);
        finish();
    }
    
}
