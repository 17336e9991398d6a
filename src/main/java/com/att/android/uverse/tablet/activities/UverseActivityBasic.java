/*
 * Base class for the app's activities, with analytics helpers and an event bus injected into it.
 * In onCreate it sends the user to the launch screen when the application is not initialized. The
 * start/stop and resume/pause hooks attach the analytics engine and record screen time, and every
 * user interaction or configuration change is posted to the bus as a UserInteractionEvent.
 * Subclasses must name their screen and may turn off the initialization redirect.
 */
package com.att.android.uverse.tablet.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.event.events.UserInteractionEvent;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.activities.account.LaunchActivity;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import roboguice.activity.RoboGuiceCompatActivity;

@SuppressWarnings("deprecation")
public abstract class UverseActivityBasic extends RoboGuiceCompatActivity
{

   @Inject
   protected AnalyticsEngine analyticsEngine;
   
   @Inject
   protected FlurryHelper flurry;
   
   @Inject
   protected INewRelicWrapper _newRelicWrapper;
   
   @Inject
   protected FlurryScreenTimeLogger mFlurryScreenTimeLogger;

   @Inject
   protected Bus eventBus;
   
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

	  // Subclasses that return false from forceInitialization skip the initialization check below.
	  if (!forceInitialization()) {
		  return;
	  }
	   
	  // Redirects only when the app is neither initialized nor in maintenance mode. The flags
	  // clear the task so the launch screen becomes its only activity. finish() only schedules
	  // closing, so a subclass's onCreate still runs its remaining code after this returns.
	  if (!getUverseApplication().isInitialized() && !getUverseApplication().isMaintenanceModeActive()) {
		  Intent intent = new Intent(this, LaunchActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		  startActivity(intent);
		  finish();
	  }
   }

	/**
	 * Below API 23 the list is always empty. Otherwise it holds each requested manifest permission
	 * that is currently denied, except those whose name contains "STORAGE"; if the package lookup
	 * fails, the list is empty.
	 */
	protected ArrayList<String> getMissingPermissions()
	{
		Log.d("Permissions", "getMissingPermissions");
		ArrayList<String> perms = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			try
			{
				PackageManager pm = getPackageManager();
				PackageInfo info = pm.getPackageInfo(getPackageName(),
						PackageManager.GET_PERMISSIONS);
				for (String perm : info.requestedPermissions)
				{
					if (!perm.contains("STORAGE") &&
							ActivityCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_DENIED)
					{
						perms.add(perm);
						Log.d("Permissions", "missing " + perm);
					}
				}
			} catch (PackageManager.NameNotFoundException e)
			{
				Log.d(this.getClass().getSimpleName(), e.getMessage());
			}

		}
		return perms;
	}

	/**
	 * Returns true if the list holds READ_PHONE_STATE or ACCESS_FINE_LOCATION. For example,
	 * [CAMERA, ACCESS_FINE_LOCATION] gives true, and a null list gives false.
	 */
	public boolean missingRequiredPermissions(ArrayList<String> requiredPermissions) {
		if (requiredPermissions == null)
			return false;

		for (int i = 0; i < requiredPermissions.size(); ++i) {
			if (requiredPermissions.get(i).equals(Manifest.permission.READ_PHONE_STATE)
					|| requiredPermissions.get(i).equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
				return true;
			}
		}
		return false;
	}

   @Override
   protected void onStart()
   {
      super.onStart();
      
      // Pairs with the detach in onStop, so the engine holds this activity only while it is
      // started.
      analyticsEngine.attachToAnalyticsEngine(this);
   }
   
   @Override
   protected void onStop()
   {
      super.onStop();

      analyticsEngine.detachFromAnalyticsEngine(this);
   }
   
   @Override
   protected void onResume() {
   	super.onResume();
   	// Screen time is counted from resume to pause.
   	mFlurryScreenTimeLogger.enterScreen(this);
   }
   
   @Override
   protected void onPause() {
   	super.onPause();
   	mFlurryScreenTimeLogger.leaveScreen();
   }
   
   protected ATTUverseAndroidApplication getUverseApplication()
   {
      return (ATTUverseAndroidApplication)getApplication();
   }
   
   protected void runOnUiThreadSafely(final Runnable runnable)
   {
      // isFinishing is checked both before posting and when the runnable runs, because the
      // activity may start finishing in between.
      if (!isFinishing())
      {
         runOnUiThread(new Runnable()
         {
            public void run()
            {
               if (!isFinishing()) 
               {
                  runnable.run();
               }
            }
         });
      }
   }

    @Override
    public void onUserInteraction() {
        eventBus.post(new UserInteractionEvent());
        super.onUserInteraction();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {

        // A configuration change such as a rotation is treated as user interaction
        eventBus.post(new UserInteractionEvent());

        super.onConfigurationChanged(newConfig);
    }

   public abstract FlurryScreenTimeLogger.ScreenName getScreenName();

	public String getOrientation(){
		// Reads the application context's configuration, and any value other than portrait is
		// reported as "Landscape".
		return (Configuration.ORIENTATION_PORTRAIT == ContextUtils.getAppContext().getResources().getConfiguration().orientation)?"Portrait":"Landscape";
	}

  	/**
  	 * Returning false from here skips redirecting to the launch screen when the app is not initialized
  	 * @return True, in default case.
	 */
	protected boolean forceInitialization() {
		return true;
	};
}
