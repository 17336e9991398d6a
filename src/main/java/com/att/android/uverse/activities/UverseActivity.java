package com.att.android.uverse.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.util.ActivityUtils;

/**
 * The base activity. To start a generic U-verse activity, extend this class.
 * Lifecycle events are forwarded to ActivityUtils, and a user who is no longer
 * logged in is sent to the login screen on resume.
 */
public class UverseActivity extends Activity implements RunState {
    
    /*
     * The ActivityUtils instance for this activity. It receives the activity's
     * lifecycle events through the overrides below.
     */
    private ActivityUtils activityUtils;

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();
        // Without ActivityUtils there is no application to ask about the user, so the login check
        // below is skipped.
        if (activityUtils != null) {
            activityUtils.onResume();
        }else {
        	return;  
    	}
        
        // The redirect applies only when a user object exists and is not logged in. Finishing
        // keeps this screen out of the back stack behind the login screen.
        if(activityUtils.getApplication().getUser_2() != null) {
            if(! activityUtils.getApplication().isLoggedIn()){
            	Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        }
    }
    /**
     * Forwards the resume to ActivityUtils like onResume does, but never redirects to the login
     * screen.
     */
    protected void onResumeforLogin() {
        super.onResume();
        if (activityUtils != null) {
            activityUtils.onResume();
        }
    }


    /** {@inheritDoc} */
    @Override
    protected void onPause() {
        super.onPause();
        if (activityUtils != null) {
            activityUtils.onPause();
        }
    }
    
    /** {@inheritDoc} */
    public boolean isRunning() {
        // False whenever activityUtils is null, which is before onCreate or when ActivityUtils.get
        // returned null.
        return (activityUtils != null && activityUtils.isRunning());
    }
    
    /** {@inheritDoc} */
    public boolean isDestroyed() {
        return (activityUtils != null && activityUtils.isDestroyed());
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle stuff) {
        // Defaults: log out on intent, and do not postpone initialization.
        onCreate(stuff, true, false);  
    }
    
    /** {@inheritDoc} */
    protected void onCreate(Bundle stuff, boolean willLogoutOnIntent) {
        onCreate(stuff, willLogoutOnIntent, false);  
    }
    /** {@inheritDoc} */
    protected void onCreate (Bundle stuff, boolean willLogoutOnIntent, boolean postponeInitialization) {
        // super.onCreate must come first. activityUtils is only assigned here, so every other
        // override treats null as "no ActivityUtils".
        super.onCreate(stuff);
        activityUtils = ActivityUtils.get(this);
        if (activityUtils != null) {
            activityUtils.onCreate(stuff, willLogoutOnIntent, postponeInitialization);
        }
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityUtils != null) {
            activityUtils.onDestroy();
        }
    }
   
    /** {@inheritDoc} */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // With no ActivityUtils this returns false, so no options menu is shown. The superclass
        // result is ignored.
        return activityUtils != null ? activityUtils.onCreateOptionsMenu(menu) : false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return activityUtils != null ? activityUtils.onOptionsItemSelected(item) : false;
    }
   
}
