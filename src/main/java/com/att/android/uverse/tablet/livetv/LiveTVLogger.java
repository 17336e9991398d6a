/*
 * Collects one live TV viewing session into a map of analytics fields and sends it to FlurryHelper
 * as a single LIVE_TV event when the session stops. logStart resets the session state and fills
 * device, account, show and platform fields. logStartStream and logCC record the stream start time
 * and caption state. logStop adds provider, PIN, caption, timing, sponsorship and error fields,
 * then sends a copy of the map. Every method that touches the shared session fields holds a
 * single-permit fair semaphore, so calls from different threads apply one at a time.
 */
package com.att.android.uverse.tablet.livetv;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.database.SponsorshipDataStateProvider;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import roboguice.RoboGuice;

/**
 * This class is meant for creating the live TV data map, and to serve as a class
 * for calling the Flurry helper for reporting analytics metrics
 */
public class LiveTVLogger {
	/** Logger tag for this class */
	private static final String TAG = LiveTVLogger.class.getSimpleName();

	/**
	 * Event name passed to FlurryHelper; START and STOP are only kept in lastEvent to tell whether
	 * a session is open, and are never sent.
	 */
	private static final String EVENT_LIVE_TV = "LIVE_TV";
	private static final String START_EVENT = "START";
	private static final String STOP_EVENT = "STOP";

	/**
	 * Related fields are joined with ";" into one map key and their values are joined in the same
	 * order, so one entry carries several fields, e.g. key "BAN;AccountType" with value
	 * "none;none".
	 */
	private static final String PARAM_DEV_MODEL = "DeviceModel";
	private static final String PARAM_BAN = "BAN";
	private static final String PARAM_ACCT_TYPE = "AccountType";
	private static final String PARAM_CALLSIGN = "CallSign";
	private static final String PARAM_PROG_ID = "ProgramID";
	private static final String PARAM_PROG_TITLE = "ProgramTitle";
	private static final String PARAM_PLATFORM = "Platform";
	private static final String PARAM_APP_VER = "AppVersion";
	private static final String PARAM_START = "StartEvent";
	private static final String PARAM_START_STREAM = "StartStream";
	private static final String PARAM_STOP = "StopEvent";
	private static final String PARAM_ERROR_DESCRIPTOR = "ErrorDescriptor";
	private static final String PARAM_ERROR_TEXT = "ErrorText";
	private static final String PARAM_NETWORK = "Network";
	private static final String PARAM_SPONSORED = "Sponsored";
	private static final String PARAM_SDK_PROVIDER = "SDKProvider";
	private static final String PARAM_PIN_OVERRIDE = "PINOverride";
	private static final String PARAM_CC = "CC";
	private static final String PARAM_DEV_ID = "DeviceID";
	/**
	 * Values for the Network field, chosen by getNetwork.
	 */
	private static final String NET_WIFI = "wifi";
	private static final String NET_HOME = "home";
	private static final String NET_CELL = "cell";
	
	/**
	 * Computed once when the class loads, so the application context must already be available
	 * then; the value is "a" followed by the device_model string resource.
	 */
	private static final String PLATFORM = "a" + ContextUtils.getAppContext().getString(R.string.device_model);
		
	/**
	 * Field map of the current session; null until the first logStart, which replaces it with a
	 * fresh map each time, and logStop sends a copy of it.
	 */
	private Map<String, String> mParams;

	private User user;

	@Inject
	private TabletAuthenticationStateManager authStateManager;

	@Inject
	private FlurryHelper flurryHelper;

	@Inject
	private SponsorshipDataStateProvider sponsorshipDataStateProvider;

	@Inject
	private StreamingPermissionManager streamingPermissionManager;

	/**
	 * Recorded by logStart and reported only by logStop, where a null provider is sent as "none".
	 */
	private boolean mPINOverride;
	private String mSDKProvider;
	
	/**
	 * One permit with fair ordering, so it acts as a lock that waiting threads get in arrival
	 * order; logStop releases it before the Flurry call so sending does not hold up other calls.
	 */
	private Semaphore mLock = new Semaphore(1, true);
	
