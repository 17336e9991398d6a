package com.att.android.uverse.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.util.ActivityUtils;

/**
 * The base ListActivity. To start a generic list-oriented U-verse activity, 
 * extend this class. Lifecycle events are forwarded to ActivityUtils, and a
 * user who is no longer logged in is sent to the login screen on resume.
 */
public class UverseListActivity extends ListActivity implements RunState {

    /*
     * The ActivityUtils instance for this activity. It receives the activity's
     * lifecycle events through the overrides below.
     */
    private ActivityUtils activityUtils;
    
    /** {@inheritDoc} */
    @Override
    protected void onResume() {
       // A null activityUtils returns early, because the login check below dereferences it.
       super.onResume();
        if (activityUtils != null) {
            activityUtils.onResume();
        }else {
        	return;  
    	}
        // Redirects only when a user object exists but is no longer logged in. Finishing drops
        // this list from the back stack.
        if(activityUtils.getApplication().getUser_2() != null) {
            if(! activityUtils.getApplication().isLoggedIn()){
            	Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                finish();
            }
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
        // False before onCreate, or when ActivityUtils.get returned null.
        return (activityUtils != null && activityUtils.isRunning());
    }
    
    /** {@inheritDoc} */
    public boolean isDestroyed() {
        return (activityUtils != null && activityUtils.isDestroyed());
    }
    
    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle stuff) {
        super.onCreate(stuff);
        
        activityUtils = ActivityUtils.get(this);
        if (activityUtils != null) {
            // Uses the two-argument onCreate. Logout on intent is always on, and there is no
            // postponeInitialization option as there is in UverseActivity.
            activityUtils.onCreate(stuff, true);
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
        // False with no ActivityUtils, so no options menu is shown.
        return activityUtils != null ? activityUtils.onCreateOptionsMenu(menu) : false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return activityUtils != null ? activityUtils.onOptionsItemSelected(item) : false;
    } 
}
