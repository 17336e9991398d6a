/*
 * Collects one VOD viewing session into a map of analytics parameters and sends it as a single
 * WATCH_VOD event. logStart builds a fresh map with device, account, program, platform and network
 * values, and records the start time, SDK provider and PIN override. logCC updates the captions
 * flag. logStop adds those values plus start and stop times, sponsorship state and error text,
 * then sends a copy through flurryHelper. Calls are expected in the order start, optional CC
 * changes, stop; lastEvent lets only the first stop after a start send anything. A fair one-permit
 * semaphore guards the shared fields across threads.
 */
package com.att.android.uverse.tablet.vod;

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
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import roboguice.RoboGuice;

public class VODFlurryLogger {

    private static final String TAG = VODFlurryLogger.class.getSimpleName();

    private static final String EVENT_VOD = "WATCH_VOD";

    public static final String NO = "N";
    public static final String YES = "Y";

    private static final String PARAM_DEV_MODEL = "DeviceModel";
    private static final String PARAM_ACCT_TYPE = "AccountType";
    private static final String PARAM_BAN = "BAN";
    private static final String PARAM_APP_VER = "AppVersion";
    private static final String PARAM_PLATFORM = "Platform";
    private static final String PARAM_NETWORKNAME = "ProgramNetwork";
    private static final String PARAM_PROG_ID = "ProgramId";
    private static final String PARAM_PROG_TITLE = "ProgramTitle";
    private static final String PARAM_START = "StartEvent";
    private static final String PARAM_STOP = "StopEvent";
    private static final String PARAM_SDK_PROVIDER = "SDKProvider";
    private static final String PARAM_PIN_OVERRIDE = "PINOverride";
    private static final String PARAM_ERROR_DESCRIPTOR = "ErrorDescriptor";
    private static final String PARAM_ERROR_TEXT = "ErrorText";
    private static final String PARAM_NETWORK = "Network";
    private static final String PARAM_CC = "CC";
    private static final String PARAM_START_STREAM = "StartStream";
    private static final String PARAM_SPONSORED = "Sponsored";
    private static final String PARAM_BINGE = "Binge";

    private static final String SDK_NO = "none";

	private static final String START_EVENT = "START";
    private static final String STOP_EVENT = "STOP";

	/**
	 * Replaced on every start. Many keys join several parameter names with ';', and the value
	 * joins the matching values in the same order.
	 */
	private Map<String,String> mParams;
    private Semaphore mLock = new Semaphore(1, true); // mutex
    /**
     * null before any start, START after logStart, and STOP once the event has been sent.
     */
    private String lastEvent = null;
    private boolean mCC = false;
    private String mSDKProvider;
    private boolean mPINOverride;
    /**
     * Whole seconds since the epoch, held in an int. logStart writes it and logStop sends it as
     * StartEvent.
     */
    private int mStartEventTime = 0; // seconds since the epoch

    private static final String NET_WIFI = "wifi";
    private static final String NET_CELL = "cell";
    private static final String NET_HOME = "home";

    @Inject private FlurryHelper flurryHelper;
    @Inject private StreamingPermissionManager streamingPermissionManager;
    @Inject private TabletAuthenticationStateManager authStateManager;
    @Inject private SponsorshipDataStateProvider sponsorshipDataStateProvider;

    private User user;

    /**
     * Fields are filled by the application-wide injector, so the app context must be available at
     * construction. The user is read once here and reused for every later session.
     */
    public VODFlurryLogger() {
        RoboGuice.getInjector(
                ContextUtils.getAppContext()).injectMembers(this);
        if (authStateManager != null)
        	this.user = authStateManager.getUser();
    }

    /**
     * Builds the base map for a session. Without a user, both BAN and account type are 'none'.
     * With a user, a null EBAN becomes 'none' and a null or empty account type becomes 'M'; for
     * example, EBAN null and type "" give 'none;M'.
     */
    private Map<String,String> createMap(Context context) {
    	final String NA = "none";
        mParams = new HashMap<String,String>();
        if (mParams != null){
	        // DeviceModel
	        String deviceModel = Build.MODEL;
	        mParams.put(PARAM_DEV_MODEL, deviceModel);

			String eban = NA;
			String accountType = NA;
			if (null!=user) {
				eban = user.getEBAN();
				if (null==eban)
					eban = NA;

				accountType = user.getAccountType();
				if (null==accountType || accountType.isEmpty())
					accountType="M";
			}
			mParams.put(PARAM_BAN+";"+PARAM_ACCT_TYPE, eban+";"+accountType);
        }
        return mParams;
    }