	/**
	 * START after logStart and STOP after logStop; logStop sends only while this is START, so each
	 * start yields at most one event and a stop before any start sends nothing.
	 */
	private String lastEvent = null;
	private boolean mCC = false;
	/**
	 * Whole seconds since the epoch, cast to int; logStart resets the stream time to 0, so a
	 * session without logStartStream reports 0 there.
	 */
	private int mStreamStartTime = 0;
	private int mStartEventTime = 0;
	

	/**
	 * Injects the annotated fields through RoboGuice and reads the user once; a null auth manager
	 * leaves user null, and createMap then reports "none" for both account fields.
	 */
	public LiveTVLogger() {
		RoboGuice.getInjector(ContextUtils.getAppContext()).injectMembers(this);

		if (authStateManager != null) {
			user = authStateManager.getUser();
		}
	}


	/**
	 * Builds a new map with the device model and the joined BAN and account type entry, and also
	 * stores it in mParams. Without a user both values are "none"; with a user, a null BAN becomes
	 * "none" and a null or empty account type becomes "M", e.g. "none;M".
	 */
	private Map<String, String> createMap() {
		mParams = new HashMap<>();
		
		String devModel = Build.MODEL;
		Log.d("Flurry_TEST", "DeviceModel : " + devModel);
		mParams.put(PARAM_DEV_MODEL, devModel);
		
		String ban = "none", acctType = "none";
		if (null != user) {
			ban = user.getEBAN();
			if (null == ban) {
				ban = "none";
			}

			acctType = user.getAccountType();
			if ((null == acctType) || (acctType.isEmpty())) {
				acctType = "M";
			}
		}
		mParams.put(PARAM_BAN + ";" + PARAM_ACCT_TYPE, ban + ";" + acctType);
		
		return mParams;
	}


	/**
	 * Opens a new session: resets caption and stream-start state, stamps the start time and
	 * rebuilds the map so no field from an earlier session survives. A null context is only
	 * logged, and the app version is then sent as an empty string.
	 */
	public void logStart(Context c, LiveTvShow show,
							String sdkProvider,
							boolean pinOverride) throws IllegalArgumentException {
		if (c == null) {
			Log.w(TAG, "context == null, unable to log");
		}
		
		// Read before waiting on the lock, so it reflects when the call was made rather than when
		// the lock was granted.
		int eventTime = (int) (System.currentTimeMillis() / 1000);

		try {
			mLock.acquire();
		}
		catch (InterruptedException e) {
			ExceptionLogger.logException(e);
			return;
		}
		
		lastEvent = START_EVENT;
		mCC = false;
		mStreamStartTime = 0;
		mStartEventTime = eventTime;
		mParams = createMap();

		String cs = "none", pid = "none", pt = "none";
		if (null != mParams) {
			// A null show leaves call sign, program id and title as "none"; a show without a
			// channel keeps only the call sign as "none", and the title is trimmed.
			if (null != show) {
				pid = "" + show.getProgramId();

				if (null != show.getChannel()) {
					cs = show.getChannel().getChannelCallSign();
				}

				String title = show.getTitle();
				if (null != title) {
					pt = title.trim();
				}
			}
			else {
				Log.w(TAG, "show == null");
			}
		
			mParams.put(PARAM_CALLSIGN + ";" + PARAM_PROG_ID + ";" + PARAM_PROG_TITLE, cs + ";" + pid + ";" + pt);
			
			
			mSDKProvider = sdkProvider;
			mPINOverride = pinOverride;
			
			// The network type is read here at start time and is not read again at stop.
			String network = getNetwork(streamingPermissionManager.getNetworkType());
			
			mParams.put(PARAM_PLATFORM + ";" + PARAM_APP_VER + ";" + PARAM_NETWORK, PLATFORM + ";" + (c == null ? "" : getAppVersion(c)) + ";" + network);
		}
		
		mLock.release();
	}


	/**
	 * Records when the stream actually began; it does not check for an open session, and the next
	 * logStart resets the value to 0.
	 */
	public void logStartStream() {
		int eventTime = (int) (System.currentTimeMillis() / 1000);
		
		try {
			mLock.acquire();
		}
		catch (InterruptedException e) {
			ExceptionLogger.logException(e);
			return;
		}
		
		mStreamStartTime = eventTime;
		
		mLock.release();
	}
	
