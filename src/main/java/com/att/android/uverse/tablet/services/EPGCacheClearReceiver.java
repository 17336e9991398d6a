package com.att.android.uverse.tablet.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.mra.MRAWebService;
import com.google.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

public class EPGCacheClearReceiver extends RoboBroadcastReceiver
{
	public static final String TAG = "EPGCacheClearReceiver";
	
	@Inject DataManager dataManager;
	@Inject MRAWebService webService;
	 
    @Override protected void handleReceive(Context context, Intent intent)
    {
    	// pass off the intent to clear both of our caches
    	Log.i(TAG, "clearing caches on action: " + intent.getAction());
    	
    	// clear the caches
    	Intent myIntent = new Intent(context, EPGCacheService.class);
    	myIntent.setAction(EPGCacheService.ACTION_CLEAR_CACHE);
    	context.startService(myIntent);
    	
    	// clear crumb cache
    	myIntent = new Intent(context, CrumbCacheService.class);
    	myIntent.setAction(CrumbCacheService.ACTION_CLEAR_CACHE);
    	context.startService(myIntent);
    	
    	// clear the data cache
    	dataManager.clearCaches();
    
    	// force a cache update
        webService.forceCacheUpdate();
    }
    
    
}