    /**
     * Logs the START event.
     *
     * @param context the context
     * @param programId the id of the viewed show
     * @param programNetwork the network of the viewed show
     * @param programTitle the title of the viewed show
     * @param binge whether the show is watched in binge mode
     * @param sdkProvider the playback SDK provider
     * @param pinOverride whether the PIN was overridden
     */
    public void logStart(Context context, String programId, String programNetwork, String programTitle, boolean binge, String sdkProvider, boolean pinOverride) throws IllegalArgumentException {
        // Returns before taking the lock, so a null context leaves the previous session's state
        // untouched.
        if (context == null) {
            Log.w(TAG, "context == null, unable to log");
            return;
        }
        // The time is read before waiting on the lock, so the start time reflects the call rather
        // than the moment the lock is granted.
        int now = (int)(System.currentTimeMillis() / 1000);
        // If the wait is interrupted, the start is dropped and the exception logged. The permit
        // was never taken, so nothing is released.
        try { mLock.acquire(); } catch (InterruptedException e) { ExceptionLogger.logException(e); return; }

        lastEvent = START_EVENT;
        // Captions start off for each session; logCC can change this before stop.
        mCC = false; // reset
        mStartEventTime = now;
        mParams = createMap(context);

        mParams.put((PARAM_NETWORKNAME+";"+PARAM_PROG_ID+";"+PARAM_PROG_TITLE), programNetwork + ";" + programId + ";" + programTitle );

        mSDKProvider = sdkProvider;
        mPINOverride = pinOverride;

        // The network type is sampled at start time, not at stop time.
        String netType = getNetwork(streamingPermissionManager.getNetworkType());
        // PLATFORM is 'a' followed by the device_model string resource.
        mParams.put((PARAM_PLATFORM+";"+PARAM_APP_VER+";"+PARAM_NETWORK), PLATFORM + ";" + getAppVersion(context) + ";" + netType );
        mParams.put(PARAM_BINGE, (binge?YES:NO));
        // Released after logging. Nothing is sent until logStop.
        Log.d(TAG, "logStart()" + ": " + mParams.toString());
        mLock.release();
    }

    /**
     * User enabled the closed captioning.
     */
    public void logCC(boolean enabled) {
        // Only the last value set before logStop is sent; the next logStart resets it.
        try { mLock.acquire(); } catch (InterruptedException e) { ExceptionLogger.logException(e); return; }
        mCC = enabled;
        Log.d(TAG, "logCC() == " + String.valueOf(enabled));
        mLock.release();
    }
    
    /**
     * Logs the STOP event.
     * 
     * @param context the context
     * @param errorDescriptor the error descriptor
     * @param errorText the error text
     */
    public void logStop(Context context, String errorDescriptor, String errorText) {

        if (context == null) {
            Log.w(TAG, "context == null, unable to log");
        }
        // The stop time is taken before acquiring the lock. A null context does not stop
        // processing, because context is not used below.
        int now = (int)(System.currentTimeMillis() / 1000);

        try { mLock.acquire(); } catch (InterruptedException e) { ExceptionLogger.logException(e); return; }

        // No session was ever started, so there is nothing to send.
        if (mParams == null) {
            mLock.release();
            return;
        }
        // Prevents a double send. A second logStop after the first, or one before any logStart,
        // releases the lock and returns.
        if (lastEvent == null || STOP_EVENT.equals(lastEvent)) { // already logged, return
            mLock.release();
            return;
        }
        else {
            lastEvent = STOP_EVENT; // mark as logged

            // A session started without a provider reports 'none'.
            if (mSDKProvider == null) {
                mSDKProvider = SDK_NO;
            }
            mParams.put((PARAM_SDK_PROVIDER+";"+PARAM_PIN_OVERRIDE+";"+PARAM_CC), mSDKProvider + ";" +
                    (mPINOverride ? YES : NO) + ";" + (mCC ? YES : NO));

            mParams.put(PARAM_START, Integer.toString(mStartEventTime));
            mParams.put(PARAM_STOP, Integer.toString(now));

            mParams.put(PARAM_SPONSORED, sponsorshipDataStateProvider.isSponsoredData() ? "TRUE" : "FALSE");

            if (errorDescriptor == null) { errorDescriptor = ""; }
            if (errorText == null) { errorText = ""; }

            // Semicolons in the descriptor become colons so they cannot split the combined value.
            // Examples: text "Timeout" with descriptor "E;1" gives "Timeout;E:1"; text only gives
            // "Timeout; "; descriptor "E1" only gives ";E1"; both empty give " ; ".
            String tmpErrorDescriptor = errorDescriptor.trim();
            if (tmpErrorDescriptor.indexOf(";") != -1) {
                tmpErrorDescriptor = tmpErrorDescriptor.replace(';', ':');
            }
            
            String tmpErrorText = errorText + ";" + tmpErrorDescriptor;
            if (errorText.length() > 0 || tmpErrorDescriptor.length() > 0) {
                if (tmpErrorDescriptor.length() <= 0) {
                    tmpErrorText = errorText + "; ";
                }
            }
            else {
                tmpErrorText = " ; ";
            }
            mParams.put(PARAM_ERROR_DESCRIPTOR+";"+PARAM_ERROR_TEXT, tmpErrorText);

            // clone object
            HashMap<String,String> mapCopy = new HashMap<>(mParams); // copy used outside the lock
            // The lock is released before the send, so a slow send does not block logStart or
            // logCC. The copy keeps a later logStart from changing the map being sent.
            mLock.release();
            Log.d(TAG, "logStop(): " + " map= " + mapCopy);
            flurryHelper.logEvent(EVENT_VOD, mapCopy);
        }
    }

    /**
     * Returns the package's version name, or an empty string when the package lookup fails.
     */
    private String getAppVersion(Context context){
        String result="";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            result = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to get app version",e);
            ExceptionLogger.logException(e);
        }
        return result;
    }

    // maps the network type to its log value
    private String getNetwork(int type) {
        // Type 1 maps to wifi and type 4 maps to home. Every other value is reported as cell.
        switch (type) {
            case 1:
                return NET_WIFI;

            case 4:
                return NET_HOME;
        }

        return NET_CELL;
    }

    /**
     * Set once at class load from the app context, before any instance method can read it.
     */
    private static final String PLATFORM;
    static {
        PLATFORM = "a" + ContextUtils.getAppContext().getString(R.string.device_model);
    }
}
