/*
 * Adapts the Nielsen AppSdk to the app's INielsenAppSdkWrapper interface. The constructor builds a
 * JSON config from the nested NielsenConfig and creates the SDK with this object as its event
 * notifier. From then on, most calls forward straight to that one SDK instance. The opt-out URL is
 * cached in a field shared by the getter and the event callback, so whichever of them fetches it
 * first fills it for the other. When the SDK reports its start-up code, the wrapper sets a
 * finished flag, caches the URL and notifies the live listeners held in NielsenSdkProvider's
 * shared list.
 */
package com.att.android.uverse.tablet.nielsen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenAppSdkWrapper;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenEventsListener;
import com.att.android.uverse.util.Log;
import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nielsen App SDK implementation wrapper ({@link com.nielsen.app.sdk.AppSdk}).
 * 
 */
public class NielsenAppSdkWrapper implements INielsenAppSdkWrapper, IAppNotifier {
	private static final String TAG = NielsenAppSdkWrapper.class.getSimpleName();

	/**
	 * The single SDK instance behind every forwarding method; assigned once, in the constructor.
	 */
	private AppSdk mAppSDK = null;
	/**
	 * Null or empty means not fetched yet. In that state both userOptOutURLString and
	 * onAppSdkEvent ask the SDK again.
	 */
	private String optOutUrl;
	/**
	 * Set to true only by onAppSdkEvent on code 2001 and never reset.
	 */
	private boolean isFinishedStartingUp;
	
	/**
	 * Passes the application context, not the given one, so the SDK keeps no reference to a
	 * shorter-lived context such as an activity. An invalid SDK is only logged; callers learn of
	 * it through isValid.
	 */
	public NielsenAppSdkWrapper(Context context, String applicationName) {
		// Prepare the SDK config
		final JSONObject appSdkConfig = new NielsenConfig(context, applicationName).toJson();

		// Create the App SDK
		mAppSDK = new AppSdk(context.getApplicationContext(), appSdkConfig, this);

		// Verify loading App SDK
		if (mAppSDK == null || mAppSDK == null || !mAppSDK.isValid())
	    {
	    	Log.e(TAG, "Failed in creating the App SDK framework");
	    	return;
	    }
	}
	
	@Override
	public void setPlayheadPosition(long currentTime)
	{
		mAppSDK.setPlayheadPosition(currentTime);
	}

	@Override
	public void sendID3(String strContent)
	{
		mAppSDK.sendID3(strContent);
	}

	@Override
	public void loadMetadata(JSONObject metaObj)
	{
		mAppSDK.loadMetadata(metaObj);
	}

	/**
	 * Returns the cached URL when it is non-empty. Otherwise it asks the SDK and caches whatever
	 * comes back, so a null or empty answer is fetched again on the next call.
	 */
	@Override
	public String userOptOutURLString()
	{
		// If the app has already received optOutUrl, then just return that cached url.
		if (optOutUrl==null || optOutUrl.isEmpty()) {
			optOutUrl = mAppSDK.userOptOutURLString();	
			return optOutUrl;
		}
		return optOutUrl;
	}

	@Override
	public void userOptOut(String callString)
	{
		mAppSDK.userOptOut(callString);
	}

	@Override
	public boolean isValid()
	{
        return mAppSDK.isValid();
	}

	@Override
	public void play(String strContent)
	{
		mAppSDK.play(strContent);
	}

	@Override
	public void stop()
	{
		mAppSDK.stop();
	}

	/* (non-Javadoc)
	 * @see com.att.android.uverse.tablet.nielsen.abstraction.INielsenAppSdkWrapper#isFinishedStartingUp()
	 */
	@Override
	public boolean isFinishedStartingUp() {
		return isFinishedStartingUp;
	}

        /**
         * Logs every SDK event, for example "Timestamp(5) Code(2001) Description(...)". Start-up
         * handling runs only while the URL is still unset, so a repeat 2001 after caching does
         * nothing.
         */
        @Override
	public void onAppSdkEvent(long vTimeStamp, int CODE, String sINFO)
	{
    	final String formatEvent = "Timestamp(" + String.valueOf(vTimeStamp) + ") Code(" + String.valueOf(CODE) + ") Description(" + sINFO + ")";
        android.util.Log.i("AppSdk", formatEvent);
        
        // Code 2001 marks the end of the SDK start up.
        // For onStartUp we need to also get nielsen's opt out url.
        if (CODE == 2001 && (optOutUrl == null || optOutUrl.isEmpty())) {
        	isFinishedStartingUp = true;
        	optOutUrl = mAppSDK.userOptOutURLString();
	        // Iterates while holding the list's own monitor, the same lock NielsenSdkImplementer
	        // takes when it walks this list.
	        synchronized(NielsenSdkProvider.nielsenEventsListeners) {
	        	for (WeakReference<INielsenEventsListener> listener : NielsenSdkProvider.nielsenEventsListeners ) {
	        		// Listeners are held weakly; a collected one yields null and is skipped, not
	        		// removed.
	        		final INielsenEventsListener listenerObj = listener.get();
	        		if (listenerObj != null) {
	        			listenerObj.onNielsenStartUp();
	        		}
	        	}
	        }
        }
        
	}
	
	/**
	 * Gathers the values for the SDK config; toJson emits only the app id, name and sfcode.
	 */
	private static class NielsenConfig {
	    private static final String APP_ID_FOR_NIELSEN = "YOUR_NIELSEN_APP_ID";

		public static final String SF_CODE = "US";

	    final Context applicationContext;

	    final String applicationName;

	    String version = null;

	    String appId = null;

	    String sfCode = null;

	    NielsenConfig(final Context incomingApplicationContext, final String incomingApplicationName)
	    {
	        super();
	        applicationContext = incomingApplicationContext;
	        applicationName = incomingApplicationName;
	        final PackageManager packageManager = applicationContext.getPackageManager();
	        try
	        {
	            final PackageInfo packageInfo =
	                packageManager.getPackageInfo(applicationContext.getPackageName(), 0);
	            // For example, versionName "2.1" and versionCode 34 give "2.1.34". If the package
	            // lookup fails, version stays null.
	            this.version = packageInfo.versionName + "." + Integer.toString(packageInfo.versionCode);
	        }
	        catch (final PackageManager.NameNotFoundException e)
	        {
	            Log.e(TAG, "Error in setting the Nielsen settings", e);
				ExceptionLogger.logException(e);
	        }

	        this.appId = APP_ID_FOR_NIELSEN;
	        this.sfCode = SF_CODE;
	    }

	    String getApplicationName()
	    {
	        return applicationName;
	    }

	    String getVersion()
	    {
	        return version;
	    }

	    String getAppId()
	    {
	        return appId;
	    }

	    String getSfCode()
	    {
	        return sfCode;
	    }
	    
	    /**
	     * On JSONException it logs and still returns the object with whatever keys were set before
	     * the failure, never null.
	     */
	    public JSONObject toJson() {
	    	JSONObject json = new JSONObject();
	    	try {
	    		
	    		json.put("appid", getAppId())
	    			.put("appname", getApplicationName())
	    			.put("sfcode", getSfCode());
	    	}
	    	catch(JSONException e) {
	    		android.util.Log.e(TAG, "Couldn\u2019t prepare JSONObject for appSdkConfig", e);
				ExceptionLogger.logException(e);
	    	}
	    	return json;
	    }
	}
}