	/**
	 * Keeps only the latest caption state; logStart resets it to false and logStop reports it as Y
	 * or N.
	 */
	public void logCC(boolean ccEnabled) {
		try {
			mLock.acquire();
		}
		catch (InterruptedException e) {
			ExceptionLogger.logException(e);
			return;
		}
		
		mCC = ccEnabled;
		
		mLock.release();
	}
	

	/**
	 * Closes the session and sends the event. All remaining fields are added under the lock, then
	 * a copy of the map is taken so the send after release cannot see changes made by a following
	 * logStart.
	 */
	public void logStop(Context c, String errorText, String errorCode) {
		if (c == null) {
			Log.w(TAG, "context == null, unable to log");
		}
		
		int eventTime = (int) (System.currentTimeMillis() / 1000);

		try {
			mLock.acquire();
		}
		catch (InterruptedException e) {
			ExceptionLogger.logException(e);
			return;
		}
		
		// Each early return must release the permit first, or every later call would block on
		// acquire.
		if (null == mParams) {
			mLock.release();
			return;
		}
	
		if (null == lastEvent || STOP_EVENT.equals(lastEvent))
		{
			mLock.release();
			return;
		}

		lastEvent = STOP_EVENT;
		
		if (null == mSDKProvider) {
			mSDKProvider = "none";
		}
		mParams.put(PARAM_SDK_PROVIDER + ";" + PARAM_PIN_OVERRIDE + ";" + PARAM_CC,
					mSDKProvider + ";" + (mPINOverride ? "Y" : "N") + ";" + (mCC ? "Y" : "N"));

		
		// Example: start at 100, stream at 105 and stop at 160 give "100;105;160"; without
		// logStartStream the middle value is 0.
		String times = mStartEventTime + ";" + mStreamStartTime + ";" + eventTime;
		mParams.put(PARAM_START + ";" + PARAM_START_STREAM + ";" + PARAM_STOP, times);
		
		String sponsored = "FALSE";
		if (sponsorshipDataStateProvider.isSponsoredData()) {
			sponsored = "TRUE";
		}
		mParams.put(PARAM_SPONSORED, sponsored);
		
		
		if (null == errorText) {
			errorText = "";
		}
		if (null == errorCode) {
			errorCode = "";
		}
		
		// Keeps only the text before the first "[Error" and turns ";" into ":" because ";"
		// separates fields. Example: text " Playback failed [Error 7]" gives "Playback failed "
		// with the trailing space kept, since trim ran before the split.
		String error = errorText.trim().split("\\[Error")[0];
		if (error.contains(";")) {
			error = error.replace(';', ':');
		}
		
		String finalError = errorCode + ';' + error;

		// Empty parts are sent as a single space: no code and no text give " ; ", code "E1" with
		// no text gives "E1; ". A text with no code keeps the code empty, e.g. ";Timeout".
		if (errorCode.length() <= 0 && error.length() <= 0) {
			finalError = ' ' + ";" + ' ';
		}
		else if (error.length() <= 0) {
			finalError = errorCode + ';' + ' ';
		}
		
		mParams.put(PARAM_ERROR_DESCRIPTOR + ";" + PARAM_ERROR_TEXT, finalError);
		
		Map<String, String> params = new HashMap<>(mParams);
		
		mLock.release();
		
		flurryHelper.logEvent(EVENT_LIVE_TV, params);
	}

	
	/**
	 * Returns the versionName of this app's own package, or an empty string if the package lookup
	 * fails.
	 */
	private String getAppVersion(Context c) {
	    PackageManager pm = c.getPackageManager();
	    PackageInfo packageInfo = null;
	    String version = "";
	    
	    try {
	    	packageInfo = pm.getPackageInfo(c.getPackageName(), 0);
	    	version = packageInfo.versionName;
	    }
        catch (PackageManager.NameNotFoundException e) {
        	Log.e(TAG, "Unable to get app version", e);
        	ExceptionLogger.logException(e);
        }
	    
	    return version;
	}
	
	
	/** Maps the streaming network type code to its analytics value. */
	private String getNetwork(int netType) {
		switch (netType) {
			case 1:
				return NET_WIFI;
			case 4:
				return NET_HOME;
			// Any code other than 1 and 4 is reported as cell.
			default:
				return NET_CELL;
		}
	}
	
}
