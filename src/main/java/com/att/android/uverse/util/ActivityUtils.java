package com.att.android.uverse.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.activities.RunState;
import com.att.android.uverse.database.PhoneDataManager;
import com.att.android.uverse.mra.MRAWebServiceInterface;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import mstblib.QPError;

/**
 * Provides tools for activities to work with Android
 * 
 */
public class ActivityUtils implements RunState {

	/**
	 * The {@link ActivityResultListener} provides a way for activity completion events to be handled by objects
	 * without making them implement the onActivityResult function themselves.  The listener can be added anywhere
	 * (like the ActivityUtils class)
	 */
	public interface ActivityResultListener {
		/**
		 * Use to allow another class to handle an activity result
		 * 
		 * @param requestCode
		 *            as defined by the sending activity
		 * @param resultCode
		 *            status of the task completion (ie OK or CANCEL)
		 * @param data
		 *            Intent with associated data
		 * @return true if the event is wholly handled
		 */
		boolean handleResult(int requestCode, int resultCode, Intent data);
	}

	private static final String TAG = "ActivityUtils";

	/**
	 * Broadcast message sent when activities registered for logout should finish
	 */
	public static final String ACTION_LOGOUT = ActivityUtils.class.getPackage().getName() + ".ACTION_LOGOUT";

	/**
	 * Broadcast message sent when some sort of exception occurs.  The exception can be found added to the Extra with
	 * the extra {@link #EXTRA_EXCEPTION}
	 */
	public static final String ACTION_EXCEPTION = ActivityUtils.class.getPackage().getName() + ".ACTION_EXCEPTION";

	/**
	 * See {@link #ACTION_EXCEPTION}
	 */
	public static final String EXTRA_EXCEPTION = ActivityUtils.class.getPackage().getName() + ".EXTRA_EXCEPTION";

	// Private static data

	/**
	 * ActivityUtils cache.  WeakReference so garbage collection is still possible.
	 */
	private static WeakHashMap<Activity, WeakReference<ActivityUtils>> utilsMap = new WeakHashMap<Activity, WeakReference<ActivityUtils>>();

	/**
	 * If login is true
	 */
	private static Boolean Loggedin = false;

	// Class fields

	private Activity owner;
	private ArrayList<ActivityResultListener> activityResultListeners = new ArrayList<ActivityResultListener>();

	private ProgressDialog progressDialog;
	private String progressMessage;

	private boolean willLogoutOnIntent;

	OptionsMenuUtils optionsMenuUtils;

	/**
	 * True between onResume and onPause
	 */
	private boolean isRunning;

	/**
	 * True once onDestroy is called
	 */
	private boolean isDestroyed;

	private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			owner.finish();
		}
	};

	private BroadcastReceiver exceptionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "receiving exception broadcast");

			Serializable extraException = intent.getSerializableExtra(EXTRA_EXCEPTION);

			if (extraException == null) {
				Log.d(TAG, "Not handling exception - exception is null");
			} else if (!(extraException instanceof Exception)) {
				Log.d(TAG, "Not handling exception - exception is " + extraException.getClass().getName());
			} else if (!(context instanceof Activity)) {
				Log.d(TAG, "Not handling exception - context is " + context.getClass().getName());
			} else {
				if (!isActive((Activity) context)) {
					Log.d(TAG, "Not handling exception - activity is not active");
				} else {
					ErrorHandler.handleException((Activity) context, (Exception) extraException);
				}
			}
		}
	};

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            owner
	 */
	public ActivityUtils(Activity activity) {
		owner = activity;
		if(getApplication() == null){
			optionsMenuUtils = new OptionsMenuUtils(activity, true);
			Log.d(TAG,"VOD: OptionsMenuUtils Constructed with Default Vod Enabled");
		}else{
		optionsMenuUtils = new OptionsMenuUtils(activity, useVod() );
		}
	}

	/**
	 * Get the application
	 */
	public ATTUverseApplication getApplication() {
		return ((ATTUverseApplication) owner.getApplication());
	}

	/**
	 * Create a progress dialog
	 * 
	 * @return a progress dialog owned by the "Activity" that makes the call
	 */
	public ProgressDialog createProgress() {
		return createProgress(null);
	}

	/*
	 * Create a progress dialog with an arbitrary message
	 */
	public ProgressDialog createProgress(String message) {
		ProgressDialog dialog = new ProgressDialog(owner);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);

		if (message != null) {
			dialog.setMessage(message);
		}

		return dialog;
	}

	/**
	 * Get the "default" progress dialog
	 */
	public ProgressDialog getProgressDialog() {
		return getProgressDialog(null);
	}

	/**
	 * Get the "default" progress dialog and set the message
	 */
	public ProgressDialog getProgressDialog(String message) {
		if (progressDialog == null) {
			progressDialog = createProgress(message);
		}

		if (message != null) {
			progressDialog.setMessage(message);
		}

		return progressDialog;
	}

	/**
	 * Cancel the "Default" progress dialog
	 */
	public void cancelProgressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (IllegalArgumentException ex) {
				Log.w(TAG, "Ignoring exception while dismissing progress dialog", ex);
				progressDialog = null;
			}
		}
	}

	/**
	 * Show the progress bar of one activity on another. This does not close this dialog.
	 * 
	 * @param dest
	 */
	public void transferProgressDialogTo(ActivityUtils dest) {
		if (progressDialog != null) {
			ProgressDialog p = dest.getProgressDialog(progressMessage);

			p.setMax(progressDialog.getMax());
			p.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			p.setProgress(progressDialog.getProgress());
			p.setSecondaryProgress(progressDialog.getSecondaryProgress());
			p.setIndeterminate(progressDialog.isIndeterminate());
			p.show();
		}
	}

	/**
	 * Get the DataManager.
	 */
	public PhoneDataManager getDataManager() {
		ATTUverseApplication app = (ATTUverseApplication) owner.getApplication();
		return (PhoneDataManager) app.getDataManager();
	}

	/**
	 * Get the MRAWebservice
	 */
	public MRAWebServiceInterface getWebService() {
		ATTUverseApplication app = (ATTUverseApplication) owner.getApplication();
		return app.getMRAWebService();
	}

	/**
	 * Add listener to watch for activity result
	 * 
	 * @param activityResultListener
	 */
	public void addResultListener(ActivityResultListener activityResultListener) {
		activityResultListeners.add(activityResultListener);
	}

	/**
	 * remove a result listener
	 * 
	 * @param activityResultListener
	 */
	public void removeResultListener(ActivityResultListener activityResultListener) {
		activityResultListeners.remove(activityResultListener);
	}

	/**
	 * Handle a QP error (subclasses can override).
	 * 
	 * @param qpError the QP error to handle
	 */
	protected void handleQPError(QPError qpError) {
		if (isActive(owner)) {
			ErrorHandler.handleQPError(owner, qpError);
		}
	}

	/**
	 * Given an activity result, notify registered listeners.
	 */
	public void handleResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "handling a result for " + owner.getClass().getSimpleName());
		for (ActivityResultListener listener : activityResultListeners) {
			if (listener.handleResult(requestCode, resultCode, data)) {
				break;
			}
		}
	}

	/**
	 * Processes the activity status for when the activity starts functioning
	 */
	public void onResume() {
		isRunning = true;
		owner.registerReceiver(exceptionReceiver, new IntentFilter(ACTION_EXCEPTION));
	}

	/**
	 * Processes the activity status for when the activity is no longer in the foreground
	 */
	public void onPause() {
		isRunning = false;
		owner.unregisterReceiver(exceptionReceiver);
	}

	@Override
	public boolean isRunning() {
		return isRunning;
	}

	@Override
	public boolean isDestroyed() {
		return isDestroyed;
	}

	/**
	 * Standard version of onCreate (which will add the intent filter for logouts).
	 */
	public void onCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState, true, false);
	}

	/**
	 * Alternate (verbose) version of onCreate.
	 * 
	 * @param savedInstanceState
	 *            standard state saving bundle
	 * @param willLogoutOnIntent
	 *            will listen for the logout intent (and kill the activity)
	 */
	public void onCreate(Bundle savedInstanceState, boolean willLogoutOnIntent) {
		onCreate(savedInstanceState, willLogoutOnIntent, false);
	}

	/**
	 * Alternate (verbose) version of onCreate.
	 * 
	 * @param savedInstanceState
	 *            standard state saving bundle
	 * @param willLogoutOnIntent
	 *            will listen for the logout intent (and kill the activity)
	 * @param postponeInitialization
	 *            allow the application to initialize later
	 */
	public void onCreate(Bundle savedInstanceState, boolean willLogoutOnIntent, boolean postponeInitialization) {
		this.willLogoutOnIntent = willLogoutOnIntent;

		if (!postponeInitialization) {
			getApplication().initialize();
		}

		if (willLogoutOnIntent) {
			// Listen for logout
			owner.registerReceiver(logoutReceiver, new IntentFilter(ACTION_LOGOUT));
		}
	}

	/**
	 * Standard "onDestroy" activity callback (called by activity.onDestroy)
	 */
	public void onDestroy() {
		isDestroyed = true;

		if (willLogoutOnIntent) {
			owner.unregisterReceiver(logoutReceiver);
		}
	}

	/**
	 * Standard "onCreateOptionsMenu" activity callback (called by activity.onCreateOptionsMenu)
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		if (willLogoutOnIntent) {
			optionsMenuUtils.onCreateOptionsMenu(menu);
		}

		return true;
	}

	/**
	 * Standard "onOptionsItemSelected" activity callback (called by activity.onOptionsItemSelected)
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		return optionsMenuUtils.onOptionsItemSelected(item);

	}

	/**
	 * Trigger a logout broadcast (and all activites recieving it should self destruct).
	 * 
	 * @param context
	 */
	public static void sendBroadcastLogout(Context context) {
		context.sendBroadcast(new Intent(ActivityUtils.ACTION_LOGOUT));
	}

	/**
	 * Trigger an exception broadcast.
	 */
	public void sendBroadcastException(Exception exception) {
		sendBroadcastException(owner, exception);
	}

	/**
	 * Send a broadcast exception
	 * 
	 * @param context
	 * @param exception
	 */
	public static void sendBroadcastException(Context context, Exception exception) {
		Intent intent = new Intent(ActivityUtils.ACTION_EXCEPTION);
		intent.putExtra(ActivityUtils.EXTRA_EXCEPTION, exception);
		context.sendBroadcast(intent);
	}

	/**
	 * Check the wifi status
	 */
	public boolean isWifiAvailable() {
		WifiManager wifiManager = (WifiManager) owner.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		boolean isConnected = false;
		if (wifiInfo == null) {
			isConnected = false;
		} else {
			SupplicantState state = wifiInfo.getSupplicantState();
			isConnected = state.equals(SupplicantState.COMPLETED);
		}

		return isConnected;
	}

	/**
	 * Determine if the {@link Activity} is running.
	 * 
	 * @param activity
	 */
	public static boolean isActive(Activity activity) {
		boolean isActive;

		if (activity instanceof RunState) {
			isActive = ((RunState) activity).isRunning();
		} else if (activity.isFinishing()) {
				// Something is finishing
				isActive = false;
		} else if (activity.getWindow() == null) {
			isActive = false;
		} else {
			isActive = activity.getWindow().isActive();
		}

		return isActive;
	}

	/**
	 * @param activity
	 */
	public static ActivityUtils get(Activity activity) {
		WeakReference<ActivityUtils> ref = utilsMap.get(activity);
		ActivityUtils utils = null;
		if (ref != null) {
			utils = ref.get();
		}

		if (utils == null) {
			utils = new ActivityUtils(activity);
			utilsMap.put(activity, new WeakReference<ActivityUtils>(utils));
		}

		return utils;
	}

	/**
	 * Inform all activities of a conflict
	 * 
	 * @param dvrShow
	 */
	public static void broadcastConflict(DVRShow dvrShow) {
		for (Activity activity : utilsMap.keySet()) {
			if (isActive(activity)) {
				ErrorHandler.handleConflict(activity, dvrShow);
			}
		}
	}

	/**
	 * Inform all activities of a general QP error
	 * 
	 * @param qpError the QP error to broadcast
	 */
	public static void broadcastQpError(QPError qpError) {
		for (Activity activity : utilsMap.keySet()) {
			if (isActive(activity)) {
				get(activity).handleQPError(qpError);
			}
		}
	}

	/**
	 * Inform all activities of a general exception
	 * 
	 * @param exception
	 */
	public static void broadcastException(Exception exception) {
		for (Activity activity : utilsMap.keySet()) {
			if (isActive(activity)) {
				ErrorHandler.handleException(activity, exception);
			}
		}
	}
	
	/**
	 * Return whether or not to use the new VOD arc
	 * @param activity
	 */	
	public static boolean useVod(Activity activity) {
		
		ActivityUtils activityUtils = ActivityUtils.get(activity);
		return activityUtils.getApplication().useVod();
	}

	/**
	 * Return whether or not to use the new VOD arc
	 */
	public boolean useVod() {
		return getApplication().useVod();
	}

}
