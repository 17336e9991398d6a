/*
 * Acts as the process-wide hub for settings, services and the mstblib video library. Settings live
 * in one private SharedPreferences file, and the class also owns the web-service and data-manager
 * objects. onCreate decides whether the VOD tab is shown, hashes a device id and registers two
 * in-app broadcast receivers. initialize() then builds one master listener per library callback
 * type, sets up the web service and data manager, and starts the library when VOD is on and
 * external storage is writable. Master listeners update VodState where needed and pass events to
 * weakly held UI listeners through the main-thread Handler. Start, stop and restart requests are
 * serialized on qpLibraryStateLock, and work that needs a given library state is queued until a
 * library callback reports that state.
 */
package com.att.android.uverse;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.att.android.uverse.database.PhoneDataManager;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.CacheMonitorService;
import com.att.android.uverse.mra.ChannelLogoFetcher;
import com.att.android.uverse.mra.ConfigurableMRAWebService;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAVODTokenRetriever;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.mra.PhoneMRAWebService;
import com.att.android.uverse.quickplay.BaseLibraryListener;
import com.att.android.uverse.quickplay.BaseNotificationListener;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Base64;
import com.att.android.uverse.util.ErrorHandler;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.SupportLog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.Vector;

import mstblib.ATTLibraryManager;
import mstblib.ATTPropertyKeys;
import mstblib.CatalogBrowser;
import mstblib.CatalogListener;
import mstblib.CatalogObject;
import mstblib.CategoryFeedListener;
import mstblib.CategoryFeedManager;
import mstblib.Content;
import mstblib.DownloadListener;
import mstblib.DownloadManager;
import mstblib.Episode;
import mstblib.LibraryListener;
import mstblib.Player;
import mstblib.PlayerListener;
import mstblib.QPError;
import mstblib.QueueItem;
import mstblib.ServerPropertyIds;
import mstblib.StreamingInfo;
import mstblib.UserContentListener;
import mstblib.UserContentManager;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Most getters read SharedPreferences on every call with no caching, so a value written through
 * the static getPrefs(Context) from another component is seen at once. Fields without a preference
 * behind them are in-memory only and reset when the process restarts.
 */
public class ATTUverseApplication extends Application implements ATTUverseApplicationInterface {
	private static final String TAG = "ATTUverseApplication";
	
    /**
     * Socket read timeout in milliseconds for the HTTP client built in setMRAWebService; 30000 is
     * 30 seconds.
     */
    public static final int HTTP_TIMEOUT_MS = 30000;

	public static final String UVERSE_PREFS = "UversePreferences";

	/**
	 * Defaults that onCreate replaces with the uverse_version and uverse_build string resources,
	 * so they hold resource values only once onCreate has run.
	 */
	public static String VERSION = "2.3.1";
	public static String BUILD = "3215";

	/**
	 * Prefixed with the package name of ActivityUtils. sendBroadcastUpdateServers sends this
	 * action, and the receiver registered in onCreate handles it. The four EXTRA keys below carry
	 * the server URLs in that intent.
	 */
	public static final String ACTION_UPDATE_SERVERS = ActivityUtils.class.getPackage().getName() + ".ACTION_UPDATE_SERVERS";
	public static final String EXTRA_MRA_SERVER = "MRA_SERVER";
	public static final String EXTRA_EPG_SERVER = "EPG_SERVER";
	public static final String EXTRA_VOD_SERVER = "VOD_SERVER";
	public static final String EXTRA_QP_SERVER 	= "OPEN_VIDEO_SERVER";

	/**
	 * Each delivery of this broadcast flips logcat output, so two broadcasts restore the first
	 * setting.
	 */
	public static final String ACTION_TOGGLE_LOGCAT = ATTUverseApplication.class.getPackage().getName() + ".ACTION_TOGGLE_LOGCAT";
	
	/**
	 * Keys into the single preferences file from getPrefs. The string values are what is stored on
	 * disk, so renaming one makes an existing install lose that setting.
	 */
	private static final String PREF_ENCODING_PROFILE = "EncodingProfile";
	private static final String PREF_LAST_LOGO_UPDATE_TIME = "LastLogoUpdateTime";
	private static final String PREF_USER = "User";
	private static final String PREF_CHANNEL_IMAGE_URL = "ChannelImageURL";
	private static final String PREF_AUTH_TOKEN = "AuthToken";
	private static final String PREF_MEMBER_ID = "MemberID";
	private static final String PREF_PASSWORD = "Password";
	private static final String PREF_MRA_TIMEOUT_EXCEPTION_OCCURRED = "MRATimeoutExceptionOccurred";
	private static final String PREF_EPISODE_EXPIRY = "EpisodesExpired";
	private static final String PREF_KEEP_UNTIL = "KeepUntil";
	private static final String PREF_TIME_DOMAIN = "TimeDomain";
	private static final String PREF_LAST_LOGIN_REJECTED = "LastLoginRejected";
	private static final String PREF_LAST_LOGIN_EXCEPTION = "LastLoginException";
	private static final String PREF_FIRST_RUN = "FirstRun";
	private static final String PREF_TIME_ZONE = "TimeZone";
	private static final String PREF_EPG_SERVER_URL = "EPGServerURL";
	private static final String PREF_VOD_SERVER_URL = "VODServerURL";
	private static final String PREF_MRA_SERVER_URL = "MRAServerURL";
	/**
	 * Written by configureDevice and removed again in every onCreate, so it reflects only
	 * device-control results applied in the current process.
	 */
	private static final String PREF_ENCODING_PROFILE_UNKNOWN = "EncodingProfileUnknownError";
	private static final boolean PREF_ENCODING_PROFILE_UNKNOWN_DEFAULT = false;


	private static final String PREF_WARN_CELLULAR_USAGE = "WarnCellularUsage";
	private static final String PREF_CELLULAR_DOWNLOADING = "CellularDownloading";
	private static final String PREF_CELLULAR_STREAMING = "CellularStreaming";
	private static final String PREF_LOGIN_STATUS = "LoginStatus";
	private static final String PREF_TEMP_LOCAL_ACCOUNT_VOD_ENABLED = "TemporaryLocalAccountVODEnabled";
	private static final String PREF_SEARCH_CATEGORIES = "SearchCategories";
	private static final String PREF_OPENVIDEO_SERVER = "OpenVideoServer";

	private static final String PREF_VOD_LIBRARY_FILTER_DOWNLOADABLE = "VODLibraryFilterDownloadable";
	private static final String PREF_VOD_LIBRARY_FILTER_STREAMABLE = "VODLibraryFilterStreamable";
	private static final String PREF_VOD_LIBRARY_FILTER_PACKAGE = "VODLibraryFilterPackage";
	private static final String PREF_WARN_CELLULAR_USAGE_PROMPT_SELECTION = "WarnCellularUsagePromptSelection";
	private static final String PREF_WARN_CELLULAR_USAGE_PROMPT_TIMESTAMP = "WarnCellularUsagePromptTimestamp";
	private static final String PREF_SUBSCRIBE_VOD_ENABLED = "SubscribeVODEnabled";
	private static final String PREF_SUBSCRIBE_VOD_ENABLED_TIMESTAMP = "SubscribeVODEnabledTimestamp";
	private static final String PREF_END_RECORDING = "EndRecording";
	private static final String PREF_FORCE_UPDATE_FINISHED = "ForceUpdateFinished";

	/**
	 * Returned by getLastLogoUpdateTime until a logo update time has been stored.
	 */
	private static final long PREF_LAST_LOGO_UPDATE_TIME_DEFUALT = 1281459984000L;

	/**
	 * Null defaults mean "not stored"; startQpLibrary, for one, tests the encoding profile for
	 * null to decide whether to derive one.
	 */
	private static final String PREF_AUTH_TOKEN_DEFAULT = null;
	private static final String PREF_ENCODING_PROFILE_DEFAULT = null;
	private static final String PREF_MEMBER_ID_DEFAULT = null;
	private static final String PREF_PASSWORD_DEFAULT = null;

	/**
	 * Refreshed by checkExternalStorageState. initialize reads the values captured just before it
	 * decides whether the library may start.
	 */
	boolean externalStorageAvailable = false;
	boolean externalStorageWriteable = false;


	/**
	 * Installed and configured through setMRAWebService. The update-servers receiver may replace
	 * it with a ConfigurableMRAWebService.
	 */
	private MRAWebServiceInterface webService;
	private DataManagerInterface dataManager;
	/**
	 * Model name to encoding profile. onCreate fills seven entries and uses a hit only to turn VOD
	 * on. startQpLibrary looks up the trimmed Build.MODEL here when no profile is stored yet.
	 */
	public HashMap<String, String> deviceModelToEncodingProfile;
	/**
	 * MD5 text of the IMEI, the Wi-Fi MAC address or a fixed fallback. It is passed to the web
	 * service and to the library as the device id.
	 */
	private String deviceId;
	/**
	 * Set when the bind made in initializeWebService connects and cleared on disconnect, so
	 * callers of getCacheMonitorService must expect null.
	 */
	private CacheMonitorService cacheMonitorService;
	/**
	 * Static, so VOD visibility is one value per process. onCreate and configureDevice write it
	 * through setVod.
	 */
	private static boolean bUseVod = false;


	
	/**
	 * Main-thread Handler created in initialize. While it is null, listener notifications and the
	 * library start run directly on the caller's thread.
	 */
	public Handler uiThread;
	/**
	 * Once-only guards: initialize checks the first flag and initializeWebService checks the
	 * second.
	 */
	boolean initialized = false;
	boolean webServiceInitialized = false;
	/**
	 * Passed to the web service in setMRAWebService. Only initializeWebService's first call
	 * assigns it, so it must be set before setMRAWebService runs there.
	 */
	boolean cacheKeepAlive = true;
	boolean warnUserClientAboutToExpire = false;
	/**
	 * Set by continue3GDownloading and cleared by the next download progress update. In between,
	 * shouldInterruptQueueToPromptUser returns false without prompting.
	 */
	boolean proceedCellularUsage = false;
	/**
	 * Token-error state kept in memory only. clearStreamingVodTokenError resets the flag but
	 * leaves the exception and description in place.
	 */
	boolean streamVodTokenError = false;
	MRAStatusCodeException streamVodTokenErrorException;
	String streamVodTokenErrorDescription;
	String warnUserClientAboutToExpireMessage;
	/**
	 * Plain holders written and read through the interface methods at the end of the class.
	 */
	boolean currentStreamingContentWifiPermissions = false;
	boolean currentStreamingContentCellularPermissions = false;
	boolean currentStreamingWarnedCellular = false;
	
	/**
	 * Guards qpLibraryState and both pending-task lists. Pending tasks run while it is held;
	 * because Java monitors are reentrant, such a task may call back into methods that lock it
	 * again.
	 */
	Object qpLibraryStateLock = new Object();
	/**
	 * Last error reported by onLibraryError. Nothing here resets it when a later start succeeds.
	 */
	QPError qpLibraryFailureError = null;
	/**
	 * Null until initialize sets Stopped. Transitions: startQpLibrary sets Starting,
	 * onLibraryStarted sets Running, restartQpLibrary moves Running to Stopping, onLibraryStopped
	 * sets Stopped, and onLibraryError sets Failed from any state.
	 */
	QpLibraryState qpLibraryState;

	/**
	 * Uptime marks for throttling download progress. The starting value of -1 makes the first
	 * update always pass the gap test.
	 */
	private long lastTimeMills = -1;
	private long currentTimeMills = -1;
	/**
	 * Minimum gap between forwarded progress updates, 2 × 1000 = 2000 ms; it is unboxed in the
	 * comparison.
	 */
	private static final Long REDRAW_DELAY_IN_MILLS = new Long(1000 * 2);

	/**
	 * Listener sets hold WeakReferences, so registering a listener does not keep an activity
	 * alive. The caller must keep its own strong reference, or the entry is dropped at the next
	 * notification. initialize wraps each set with Collections.synchronizedSet.
	 */
	private Set<WeakReference<DownloadListener>> qpDownloadListeners;
	private DownloadListener qpDownloadMasterListener;
	private Set<WeakReference<LibraryListener>> qpLibraryListeners;
	private LibraryListener qpLibraryMasterListener;
	private Set<WeakReference<PlayerListener>> qpPlayerListeners;
	private PlayerListener qpPlayerMasterListener;
	private Set<WeakReference<CatalogListener>> qpCatalogListeners;
	private CatalogListener qpCatalogMasterListener;
	private Set<WeakReference<CategoryFeedListener>> qpSeriesFeedListeners;
	private CategoryFeedListener qpSeriesFeedMasterListener;
	private Set<WeakReference<UserContentListener>> qpUserContentListeners;
	private Set<WeakReference<QpContentUpdateListener>> qpContentUpdateListeners;
	private UserContentListener qpUserContentMasterListener;
	private QpContentUpdateListener qpContentUpdateMasterListener;
	/**
	 * Tasks waiting for the library to reach Running or Stopped. These plain ArrayLists are
	 * guarded by qpLibraryStateLock and filled through heldTaskRef.
	 */
	private ArrayList<WeakReference<Runnable>> pendingQpStartLibraryTasks;
	private ArrayList<WeakReference<Runnable>> pendingQpStopLibraryTasks;

	/**
	 * Plain holder behind setIsAllowedStatus and getIsAllowedStatus; nothing else here reads it.
	 */
	private Integer isAllowedForDownloadSet = 0;
	/**
	 * Lifecycle states of the video library as tracked by this class; see qpLibraryState for the
	 * transitions.
	 */
	public enum QpLibraryState {
		Stopped,
		Starting,
		Running,
		Stopping,
		Failed
	}
	
	/**
	 * Both receivers are registered in onCreate and unregistered in onTerminate.
	 */
	private BroadcastReceiver updateServersReceiver;
	private BroadcastReceiver toggleLogcatReceiver;
	/**
	 * Set from the result of bindService. Only onServiceDisconnected resets it; unbinding in
	 * stopCacheMonitorService does not.
	 */
	private boolean isCacheMonitorServiceBound;

    /**
     * Returns null for null, empty or all-whitespace input, so a blank server field clears its
     * override. Non-blank input comes back untrimmed: " abc " keeps its spaces.
     */
    private static String trim(String string) {
        return (string == null || string.trim().length() == 0) ? null : string;
    }

    /**
     * Writes the static flag, so every later useVod call in the process sees the value.
     */
    public void setVod(boolean uv)
    {
   	 ATTUverseApplication.bUseVod = uv;
    }
    public boolean useVod()
    {
		return bUseVod;
    }

  	/**
  	 * Estimates the screen diagonal in inches from pixel counts and dpi. Returns false for two
  	 * excluded model substrings, or for a screen that has more than 1000 pixels on a side and
  	 * measures 6 inches or more; otherwise true. Reads only platform metrics and changes no state,
  	 * so it may be called again from configureDevice.
  	 */
  	public boolean checkVod()
  	{

  		boolean bCheckVod = false;

  		Display display = null;
  	    bCheckVod = true;

  		// TelephonyManager is used only for the SIM state and line number logged below.
  		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
  		display = wm.getDefaultDisplay();

  		DisplayMetrics metrics = new DisplayMetrics();
  		// Fallback diagonal used when neither dpi branch applies. It is below 6, so such devices
  		// are never excluded by the size test.
  		double dDisplayInches = 3.9090909;

  		display.getMetrics(metrics);

  		// Uses the physical xdpi and ydpi when both exceed 120. Example: 480x800 pixels at 240 dpi
  		// gives sqrt(2² + 3.33²) = sqrt(4 + 11.11) ≈ 3.89 inches.
  		if(metrics.xdpi > 120 && metrics.ydpi > 120)
  		{
  			double bws;
  			double bhs;
  			// xdpi and ydpi are floats, so this division is done in floating point without a cast.
  			bws=  metrics.widthPixels * metrics.widthPixels / (metrics.xdpi * metrics.xdpi);
  			bhs=  metrics.heightPixels * metrics.heightPixels / (metrics.ydpi * metrics.ydpi);
  			dDisplayInches = Math.sqrt(bws + bhs);
  		}
  		else if(metrics.densityDpi > 40  )
  		{
  			double bws;
  			double bhs;
  			// The cast matters because widthPixels and densityDpi are ints. Integer division would
  			// truncate: 800*800/(240*240) would give 11 instead of 11.11.
  			bws=  (double) metrics.widthPixels * metrics.widthPixels / (metrics.densityDpi * metrics.densityDpi);
  			bhs=  (double) metrics.heightPixels * metrics.heightPixels / (metrics.densityDpi * metrics.densityDpi);
  			dDisplayInches = Math.sqrt(bws + bhs);
  		}
  		// dpi is too high. Try again if density is set.
  		if(dDisplayInches >= 6.0)
  		{
  			double bws;
  			double bhs;
  			// Recomputes from densityDpi whichever branch ran first. Example: 1280x800 at density
  			// 160 gives sqrt(8² + 5²) = sqrt(89) ≈ 9.43 inches, which stays at or above 6.
  			bws=  (double) metrics.widthPixels * metrics.widthPixels / (metrics.densityDpi * metrics.densityDpi);
  			bhs=  (double) metrics.heightPixels * metrics.heightPixels / (metrics.densityDpi * metrics.densityDpi);
  			dDisplayInches = Math.sqrt(bws + bhs);
  		}
  		// Device diagnostics go through the app's Log wrapper and are not part of the decision.
  		Log.d(TAG, "=============================");
  		Log.d(TAG, "Device Model: " + Build.MODEL);
  		Log.d(TAG, "Product: " + Build.PRODUCT);
  		Log.d(TAG, "Manufacturer: " + Build.MANUFACTURER);
  		Log.d(TAG, "Brand: " + Build.BRAND);
  		Log.d(TAG, "Device: " + Build.DEVICE);
  		Log.d(TAG, "Fingerprint: " + Build.FINGERPRINT);
  		Log.d(TAG, "Display Pixel Width: " + String.valueOf(metrics.widthPixels));
  		Log.d(TAG, "Display Pixel Height: " + String.valueOf(metrics.heightPixels));
  		Log.d(TAG, "Display Xdpi: " + String.valueOf(metrics.xdpi));
  		Log.d(TAG, "Display Ydpi: " + String.valueOf(metrics.ydpi));
  		Log.d(TAG, "Display Density DPI: " + String.valueOf (metrics.densityDpi));
  		Log.d(TAG, "Display in inches: " + String.valueOf (dDisplayInches));
  		Log.d(TAG, "Sim State: " + String.valueOf (tm.getSimState()));
  		Log.d(TAG, "Phone Number: " + tm.getLine1Number());

  		Log.d(TAG, "=============================");

  		// Some models are excluded outright; otherwise large, high-resolution screens get no VOD.
  		String model = Build.MODEL;

  		// Lowercased so matching ignores the case of Build.MODEL. Because this test comes first,
  		// an excluded model is never checked for size.
  		if(model.toLowerCase().contains("sgh-i987") ||  model.toLowerCase().contains("gt-1000"))
  		{
  			Log.d(TAG, "VOD Disabled due to Hardcoded Exclusion of Model Information");
  			bCheckVod = false;
  		}
  		else if((metrics.widthPixels > 1000 || metrics.heightPixels > 1000 ) && dDisplayInches >= 6.0)
  		{
  			// Both conditions are needed. 1280x800 at 9.43 inches disables VOD, while a 1280x720
  			// screen measured under 6 inches keeps it.
  			Log.d(TAG, "VOD Disabled due to Screen Size with Pixel Size Greater than 1000") ; 
  			bCheckVod = false;
  		}

  		Log.d(TAG, "VOD Setting: " + String.valueOf(bCheckVod));

  		return bCheckVod ;
  	} 

  	/**
  	 * Configure device settings based on DeviceControl to allow/prevent/modify.
  	 * 
  	 */
  	public void configureDevice(Integer deviceControl)
  	{
  		// With neither the streaming bit nor the download bit set, the checkVod heuristics decide.
  		// The later checks run in order and each may overwrite earlier results, so the last
  		// matching branch wins. Example: streaming bit plus prevent-access bit gives setVod(true)
  		// and then setVod(false).
  		if((deviceControl & MRAWebService.DEVICE_CONTROL_STREAMING_CONTROL) == 0 && 
  				(deviceControl & MRAWebService.DEVICE_CONTROL_DOWNLOAD_CONTROL) == 0)
  		{
  			Log.d(TAG, "DeviceControl.  Streaming and Download. Use Heuristics to determine Vod Tab Display.");
  	  		Boolean enable = checkVod();

  			setVod(enable);
  		}
  		
  		// The override branches compare the masked value with 16 and 256 exactly, rather than
  		// testing for non-zero like the branches below.
  		if((deviceControl & MRAWebService.DEVICE_CONTROL_STREAMING_CONTROL) == 16)
  		{
  			Log.d(TAG, "DeviceControl. Override To allow Streaming.  Enable Vod Tab.");

  			setVod(true);
  		}

  		if((deviceControl & MRAWebService.DEVICE_CONTROL_DOWNLOAD_CONTROL) == 256)
  		{
  			Log.d(TAG, "DeviceControl. Override To allow Download.  Enable Vod Tab.");

  			setVod(true);
  		}
  		// Low-res and high-res both clear the unknown flag. If both bits are set, high-res wins
  		// because its branch runs second.
  		if((deviceControl & MRAWebService.DEVICE_CONTROL_LOW_RESOLUTION) > 0)
  		{
  			Log.d(TAG, "DeviceControl. Set Low Resolution.");
  			setEncodingProfileHighRes(false);
  			setEncodingProfileUnknown(false);
  		}	
  		if((deviceControl & MRAWebService.DEVICE_CONTROL_HIGH_RESOLUTION) > 0)
  		{
  			Log.d(TAG, "DeviceControl. Set High Resolution.");
  			setEncodingProfileHighRes(true);
  			setEncodingProfileUnknown(false);
  		}
  		// Runs after both resolution branches, so not-certified always ends with low-res and the
  		// unknown flag true, even when the high-res bit is also set.
  		if((deviceControl & MRAWebService.DEVICE_CONTROL_DEVICE_NOT_CERTIFIED) > 0)
  		{
  			Log.d(TAG, "DeviceControl. Device Not Certified. Set Low Resolution.");
  			setEncodingProfileHighRes(false);
  			setEncodingProfileUnknown(true);
  		}	
  		// Checked last, so it overrides every earlier setVod(true), including the model-table
  		// decision made in onCreate.
  		if((deviceControl & MRAWebService.DEVICE_CONTROL_PREVENT_ACCESS_VOD_TAB) > 0)
  		{
  			Log.d(TAG, "DeviceControl. Prevent Access VOD Tab.");

  			setVod(false);
  		}	
  	}
  	
	@Override
	public void onCreate() {
		
		// The order after super.onCreate is: clear the unknown-profile flag, decide VOD from the
		// model table or checkVod, let a stored user's device-control bits override that, derive
		// the device id, and register the receivers.
		super.onCreate();
		
		VERSION = getString(R.string.uverse_version);
		BUILD = getString(R.string.uverse_build);
		
		Log.d(TAG, "onCreate");

        // clear this flag every time the app is started
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(PREF_ENCODING_PROFILE_UNKNOWN);
        editor.commit();

		// A hit here only turns VOD on; the profile itself is stored later by startQpLibrary.
		String divinedEncodingProfile=null;
		deviceModelToEncodingProfile = new HashMap<String, String>();
		deviceModelToEncodingProfile.put("HTC Liberty", ATTLibraryManager.ENCODING_PROFILE_LOW_RES);
		deviceModelToEncodingProfile.put("Nexus One", ATTLibraryManager.ENCODING_PROFILE_HIGH_RES);
		deviceModelToEncodingProfile.put("SAMSUNG-SGH-I897", ATTLibraryManager.ENCODING_PROFILE_HIGH_RES);
		deviceModelToEncodingProfile.put("MB520", ATTLibraryManager.ENCODING_PROFILE_LOW_RES);
		deviceModelToEncodingProfile.put("MB508", ATTLibraryManager.ENCODING_PROFILE_LOW_RES);
		deviceModelToEncodingProfile.put("MB860", ATTLibraryManager.ENCODING_PROFILE_HIGH_RES);
		deviceModelToEncodingProfile.put("Desire HD", ATTLibraryManager.ENCODING_PROFILE_HIGH_RES);

		// Trimmed so that surrounding spaces in Build.MODEL still match the table keys.
		String model = Build.MODEL.trim();
		Log.d(TAG, "Device model: " + model);
		divinedEncodingProfile = deviceModelToEncodingProfile.get(model);

		
		// A listed model always starts with VOD on; checkVod is not consulted for it.
		if (divinedEncodingProfile != null) {

			Log.d(TAG, "Device Programmed in encoding profiles.  Enable VOD Tab.");
			setVod(true); 

		}
		else
		{
			Boolean enable = checkVod();

			Log.d(TAG, "Device does not have encoding profile.  VOD Heuristics.  Set VOD Tab: " + enable);

			setVod(enable);
		}	
		// User persisted by an earlier run. Its device-control bits, when present, override the
		// decision above through configureDevice.
		User u = getUser_2();
		if(u!= null)
		{
			if(u.getRawDeviceControl() != null)
			{
				configureDevice(u.getRawDeviceControl());
			}
			else
			{
				Log.d(TAG, "DeviceControl was null.  Do Not Change Settings since this test is startup.");
			}
		}
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		// getDeviceId may return null, and an IMEI made only of zeros is treated the same way.
		String deviceId = tm.getDeviceId();
		if (deviceId == null || deviceId.matches("0*")) {
			// no IMEI, or IMEI is all zeroes - use MAC address instead
			WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
			// The MAC address can itself be null; the check below then picks the fixed fallback.
			deviceId = wm.getConnectionInfo().getMacAddress();
			Log.d(TAG, "No valid IMEI found; using MAC address instead: " + deviceId);
		} else {
			Log.d(TAG, "Found valid IMEI: " + deviceId);
		}
		if (deviceId == null) {
			// fall back to a fixed default id
			deviceId = "ANDROID_NO_DEVICE_ID";
			Log.d(TAG, "MAC address isn't valid either, using default: " + deviceId);
		}
		// Only the hash is kept in deviceId, and the same string is later handed to the web
		// service and to the library.
		deviceId = md5digest(deviceId);
		Log.d(TAG, "md5hash of device id: " + deviceId);
		this.setDeviceId(deviceId);
		
		
		// Applies server overrides sent by sendBroadcastUpdateServers. The current web service is
		// reused when it is configurable; otherwise a new ConfigurableMRAWebService is installed,
		// which also re-initializes the data manager through setMRAWebService.
		updateServersReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Log.d(TAG, "updating web service with configuration data, pid = " + android.os.Process.myPid());
				ConfigurableMRAWebService configWS;
				MRAWebServiceInterface existingWebService = getMRAWebService();
				if (existingWebService instanceof ConfigurableMRAWebService) {
					configWS = (ConfigurableMRAWebService)existingWebService;
				} else {
					configWS = new ConfigurableMRAWebService();
					setMRAWebService(configWS);
				}
				// trim turns a blank extra into null, which clears that override on the service.
				String mraServerUrl = trim(intent.getStringExtra(ATTUverseApplication.EXTRA_MRA_SERVER));
				Log.d(TAG, "Setting MRA server to " + mraServerUrl);
				configWS.setOverrideAppServerUrl(mraServerUrl);
				String epgServerUrl = trim(intent.getStringExtra(ATTUverseApplication.EXTRA_EPG_SERVER));
				Log.d(TAG, "Setting EPG server to " + epgServerUrl);
				configWS.setOverrideEpgUrl(epgServerUrl);
				String vodServerUrl = trim(intent.getStringExtra(ATTUverseApplication.EXTRA_VOD_SERVER));
				Log.d(TAG, "Setting VOD server to " + vodServerUrl);
				configWS.setOverrideVodUrl(vodServerUrl);		
				// The OpenVideo URL is only persisted here. It takes effect through
				// getOpenVideoServer at the next startQpLibrary.
				String openVideoServerUrl = trim(intent.getStringExtra(ATTUverseApplication.EXTRA_QP_SERVER));
				Log.d(TAG, "Setting OpenVideo server to " + openVideoServerUrl);
		
				// Persisted so initializeWebService restores the overrides on the next launch.
				// putString with null removes the key, so a cleared field reads back as null there
				// and no override is applied.
				ATTUverseApplication.this.getPrefs().edit()
				.putString(PREF_MRA_SERVER_URL, mraServerUrl)
				.putString(PREF_EPG_SERVER_URL, epgServerUrl)
				.putString(PREF_VOD_SERVER_URL, vodServerUrl)
				.putString(PREF_OPENVIDEO_SERVER, openVideoServerUrl)
				.commit();

				// Runs after the new URLs are set on the service and saved, so the logout goes
				// through the reconfigured service.
				configWS.logout();
			}
		};
		// Registered as not exported, so only broadcasts sent from inside this app are delivered
		// to it.
		ContextCompat.registerReceiver(this, updateServersReceiver, new IntentFilter(ATTUverseApplication.ACTION_UPDATE_SERVERS), ContextCompat.RECEIVER_NOT_EXPORTED);
		
		toggleLogcatReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Flips the current state rather than setting a value carried in the intent.
				Log.setLogcatEnabled(!Log.isLogcatEnabled());
				Log.d(TAG, "Logcat enabled = " + Log.isLogcatEnabled());
			}
		};
		ContextCompat.registerReceiver(this, toggleLogcatReceiver, new IntentFilter(ATTUverseApplication.ACTION_TOGGLE_LOGCAT), ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	/**
	 * Synchronized and guarded by webServiceInitialized, so only the first call has any effect; a
	 * later call with a different cacheKeepAlive changes nothing.
	 */
	public synchronized void initializeWebService(boolean cacheKeepAlive) {
		if (!webServiceInitialized) {
			
			this.cacheKeepAlive = cacheKeepAlive;
			
			// Applies the stored zone to both date helpers before the web service exists.
			// getTimeZone returns null when none was ever stored, and the helpers are then left
			// alone.
			SimpleTimeZone tz = getTimeZone();
			if (tz != null) {
				Log.i(TAG, "Setting FormatDate time zone to " + tz);
				FormatDate.setTimeZone(tz);
				FormatDateUtils.setTimeZone(tz);
			}
			
			if (cacheKeepAlive) {
				// bindService connects asynchronously, so cacheMonitorService stays null until
				// onServiceConnected runs.
				isCacheMonitorServiceBound = bindService(new Intent(this, CacheMonitorService.class), mConnection, BIND_AUTO_CREATE);
			}
			Log.d(TAG, "Did we bind to the cache monitor service? " + isCacheMonitorServiceBound);


			// Created lazily at the first stored override. With no overrides the plain
			// PhoneMRAWebService is used instead.
			ConfigurableMRAWebService configWS = null;
			final SharedPreferences prefs = getPrefs();
			
			String mraServerUrl = prefs.getString(PREF_MRA_SERVER_URL, null);
			if (mraServerUrl != null) {
				Log.d(TAG, "initializing web service with overridden MRA url: " + mraServerUrl);
				if (configWS == null) {
					configWS = new ConfigurableMRAWebService();
				}
				configWS.setOverrideAppServerUrl(mraServerUrl);
			}
			
			String epgServerUrl = prefs.getString(PREF_EPG_SERVER_URL, null);
			if (epgServerUrl != null) {
				Log.d(TAG, "initializing web service with overridden EPG url: " + epgServerUrl);
				if (configWS == null) {
					configWS = new ConfigurableMRAWebService();
				}
				configWS.setOverrideEpgUrl(epgServerUrl);
			}
			
			String vodServerUrl = prefs.getString(PREF_VOD_SERVER_URL, null);
			if (vodServerUrl != null) {
				Log.d(TAG, "initializing web service with overridden VOD url: " + vodServerUrl);
				if (configWS == null) {
					configWS = new ConfigurableMRAWebService();
				}
				configWS.setOverrideVodUrl(vodServerUrl);
			}
			
			// setMRAWebService passes getDeviceId_2 to the service, so this must run after
			// onCreate has set the device id.
			MRAWebServiceInterface ws = configWS == null ? new PhoneMRAWebService() : configWS;
			setMRAWebService(ws);
			webServiceInitialized = true;
		}
	}
	
	/**
	 * Not synchronized; it should be called once from a thread with a Looper, because new
	 * Handler() below binds to the calling thread's Looper. The master listeners are built first
	 * so startQpLibrary can hand them to the library.
	 */
	public void initialize() {
		if (!initialized) {
			// Passes onQpContentUpdate to every live QpContentUpdateListener.
			// notifyQpContentUpdate calls it through the UI Handler.
			qpContentUpdateMasterListener = new QpContentUpdateListener() {
				@Override
				public void onQpContentUpdate() {
					cleanAndNotifyListeners(qpContentUpdateListeners, new ListenerNotifier<QpContentUpdateListener>() {
						@Override
						public void notifyListener(QpContentUpdateListener l) {
							l.onQpContentUpdate();
						}
					});
				}
			};
			
			// Refreshes VodState's available episodes after a removal or expiry, but only while
			// the library is Running.
			qpUserContentMasterListener = new UserContentListener() {
				@Override
				public void onEpisodeRemoved(long episodeId) {


					Log.d(TAG, "onEpisodeRemoved. SWV");

					if(qpLibraryState.equals(QpLibraryState.Running))
					{
						Log.d(TAG, "Episode Removed. Updating Available Episodes. SWV");
						VodState.get().updateUserContentAvailableEpisodes();
					}
				}

				@Override
				public void onEpisodesExpired(Vector<Episode> expiredEpisodes) {

					Log.d(TAG, "onEpisodeExpired. SWV");
					if(qpLibraryState.equals(QpLibraryState.Running))
					{
						Log.d(TAG, "Episode Expired. Updating Available Episodes. SWV");
						VodState.get().updateUserContentAvailableEpisodes();
					}
				}
			};
			
			// Series-feed events: a failure broadcasts the error, both add outcomes call
			// notifyQpContentUpdate, and then the event goes to the series-feed listeners.
			qpSeriesFeedMasterListener = new CategoryFeedListener() {
				@Override
				public void onAddCategoryFailed(QPError error, final Object requestId) {
					Log.d(TAG, "onAddSeriesFailed");
					ActivityUtils.broadcastQpError(error);
					notifyQpContentUpdate();
					cleanAndNotifyListeners(qpSeriesFeedListeners, new ListenerNotifier<CategoryFeedListener>() {
						@Override
						public void notifyListener(CategoryFeedListener l) {
							l.onAddCategoryFailed(error, requestId);
						}
					});
				}

				@Override
				public void onAddCategorySuccessful(final Object requestId) {
					Log.d(TAG, "onAddSeriesSuccessful");
					notifyQpContentUpdate();
					cleanAndNotifyListeners(qpSeriesFeedListeners, new ListenerNotifier<CategoryFeedListener>() {
						@Override
						public void notifyListener(CategoryFeedListener l) {
							l.onAddCategorySuccessful(requestId);
						}
					});
				}

				@Override
				public void onNewContentsAvailable(final Vector<Content> newEpisodes, final mstblib.Category category) {
					cleanAndNotifyListeners(qpSeriesFeedListeners, new ListenerNotifier<CategoryFeedListener>() {
						@Override
						public void notifyListener(CategoryFeedListener l) {
							l.onNewContentsAvailable(newEpisodes, category);
						}
					});
				}
			};
			
			// Catalog events are passed to the catalog listeners unchanged.
			qpCatalogMasterListener = new CatalogListener() {
				@Override
				public void onCategoryContentAvailable(final CatalogObject content, final Object requestId, final int index, final int count) {
					cleanAndNotifyListeners(qpCatalogListeners, new ListenerNotifier<CatalogListener>() {
						@Override
						public void notifyListener(CatalogListener l) {
							l.onCategoryContentAvailable(content, requestId, index, count);
						}
					});
				}

				@Override
				public void onCategoryRetrievalFailed(final Object requestId, final QPError error) {
					cleanAndNotifyListeners(qpCatalogListeners, new ListenerNotifier<CatalogListener>() {
						@Override
						public void notifyListener(CatalogListener l) {
							l.onCategoryRetrievalFailed(requestId, error);
						}
					});
				}

				@Override
				public void onImageAvailable(final String imageLocation, final Object requestId) {
					cleanAndNotifyListeners(qpCatalogListeners, new ListenerNotifier<CatalogListener>() {
						@Override
						public void notifyListener(CatalogListener l) {
							l.onImageAvailable(imageLocation, requestId);
						}
					});
				}

				@Override
				public void onImageRequestFailed(final Object requestId, final QPError error) {
					cleanAndNotifyListeners(qpCatalogListeners, new ListenerNotifier<CatalogListener>() {
						@Override
						public void notifyListener(CatalogListener l) {
							l.onImageRequestFailed(requestId, error);
						}
					});
				}
			};
			
			// Download events: most update VodState or broadcast errors first and then go to the
			// download listeners.
			qpDownloadMasterListener = new DownloadListener() {
				@Override
				public void onDownloadAutoPaused(final QPError error) {
					ActivityUtils.broadcastQpError(error);
					cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
						@Override
						public void notifyListener(DownloadListener l) {
							l.onDownloadAutoPaused(error);
						}
					});
				}
	
				@Override
				public void onDownloadComplete(final Episode episode) {
					Log.d(TAG, "onDownloadComplete. Episode: " + episode.getId() + " SWV");



					// The refresh is skipped unless the library is Running; listeners are notified
					// either way.
					if(qpLibraryState.equals(QpLibraryState.Running))
					{
						VodState.get().updateUserContentAvailableEpisodes();
						Log.d(TAG, "onDownloadComplete. Updating AvailableEpisodes. SWV");
					}

					cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
						@Override
						public void notifyListener(DownloadListener l) {
							l.onDownloadComplete(episode);

						}
					});
				}
	
				@Override
				public void onDownloadFailed(final Episode episode, final QPError error) {
					// Clears VodState's pending flag for the episode. With a null episode only the
					// error is broadcast and forwarded.
					if(episode != null)
						VodState.get().setPending(episode.getId(), false);
					ActivityUtils.broadcastQpError(error);
					Log.d(TAG, "download failed: " + error);
					cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
						@Override
						public void notifyListener(DownloadListener l) {
							l.onDownloadFailed(episode, error);
						}
					});
				}
	
				@Override
				public void onDownloadInterrupted(QueueItem queueItem, QPError qpError) {	
				}
			
				@Override
				public void onDownloadProgressUpdate(final QueueItem queueItem) {

					// Any progress update clears proceedCellularUsage, so a "proceed" choice
					// covers prompts only until the next progress update arrives.
					currentTimeMills = SystemClock.uptimeMillis();

					if(proceedCellularUsage)
					{
						Log.d(TAG, "shouldInterruptQueueToPromptUser. onDownloadProgressUpdate. Clear proceedCellularUsage State.");
						proceedCellularUsage = false;
					}
	
					// throttle progress notifications
					if (Math.abs(currentTimeMills - lastTimeMills) > REDRAW_DELAY_IN_MILLS) {
						// Example: updates at uptime 10000, 11000 and 12001 ms. The first passes
						// because lastTimeMills is -1; the second is 1000 ms later and is dropped;
						// the third is 2001 ms later and passes. Dropped updates reach neither
						// VodState nor listeners.
						lastTimeMills = currentTimeMills;
						
						Log.d(TAG, "onDLPrgUp AUA for Item: " + queueItem.getContentId()+ " SWV");

						VodState.get().updateQueueItem(queueItem);
						cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
							@Override
							public void notifyListener(DownloadListener l) {
								l.onDownloadProgressUpdate(queueItem);
							}
						});
					}
					else
					{
						Log.d(TAG, "onDLPrgUp SKIPPED AUA for Item: " + queueItem.getContentId() + " SWV");
						
						
					}
				}
	
				@Override
				public void onDownloadQueueInterrupted(QPError qpError) {
					
				}

				@Override
				public void onDownloadQueueUpdate(final Vector<QueueItem> downloadQueue) {
					Log.d(TAG, "onDownloadQueueUpdate");
					// The queue is stored in VodState before notifying, so listener code run later
					// on the UI thread reads the new queue.
					VodState.get().setDownloadQueue(downloadQueue);
					notifyQpContentUpdate();
					cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
						@Override
						public void notifyListener(DownloadListener l) {
							l.onDownloadQueueUpdate(downloadQueue);
						}
					});
				}
	
				@Override
				public void onEpisodeNotQueued(final Episode episode, final QPError error) {
					if(episode != null)
					{
						// Same pending-flag reset as onDownloadFailed, followed by a content
						// update and an error broadcast.
						VodState.get().setPending(episode.getId(), false);
					}
					notifyQpContentUpdate();
					ActivityUtils.broadcastQpError(error);
					cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
						@Override
						public void notifyListener(DownloadListener l) {
							l.onEpisodeNotQueued(episode, error);
						}
					});
				}

				@Override
				public boolean shouldInterruptQueueToPromptUser(final NetworkInfo network) {
					// Returns whether the library should pause the queue for a cellular prompt. It
					// returns false on Wi-Fi, false after continue3GDownloading until the next
					// progress update, and false in once-a-day mode while the last prompt is under
					// 24 hours old. Otherwise it broadcasts the cellular warning and returns true.
					// Listeners are notified on every path, and their return values are ignored.
					Log.d(TAG, "shouldInterruptQueueToPromptUser. Started. Network: " + network.getTypeName());
					
					// Never interrupt the queue on wifi.
					if(network.getType() == ConnectivityManager.TYPE_WIFI)
					{
						Log.d(TAG, "shouldInterruptQueueToPromptUser. Wifi Automatically returns false");
						
						cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
							@Override
							public void notifyListener(DownloadListener l) {
								l.shouldInterruptQueueToPromptUser(network);
							}
						});
						return false;
					}
								
					
					
					
					// Checked before the once-a-day window, so a fresh "proceed" skips the prompt
					// in every warning mode.
					if(proceedCellularUsage)
					{
						Log.d(TAG, "shouldInterruptQueueToPromptUser. User selected proceed. Return false");
						
						cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
							@Override
							public void notifyListener(DownloadListener l) {
								l.shouldInterruptQueueToPromptUser(network);
							}
						});
						return false;
					}
					// Once-a-day mode means a stored warning value above 1. With values 1 or 0 the
					// method falls through to the prompt; startQpLibrary sets the
					// ask-before-downloading property false for 0.
					if(getWarnCellularOnceADay())
					{
						Log.d(TAG, "shouldInterruptQueueToPromptUser. Warn once a Day.  Time: getWarnCellularUsage: " + getWarnCellularUsage() + " Current Time - 24 hrs: " + (System.currentTimeMillis() - 86400000));
						if (!getWarnCellularOnceADayExpired())
						{
							Log.d(TAG, "shouldInterruptQueueToPromptUser. Cellular Set to Warn Once a Day.  Time not up yet. Return false");
							
							cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
								@Override
								public void notifyListener(DownloadListener l) {
									l.shouldInterruptQueueToPromptUser(network);
								}
							});
							return false;
						}
						else
						{
							Log.d(TAG, "shouldInterruptQueueToPromptUser. Cellular Set to Warn Once a Day.  Time is up!. Return true");
						}
					}

					// Notify the UI that downloading is about to use the cellular network.
						QPError error = new QPError(ErrorHandler.CELLULAR_WARNING_ERROR_CODE, "Cellular Warning", "isAllowedToDownload is called");
						// The error broadcast and the listener notification both happen before
						// true is returned to the library.
						ActivityUtils.broadcastQpError(error);
						cleanAndNotifyListeners(qpDownloadListeners, new ListenerNotifier<DownloadListener>() {
							@Override
							public void notifyListener(DownloadListener l) {
								l.shouldInterruptQueueToPromptUser(network);
							}
						});
					Log.d(TAG, "shouldInterruptQueueToPromptUser. Returning true");
					return true;
				}
				

				
			};
			// Library lifecycle: each callback moves qpLibraryState under the lock, drains the
			// matching pending list, and then notifies the library listeners.
			qpLibraryMasterListener = new BaseLibraryListener() {
				@Override
				public void onLibraryError(final QPError error) {
					Log.e(TAG, "QP Library error: " + error);
					
					// Pending start tasks are dropped, not run. runOnQpLibraryStart queues new
					// ones in Failed state and requests a start when a member id is stored.
					synchronized (qpLibraryStateLock) {
						Log.d(TAG, "QP Library State set to failed.");
						qpLibraryState = QpLibraryState.Failed;
						qpLibraryFailureError = error;
						pendingQpStartLibraryTasks.clear();
					}
					ActivityUtils.broadcastQpError(error);
					cleanAndNotifyListeners(qpLibraryListeners, new ListenerNotifier<LibraryListener>() {
						@Override
						public void notifyListener(LibraryListener l) {
							l.onLibraryError(error);
						}
					});
				}
	
				@Override
				public void onLibraryStarted() {
					Log.d(TAG, "QP Library started. Version " + mstblib.ATTLibraryManager.getVersionInfo());
					// VodState is refreshed while the state is still Starting, so a Running check
					// made during these calls still fails.
					VodState.get().updateUserContentAvailableEpisodes();
					VodState.get().refresh(ATTUverseApplication.this);
					synchronized (qpLibraryStateLock) {
						Log.d(TAG, "QP Library State set to Running");
						qpLibraryState = QpLibraryState.Running;
						// Tasks run on the callback thread while the lock is held. The list is
						// cleared afterwards, so each queued task runs at most once.
						for (WeakReference<Runnable> taskRef : pendingQpStartLibraryTasks) {
							Runnable task = taskRef.get();
							if (task != null) {
								task.run();
							}
						}
						pendingQpStartLibraryTasks.clear();
					}
					cleanAndNotifyListeners(qpLibraryListeners, new ListenerNotifier<LibraryListener>() {
						@Override
						public void notifyListener(LibraryListener l) {
							l.onLibraryStarted();
						}
					});
				}
	
				@Override
				public void onLibraryStopped() {
					Log.d(TAG, "QP Library stopped");
					synchronized (qpLibraryStateLock) {
						Log.d(TAG, "QP Library State set to Stopped");
						qpLibraryState = QpLibraryState.Stopped;
						// Stop tasks run here. The deferred startQpLibrary queued by
						// restartQpLibrary is one of them, which is how a restart resumes after
						// the stop.
						for (WeakReference<Runnable> taskRef : pendingQpStopLibraryTasks) {
							Runnable task = taskRef.get();
							if (task != null) {
								task.run();
							}
						}
						pendingQpStopLibraryTasks.clear();
					}
					cleanAndNotifyListeners(qpLibraryListeners, new ListenerNotifier<LibraryListener>() {
						@Override
						public void notifyListener(LibraryListener l) {
							l.onLibraryStopped();
						}
					});
				}
			};
			// Player events are logged and passed to the player listeners.
			qpPlayerMasterListener = new PlayerListener() {
				@Override
				public void onPlaybackResumedAfterSeek() {
					Log.e(TAG, "QP Player onPlaybackResumedAfterSeek");
					cleanAndNotifyListeners(qpPlayerListeners, new ListenerNotifier<PlayerListener>() {
						@Override
						public void notifyListener(PlayerListener l) {
							l.onPlaybackResumedAfterSeek();
						}
					});
				}

				@Override
				public void onStartBufferingAfterSeek() {
					Log.e(TAG, "QP Player onStartBufferingAfterSeek");
					cleanAndNotifyListeners(qpPlayerListeners, new ListenerNotifier<PlayerListener>() {
						@Override
						public void notifyListener(PlayerListener l) {
							l.onStartBufferingAfterSeek();
						}
					});
				}

				@Override
				public void onPlayerError(final QPError error) {
					Log.e(TAG, "QP Player error: " + error);
					cleanAndNotifyListeners(qpPlayerListeners, new ListenerNotifier<PlayerListener>() {
						@Override
						public void notifyListener(PlayerListener l) {
							l.onPlayerError(error);
						}
					});
				}
	
				@Override
				public void onPlayerFinish() {
					Log.d(TAG, "QP Player finish");
					cleanAndNotifyListeners(qpPlayerListeners, new ListenerNotifier<PlayerListener>() {
						@Override
						public void notifyListener(PlayerListener l) {
							l.onPlayerFinish();
						}
					});
				}

				@Override
				public void onPlayerStart() {
					Log.d(TAG, "QP Player start");
					cleanAndNotifyListeners(qpPlayerListeners, new ListenerNotifier<PlayerListener>() {
						@Override
						public void notifyListener(PlayerListener l) {
							l.onPlayerStart();
						}
					});
				}

				@Override
				public void onStreamingUpdate(StreamingInfo streamingInfo) {
				}

				@Override
				public boolean shouldContinueStreaming(final Content content, final NetworkInfo network) {
					// Always returns true. Wi-Fi returns at once; on other networks the player
					// listeners are notified through posted calls whose answers are ignored, and
					// streaming continues.
					Log.d(TAG, "shouldContinueStreaming was called. ContentId: " + content.getId() +  " Network: " + network.getTypeName() +  "CategoryId: " + content.getCategoryId());
					
					
					
					// Always keep streaming on wifi.
					if(network.getType() == ConnectivityManager.TYPE_WIFI)
					{
						Log.d(TAG, "shouldContinueStreaming. Wifi Automatically returns true");
						return true;
					}
					cleanAndNotifyListeners(qpPlayerListeners, new ListenerNotifier<PlayerListener>() {
						@Override
						public void notifyListener(PlayerListener l) {
							l.shouldContinueStreaming(content, network);
						}
					});
					Log.d(TAG, "shouldContinueStreaming. Returns true");
					
	      			return true;
				}
			};
			// The sets and lists are created after the listener objects but before startQpLibrary,
			// so callbacks from the library find them non-null.
			qpLibraryState = QpLibraryState.Stopped;
			qpDownloadListeners = Collections.synchronizedSet(new HashSet<WeakReference<DownloadListener>>());
			qpLibraryListeners = Collections.synchronizedSet(new HashSet<WeakReference<LibraryListener>>());
			qpPlayerListeners = Collections.synchronizedSet(new HashSet<WeakReference<PlayerListener>>());
			qpCatalogListeners = Collections.synchronizedSet(new HashSet<WeakReference<CatalogListener>>());
			qpSeriesFeedListeners = Collections.synchronizedSet(new HashSet<WeakReference<CategoryFeedListener>>());
			qpUserContentListeners = Collections.synchronizedSet(new HashSet<WeakReference<UserContentListener>>());
			qpContentUpdateListeners = Collections.synchronizedSet(new HashSet<WeakReference<QpContentUpdateListener>>());
			pendingQpStopLibraryTasks = new ArrayList<WeakReference<Runnable>>();
			pendingQpStartLibraryTasks = new ArrayList<WeakReference<Runnable>>();
			
			// Created on the calling thread; from here on, notifications and library starts are
			// posted to it.
			uiThread = new Handler();
			SupportLog.setLocation(getFilesDir());
			SupportLog.startNewLog();
			// the logo fetcher reads the app, its resources and this folder from its first lookup
			// on (the cache monitor's weekly logo check included)
			ChannelLogoFetcher.initialize(getDir("ChannelLogos", MODE_PRIVATE), getResources(), this);
			
			// The web service comes first, then the data manager, whose setDataManager initializes
			// it with the service that now exists.
			initializeWebService(true);
			setDataManager(new PhoneDataManager(this));
	
			// The library starts only when VOD is on and storage is mounted read-write. Read-only
			// or absent storage only logs, and the library stays Stopped.
			checkExternalStorageState();
			if (!useVod()) {
				Log.e(TAG, "Turning off VoD");
			} else if (externalStorageAvailable && externalStorageWriteable) {
				startQpLibrary();
			} else {
				Log.e(TAG, "External storage must be available (" + externalStorageAvailable + ") and writeable (" + externalStorageWriteable + ")");
			}
	
			initialized = true;
		}
	}
	
	/**
	 * Sends the broadcast handled by the receiver registered in onCreate. A null or blank URL
	 * clears the matching override and its stored preference.
	 */
	public static void sendBroadcastUpdateServers(Context sender, String mraServerUrl, String epgServerUrl, String vodServerUrl, String openVideoServerUrl) {
		Intent updateServers = new Intent(ATTUverseApplication.ACTION_UPDATE_SERVERS);
		updateServers.putExtra(ATTUverseApplication.EXTRA_MRA_SERVER, mraServerUrl);
		updateServers.putExtra(ATTUverseApplication.EXTRA_EPG_SERVER, epgServerUrl);
		updateServers.putExtra(ATTUverseApplication.EXTRA_VOD_SERVER, vodServerUrl);
		updateServers.putExtra(ATTUverseApplication.EXTRA_QP_SERVER, openVideoServerUrl);
		sender.sendBroadcast(updateServers);
	}
	
	/**
	 * Maps the storage state to two flags: mounted sets both true, read-only sets only available,
	 * and any other state sets both false.
	 */
	private void checkExternalStorageState() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// Can read and write the media  
			externalStorageWriteable = true;
			externalStorageAvailable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// Can only read the media  
			externalStorageAvailable = true;
			externalStorageWriteable = false;
		} else {
			// Can't read or write
			externalStorageWriteable = false;
			externalStorageAvailable = false;
		}
	}

	@Override
	public void onTerminate() {
		// Receivers are unregistered first, so no server update can arrive during shutdown.
		unregisterReceiver(updateServersReceiver);
		unregisterReceiver(toggleLogcatReceiver);

		// Stops the library unless it is already Stopped; the null check covers a process that
		// never ran initialize.
		if (qpLibraryState != null && !qpLibraryState.equals(ATTUverseApplication.QpLibraryState.Stopped)) {
			ATTLibraryManager.stop();
		}
		
		ChannelLogoFetcher.getInstance().onTerminate();
		
		super.onTerminate();
	}
	
	
	/**
	 * Used by initializeWebService to bind when cacheKeepAlive is true, and by
	 * stopCacheMonitorService to unbind.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {
			// This is called when the connection with the service has been
			// established, giving us the service object we can use to
			// interact with the service.  Because we have bound to a explicit
			// service that we know is running in our own process, we can
			// cast its IBinder to a concrete class and directly access it.
			cacheMonitorService = ((CacheMonitorService.LocalBinder)service).getService();
		}

		public void onServiceDisconnected(ComponentName className) {
			// This is called when the connection with the service has been
			// unexpectedly disconnected.
			cacheMonitorService = null;
			isCacheMonitorServiceBound = false;
		}

	};
	
	public MRAWebServiceInterface getMRAWebService() {
		return webService;
	}
	
	/**
	 * Stores the service and, when it is non-null, configures it. Each call builds a fresh HTTP
	 * client with a thread-safe connection manager and passes the app URL, the client, the device
	 * id and the keep-alive flag to initialize. A null service is stored and then handed to the
	 * data manager as-is.
	 */
	public void setMRAWebService(MRAWebServiceInterface webService) {
		this.webService = webService;
		if (webService != null) {
			final String appUrl = getResources().getString(R.string.web_service_url);

			HttpParams params = new BasicHttpParams();
	        // Stale-connection checking is off, reads time out after 30 s, and socket buffers are
	        // 8192 bytes.
	        HttpConnectionParams.setStaleCheckingEnabled(params, false);
	        HttpConnectionParams.setSoTimeout(params, HTTP_TIMEOUT_MS);
	        HttpConnectionParams.setSocketBufferSize(params, 8192);
	        
	        // Sets the verifier on the shared default SSL socket factory, so it applies to every
	        // user of that factory in the process, not just this client.
	        SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	        
	        SchemeRegistry schemeRegistry = new SchemeRegistry();
	        // Plain HTTP on port 80 and HTTPS on port 443 are the only schemes registered.
	        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	        
	        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
			final DefaultHttpClient httpClient = new DefaultHttpClient(cm, params);
			this.webService.initialize(this, appUrl, httpClient, getDeviceId_2(), cacheKeepAlive);
		}
		
		// Re-initialize the data manager with the current web service.
		setDataManager(getDataManager());
	}
	
	/**
	 * Builds the Android/data, package name, files path under the external storage root and
	 * creates it if missing. Returns null only when storage is not mounted read-write. A failed
	 * mkdirs is logged, but the File is still returned.
	 */
	public File getExternalFilesDirPreAPIv8() {
		File ourExternalStorageDir;
		String ourExternalStoragePath;
		String state = Environment.getExternalStorageState();
	
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			ourExternalStorageDir = null;
		} else {
			File externalStorageDir = Environment.getExternalStorageDirectory();
			ourExternalStoragePath = externalStorageDir.getPath() + "/Android/data/" + getPackageName() + "/files";
			ourExternalStorageDir = new File(ourExternalStoragePath);
			if (!ourExternalStorageDir.exists()) {
				if (!ourExternalStorageDir.mkdirs()) {
					Log.e(TAG, "Could not create external storage dir at " + ourExternalStoragePath);
				}
			}
		}
		return ourExternalStorageDir;
	}
	/**
	 * Defaults to false when nothing has been stored.
	 */
	public boolean isExpiryNotified() {
		return getPrefs().getBoolean(PREF_EPISODE_EXPIRY, false);
	}
	
	public void setExpiryNotified(boolean expiryNotified) {
		setExpiryNotified(this, expiryNotified);
	}
	
	/**
	 * Static so code holding only a Context can set the flag without this instance.
	 */
	public static void setExpiryNotified(Context c, boolean expiryNotified) {
		Editor editor = getPrefs(c).edit();
		editor.putBoolean(PREF_EPISODE_EXPIRY, expiryNotified);
		editor.commit();
	}

	/**
	 * Null when never stored; setAuthToken(null) stores null, which removes the key.
	 */
	@Override
	public String getAuthToken() {
		SharedPreferences prefs = getPrefs();
		return prefs.getString(PREF_AUTH_TOKEN, PREF_AUTH_TOKEN_DEFAULT);
	}

	@Override
	public void setAuthToken(String authToken) {
		// Logs only whether the token is null, never its value.
		Log.d(TAG, "Setting auth token in shared prefs to null?: " + (authToken == null));
		SharedPreferences prefs = getPrefs();
		Editor editor = prefs.edit();
		editor.putString(PREF_AUTH_TOKEN, authToken);
		editor.commit();
	}

	@Override
	public String getMemberID() {
		SharedPreferences prefs = getPrefs();
		return prefs.getString(PREF_MEMBER_ID, PREF_MEMBER_ID_DEFAULT);
	}

	@Override
	public void setMemberID(String memberID) {
		SharedPreferences prefs = getPrefs();
		Editor editor = prefs.edit();
		editor.putString(PREF_MEMBER_ID, memberID);
		editor.commit();
	}

	/**
	 * Defaults to false; set after an MRA timeout so a later screen can show it.
	 */
	public boolean getDisplayTimeoutException() {
		return getPrefs().getBoolean(PREF_MRA_TIMEOUT_EXCEPTION_OCCURRED, false);
	}
	
	public void setDisplayTimeoutException(boolean value) {
		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_MRA_TIMEOUT_EXCEPTION_OCCURRED, value);
		editor.commit();
	}
	
	@Override
	public String getPassword() {
		SharedPreferences prefs = getPrefs();
		return prefs.getString(PREF_PASSWORD, PREF_PASSWORD_DEFAULT);
	}

	@Override
	public void setPassword(String password) {
		SharedPreferences prefs = getPrefs();
		Editor editor = prefs.edit();
		editor.putString(PREF_PASSWORD, password);
		editor.commit();
	}

	
	/**
	 * Initializes the given manager with the current webService on every call, which lets
	 * setMRAWebService keep the manager in step with service changes.
	 */
	public void setDataManager(DataManagerInterface dataManager) {
		this.dataManager = dataManager;
		if (dataManager != null) {
			this.dataManager.initialize(this, this.webService);
		}
	}
	
	
	public long getLastLogoUpdateTime() {
		// Falls back to PREF_LAST_LOGO_UPDATE_TIME_DEFUALT when no time has been stored.
		return getPrefs().getLong(PREF_LAST_LOGO_UPDATE_TIME, PREF_LAST_LOGO_UPDATE_TIME_DEFUALT);
	}
	
	public void setLastLogoUpdateTime(Long value) {
		SharedPreferences prefs = getPrefs();
		Editor editor = prefs.edit();
		editor.putLong(PREF_LAST_LOGO_UPDATE_TIME, value);
		editor.commit();
	}

	public String getEncodingProfile() {
		return getPrefs().getString(PREF_ENCODING_PROFILE, PREF_ENCODING_PROFILE_DEFAULT);
	}
	
	/**
	 * Reads the flag configureDevice sets. onCreate removed it, so it is false unless set in this
	 * process.
	 */
	public boolean isEncodingProfileUnknown() {
		Boolean isunknown = getPrefs().getBoolean(PREF_ENCODING_PROFILE_UNKNOWN, PREF_ENCODING_PROFILE_UNKNOWN_DEFAULT);
		Log.d(TAG, "DeviceControl.  IsEncodingProfileUnknown: " + isunknown);
		return isunknown;
		
	}
	
	public void setEncodingProfileUnknown(boolean isInError) {
		Log.d(TAG, "DeviceControl.  setEncodingProfileUnknown to: " + isInError);
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_ENCODING_PROFILE_UNKNOWN, isInError);
		editor.commit();	
	}

	/**
	 * Null stores null, which removes the key. getEncodingProfile then returns null, and the next
	 * startQpLibrary derives a profile again from the model table.
	 */
	public void setEncodingProfileHighRes(Boolean highRes) {
		
		String newValue;
		if (highRes == null) {
			newValue = null;
		} else if (highRes) {
			newValue = ATTLibraryManager.ENCODING_PROFILE_HIGH_RES;
		} else {
			newValue = ATTLibraryManager.ENCODING_PROFILE_LOW_RES;
		}
		
		setEncodingProfile(newValue);
	}

	public boolean isEncodingProfileHighRes() {
		// True only for the stored high-res profile; null or any other value gives false.
		String encodingProfile = getEncodingProfile();
		return encodingProfile != null && encodingProfile.equals(ATTLibraryManager.ENCODING_PROFILE_HIGH_RES);
	}
	
	public void setEncodingProfile(String newValue) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(PREF_ENCODING_PROFILE, newValue);
		editor.commit();
	}
	
	public HashMap<String, String> getDeviceModelToEncodingProfile() {
		return deviceModelToEncodingProfile;
	}
	
	/**
	 * A new entry affects startQpLibrary only while no profile is stored, since a stored profile
	 * is used as-is.
	 */
	public void setDeviceModelToEncodingProfile(String model, String encodingProfile) {
		deviceModelToEncodingProfile.put(model, encodingProfile);
	}

	public String getDeviceId_2() {
		return deviceId;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public boolean isInitialized() {
		return initialized;
	}
	
	@Override
	public DataManagerInterface getDataManager() {
		return dataManager;
	}
	
	/**
	 * Mode 0 is MODE_PRIVATE. Every setting in this class shares the file named by UVERSE_PREFS.
	 */
	public static SharedPreferences getPrefs(Context c) {
		return c.getSharedPreferences(UVERSE_PREFS, 0);
	}

	private SharedPreferences getPrefs() {
		return getPrefs(this);
	}
	
	@Override
	public void setUserFlags(User u) {
		// Persists the user only; unlike setUser, it never restarts the library.
		encodeBase64ObjectToPrefs(PREF_USER, u);
	}
	@Override
	public void setUser(User u) {
		// Persists the user and, once initialize has run, restarts the library under the lock when
		// the user is non-null and a member id is stored. setMemberID therefore has to come before
		// setUser for the restart to happen.
		encodeBase64ObjectToPrefs(PREF_USER, u);
		String memberId = getMemberID();
		if (initialized) {
			Log.d(TAG, "SetUser: Library State Lock check");
			synchronized (qpLibraryStateLock) {
				if (u != null && memberId != null && memberId.length() > 0) {
					Log.d(TAG, "SetUser: Library attempting to restart");
					restartQpLibrary();
				}
			}
		}
	}
	
	@Override
	public User getUser_2() {
		// Null when nothing is stored or the stored data cannot be decoded.
		return (User)decodeBase64ObjectFromPrefs(PREF_USER);
	}	
	@Override
	public String getChannelImageUrl() {
		return getPrefs().getString(PREF_CHANNEL_IMAGE_URL, null);
	}
	
	@Override
	public void setChannelImageUrl(String url) {
		Editor editor = getPrefs().edit();
		editor.putString(PREF_CHANNEL_IMAGE_URL, url);
		editor.commit();
	}
	
	public KeepUntil getKeepUntil() {
		// Falls back to SpaceIsNeeded when nothing is stored or decoding fails.
		return (KeepUntil)decodeBase64ObjectFromPrefs(PREF_KEEP_UNTIL, KeepUntil.SpaceIsNeeded);
	}
	
	public void setKeepUntil(KeepUntil value) {
		encodeBase64ObjectToPrefs(PREF_KEEP_UNTIL, value);
	}
	
	public TimeDomain getTimeDomain() {
		// Falls back to CanonicalTime when nothing is stored or decoding fails.
		return (TimeDomain)decodeBase64ObjectFromPrefs(PREF_TIME_DOMAIN, TimeDomain.CanonicalTime);
	}
	
	public void setTimeDomain(TimeDomain value) {
		encodeBase64ObjectToPrefs(PREF_TIME_DOMAIN, value);
	}
	
	@Override
	public Boolean getLastLoginRejected() {
		// Defaults to true, so before any login attempt the last login counts as rejected.
		return getPrefs().getBoolean(PREF_LAST_LOGIN_REJECTED, true);
	}
	
	@Override
	public void setLastLoginRejected(Boolean value) {
		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_LAST_LOGIN_REJECTED, value);
		editor.commit();
	}
	
	@Override
	public Boolean isCellularStreamingAllowed()
	{
		// Defaults to true; startQpLibrary copies this value into the library's cellular-streaming
		// property.
		Boolean allow = getPrefs().getBoolean(PREF_CELLULAR_STREAMING, true);
		Log.d(TAG, "is Cellular Streaming Allowed. " + allow);
		return allow;
	}
	
	@Override
	public Boolean isLoggedIn()
	{
		// Defaults to false when no login status has been stored.
		Boolean allow = getPrefs().getBoolean(PREF_LOGIN_STATUS, false);
		Log.d(TAG, "Get LoggedIn Status. " + allow);
		return allow;
	}
	
	@Override
	public void setLoggedIn(Boolean value) {
		Log.d(TAG, "Set LoggedIn Status: " + value);
		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_LOGIN_STATUS, value);
		editor.commit();
	}
	
	@Override
	public Boolean getTemporaryLocalVODEnabledSetting() {
		// Defaults to false when nothing has been stored.
		Boolean allow = getPrefs().getBoolean(PREF_TEMP_LOCAL_ACCOUNT_VOD_ENABLED, false);
		Log.d(TAG, "Get Temporary Local Account VOD Enabled Status. " + allow);
		return allow;
	}
	
	@Override
	public void setTemporaryLocalAccountVODEnabled(Boolean value) {
		Log.d(TAG, "Set Temporary Local Account VOD Enabled Status: " + value);
		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_TEMP_LOCAL_ACCOUNT_VOD_ENABLED, value);
		editor.commit();
	}

	@Override
	public void setAllowCellularStreaming(Boolean value)
	{
		Log.d(TAG, "Set Cellular Streaming: " + value);

		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_CELLULAR_STREAMING, value);
		editor.commit();
	}
		
	
	@Override
	public Boolean isCellularDownloadsAllowed()
	{
		// Defaults to true; startQpLibrary copies this value into the library's cellular-download
		// property.
		Boolean allow = getPrefs().getBoolean(PREF_CELLULAR_DOWNLOADING, true);
		Log.d(TAG, "is Cellular Downloading Allowed. " + allow);

		return allow;
	}
	@Override
	public void setAllowCellularDownloads(Boolean value)
	{
		Log.d(TAG, "Set Cellular Downloading: " + value);

		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_CELLULAR_DOWNLOADING, value);
		editor.commit();
	}
	
	public Boolean getWarnCellularEachUsage()
	{
		// True only for exactly 1, which is also the default when nothing is stored.
		Long ev = getPrefs().getLong(PREF_WARN_CELLULAR_USAGE, 1);
		Log.d(TAG, "get Warn Cellular Each Usage. " + ev);

		if(ev == 1)
			return true;
		else
			return false;
		
	}
	
	public Boolean getWarnCellularOnceADay()
	{
		//0: warning disabled
		//1: warn on each usage
		//>1: warn once a day
		Long ev = getPrefs().getLong(PREF_WARN_CELLULAR_USAGE, 1);
		Log.d(TAG, "get Warn Cellular Once A Day. " + ev);

		if(ev > 1)
			return true;
		else
			return false;
		
	}
	
	public Boolean getWarnCellularOnceADayExpired()
	{
		// Returns false only in once-a-day mode with a prompt timestamp inside the last 86400000
		// ms (24 hours). Example: prompted at T, asked at T+1h gives false; asked at T+25h gives
		// true; a cleared timestamp of 0 gives true.
		if (getWarnCellularOnceADay() && getWarnCellularUsagePromptTimestamp() > System.currentTimeMillis() - 86400000)
		{
			Log.d(TAG, "getWarnCellularOnceADay has Expired.");

			return false;
		}
		
		Log.d(TAG, "getWarnCellularOnceADay has NOT Expired.");

		return true;
	}

	
	
	
	
	
	public Long getWarnCellularUsage() {
		
		
		// Defaults to 1. startQpLibrary maps any value above 0 to asking before downloading.
		Long ev = getPrefs().getLong(PREF_WARN_CELLULAR_USAGE, 1);
		Log.d(TAG, "get Warn Cellular Usage. " + ev);

		return ev;
	}
	
	public void setWarnCellularUsage(Long value) {
		Log.d(TAG, "Set Warn Cellular Usage: " + value);

		Editor editor = getPrefs().edit();
		editor.putLong(PREF_WARN_CELLULAR_USAGE, value);
		editor.commit();
	}

	
	public Long getWarnCellularUsagePromptTimestamp() {
		
		Long ev = getPrefs().getLong(PREF_WARN_CELLULAR_USAGE_PROMPT_TIMESTAMP, 0);
		Log.d(TAG, "get Warn Cellular Usage Prompt Timestamp. " + ev);
		return ev;
	}
	
	public void setWarnCellularUsagePromptTimestamp() {
		// Wall-clock time, compared by getWarnCellularOnceADayExpired against the current time
		// minus 24 hours.
		Long value = System.currentTimeMillis();
		Log.d(TAG, "Set Warn Cellular Usage Prompt Timestamp: " + value);
		Editor editor = getPrefs().edit();
		editor.putLong(PREF_WARN_CELLULAR_USAGE_PROMPT_TIMESTAMP, value);
		editor.commit();
	}
	
	public void clearWarnCellularUsagePromptTimestamp() {
		// Storing 0 makes the once-a-day window count as expired on the next check.
		Long value = 0L;
		Log.d(TAG, "Clear Warn Cellular Usage Prompt Timestamp: " + value);
		Editor editor = getPrefs().edit();
		editor.putLong(PREF_WARN_CELLULAR_USAGE_PROMPT_TIMESTAMP, value);
		editor.commit();
	}
	
	public int getWarnCellularUsagePromptSelection() {
		
		
		int ev = getPrefs().getInt(PREF_WARN_CELLULAR_USAGE_PROMPT_SELECTION, 0);
		Log.d(TAG, "get Warn Cellular Usage Prompt Selection. " + ev);
		return ev;
	}
	
	public void setWarnCellularUsagePromptSelection(int value) {
		// Any value other than 1 is stored as 0, so 2 or -1 both become 0.
		if(value != 1)
			value = 0; 
		Log.d(TAG, "Set Warn Cellular Usage Prompt Selection: " + value);

		Editor editor = getPrefs().edit();
		editor.putInt(PREF_WARN_CELLULAR_USAGE_PROMPT_SELECTION, value);
		editor.commit();
	}
	@Override
	public String getSearchCategories()
	{
		// Returns the default string "111" when nothing has been stored.
		String sv = getPrefs().getString(PREF_SEARCH_CATEGORIES, "111");
		Log.d(TAG, "GetPrefSearchCategories. Cat: " + sv);

		return sv;
	}
	
	@Override
	public void setSearchCategories(String searchCat)
	{
		Log.d(TAG, "SetPrefSearchCategories. Cat: " + searchCat);

		Editor editor = getPrefs().edit();
		editor.putString(PREF_SEARCH_CATEGORIES, searchCat);
		editor.commit();
	}
	public String getOpenVideoServer() {
		// Falls back to the production URL resource. startQpLibrary compares the result with the
		// test URL resource to pick the server environment.
		String openVideoServerUrl = getPrefs().getString(PREF_OPENVIDEO_SERVER, getResources().getString(R.string.openvideo_server_production_url));
		Log.d(TAG, "GetOpenVideoServerURL: " + openVideoServerUrl);
		return openVideoServerUrl;
	}
	
	public void setOpenVideoServer(String openVideoServerUrl) {
		Log.d(TAG, "SetOpenVideoServer. " + openVideoServerUrl);
		Editor editor = getPrefs().edit();
		editor.putString(PREF_OPENVIDEO_SERVER, openVideoServerUrl);

		editor.commit();
	}
	
	public Boolean isVODLibraryDownloadableVisible() {
		// Filter defaults: downloadable shown true, streamable false, all shows false.
		Boolean allow = getPrefs().getBoolean(PREF_VOD_LIBRARY_FILTER_DOWNLOADABLE, true);
		Log.d(TAG, "is VOD Library Downloadable Shows Visible: " + allow);
		return allow;
	}
	
	public void setVODLibraryDownloadable(Boolean value) {
		Log.d(TAG, "Set VOD Library Downloadable Shows Visible: " + value);
		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_VOD_LIBRARY_FILTER_DOWNLOADABLE, value);
		editor.commit();
	}

	public Boolean isVODLibraryStreamableVisible() {
		Boolean allow = getPrefs().getBoolean(PREF_VOD_LIBRARY_FILTER_STREAMABLE, false);
		Log.d(TAG, "is VOD Library Streamable Shows Visible: " + allow);

		return allow;
	}
	
	public void setVODLibraryStreamable(Boolean value) {
		Log.d(TAG, "Set VOD Library Streamable Shows Visible: " + value);

		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_VOD_LIBRARY_FILTER_STREAMABLE, value);
		editor.commit();
	}
	public Boolean isVODLibraryAllShowsVisible() {
		Boolean allow = getPrefs().getBoolean(PREF_VOD_LIBRARY_FILTER_PACKAGE, false);
		Log.d(TAG, "is VOD Library All Shows Visible: " + allow);
		return allow;
	}
	
	public void setVODLibraryAllShowsVisible(Boolean value) {
		Log.d(TAG, "Set VOD Library All Shows Visible: " + value);

		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_VOD_LIBRARY_FILTER_PACKAGE, value);
		editor.commit();
	}
	
	public void setIsAllowedStatus(Integer value)
	{
		isAllowedForDownloadSet = value;
	}
	
	public Integer getIsAllowedStatus()
	{
		return isAllowedForDownloadSet;
	}
	
	public Boolean getSubscribeVODEnabled() {
		// Example: setSubscribeVODAttempted at T stores T+300000. A read at T+100000 returns
		// false; a read at T+300001 resets both keys and returns true. Defaults to true when
		// nothing is stored.
		Boolean subscribe = getPrefs().getBoolean(PREF_SUBSCRIBE_VOD_ENABLED, true);
		Long timestamp = getPrefs().getLong(PREF_SUBSCRIBE_VOD_ENABLED_TIMESTAMP, 0L);
		Log.d(TAG, "Get Subscribe VOD Enabled: " + subscribe);

		if(subscribe==false)
		{
			if (System.currentTimeMillis() > timestamp) {
				Log.d(TAG, "SubscribeVODAttempted but timestamp expired.  Enable to allow system to try again.");
				Editor editor = getPrefs().edit();
				editor.putBoolean(PREF_SUBSCRIBE_VOD_ENABLED, true);
				editor.putLong(PREF_SUBSCRIBE_VOD_ENABLED_TIMESTAMP, 0L);
				editor.commit();
				subscribe = true;
			}
			else
			{
				Log.d(TAG, "SubscribeVODAttempted but timestamp has NOT expired. Timestamp expiration: " + timestamp +" Current Timestamp: " + System.currentTimeMillis() + "Difference: " + (timestamp - System.currentTimeMillis()));
			}
			
		}
		
		return subscribe;
	}
	
	public void setSubscribeVODAttempted() {
		
		// Blocks further attempts for 5 × 60 × 1000 = 300000 ms, five minutes.
		Long timestamp = System.currentTimeMillis() + 5 * 60 * 1000;
		Log.d(TAG, "Subscribe VOD Attempted. Disable Setting. Timestamp expiration: " + timestamp +" Current Timestamp: " + System.currentTimeMillis() + "Difference: " + (timestamp - System.currentTimeMillis()));

		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_SUBSCRIBE_VOD_ENABLED, false);
		editor.putLong(PREF_SUBSCRIBE_VOD_ENABLED_TIMESTAMP, timestamp);

		editor.commit();
	}
	
	public void setSubscribeVODEnabled() {
		// Re-enables without clearing the timestamp; getSubscribeVODEnabled reads the timestamp
		// only while disabled.
		Log.d(TAG, "Subscribe VOD. Reenable Setting");

		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_SUBSCRIBE_VOD_ENABLED, true);
		editor.commit();
	}
	
	@Override
	public AuthenticationException getLastLoginException() {
		// A new default exception is built on every call and returned when nothing is stored or
		// decoding fails.
		AuthenticationException temp = new AuthenticationException("Default Authentication Exception.");
		return (AuthenticationException)decodeBase64ObjectFromPrefs(PREF_LAST_LOGIN_EXCEPTION, temp);
	}
	@Override
	public void setLastLoginException(AuthenticationException value) {
		encodeBase64ObjectToPrefs(PREF_LAST_LOGIN_EXCEPTION, value);
	}
	
	public FirstRun getFirstRun() {
		// Falls back to FirstRun.Any when nothing is stored or decoding fails.
		return (FirstRun)decodeBase64ObjectFromPrefs(PREF_FIRST_RUN, FirstRun.Any);
	}

	public void setFirstRun(FirstRun value) {
		encodeBase64ObjectToPrefs(PREF_FIRST_RUN, value);
	}
	
	public boolean getForceUpdateFinished() {
		// Defaults to false when nothing has been stored.
		return getPrefs().getBoolean(PREF_FORCE_UPDATE_FINISHED, false);
	}
	
	public void setForceUpdateFinished(boolean value) {
		Editor editor = getPrefs().edit();
		editor.putBoolean(PREF_FORCE_UPDATE_FINISHED, value);
		editor.commit();
	}
	
	public Integer getEndRecording() {
		// Defaults to 0 when nothing has been stored.
		return getPrefs().getInt(PREF_END_RECORDING, 0);
	}
	
	public void setEndRecording(Integer value) {
		Editor editor = getPrefs().edit();
		editor.putInt(PREF_END_RECORDING, value);
		editor.commit();
	}

	@Override
	public SimpleTimeZone getTimeZone() {
		// Null when no zone has been stored; initializeWebService then leaves the date helpers
		// unchanged.
		return (SimpleTimeZone) decodeBase64ObjectFromPrefs(PREF_TIME_ZONE);
	}

	@Override
	public void setTimeZone(SimpleTimeZone tz) {
		Log.i(TAG, "Setting Preferences time zone to " + tz);
		// Persisted first, so initializeWebService applies the same zone on the next launch.
		encodeBase64ObjectToPrefs(PREF_TIME_ZONE, tz);
		FormatDate.setTimeZone(tz);
		// the shared data layer (LiveDataManager, EPGQueryManager) names and reads the day files
		// in FormatDateUtils' zone
		FormatDateUtils.setTimeZone(tz);
	}

	public boolean isExternalStorageAvailable() {
		// Re-reads the storage state on every call instead of using the snapshot taken in
		// initialize.
		checkExternalStorageState();
		return externalStorageAvailable;
	}

	public boolean isExternalStorageWriteable() {
		checkExternalStorageState();
		return externalStorageWriteable;
	}

	private Object decodeBase64ObjectFromPrefs(String prefName) {
		return decodeBase64ObjectFromPrefs(prefName, null);
	}
	
	private Object decodeBase64ObjectFromPrefs(String prefName, Object def) {
		// An absent key reads back as empty data. Both empty data and data that fails to decode
		// return def, and decode failures are logged.
		final String data = getPrefs().getString(prefName, "");
		Object o = null;
		
		if (data.equals("")) {
			Log.d(TAG, "Getting " + prefName + " in shared prefs, is null - empty data");
			o = def;
		} else {
			try {
				o = Base64.decodeToObject(data);
			} catch (ClassNotFoundException e) {
				Log.w(TAG, "Failed to decode " + prefName, e);
				o = def;
			} catch (IOException e) {
				Log.w(TAG, "Failed to decode " + prefName, e);
				o = def;
			}
		}

		return o;
	}
	
	/**
	 * Serializes and Base64-encodes the object. A null object or a failed encode removes the key,
	 * so the next read returns that getter's default.
	 */
	private void encodeBase64ObjectToPrefs(String prefName, Serializable object) {
		String encoded = null;
		
		try {
			if (object != null) {
				encoded = Base64.encodeObject(object);
			} else {
				Log.i(TAG, "Encoded object was null " + prefName);
			}
		} catch (Exception e) {
			Log.w(TAG, "Failed to encode " + prefName, e);
		}
		
		Editor editor = getPrefs().edit();
		if (encoded != null) {
			editor.putString(prefName, encoded);
		} else {
			editor.remove(prefName);
		}
		editor.commit();
	}
	
	private static <T> void removeListener(Set<WeakReference<T>> listeners, T listener) {
		// a new WeakReference never equals the stored one, so match on what each one holds
		synchronized (listeners) {
			for (Iterator<WeakReference<T>> it = listeners.iterator(); it.hasNext();) {
				if (it.next().get() == listener) {
					it.remove();
				}
			}
		}
	}
	
	public void addQPDownloadListener(DownloadListener listener) {
		// WeakReference keeps Object identity equality, so adding the same listener twice stores
		// two entries and it is then notified twice per event.
		qpDownloadListeners.add(new WeakReference<DownloadListener>(listener));

		Log.d(TAG, "addQPDL Call.  Count: " + qpDownloadListeners.size() + " SWV");

	}
	
	public void removeQPDownloadListener(DownloadListener listener) {
		// Removes by referent identity through removeListener, since a new WeakReference would
		// never match the stored one.
		removeListener(qpDownloadListeners, listener);

		Log.d(TAG, "removeQPDL Call.  Count: " + qpDownloadListeners.size() + " SWV");

	}
	
	public void addQPLibraryListener(LibraryListener listener) {
		qpLibraryListeners.add(new WeakReference<LibraryListener>(listener));
	}
	
	public void removeQPLibraryListener(LibraryListener listener) {
		removeListener(qpLibraryListeners, listener);
	}
	
	public void addQPPlayerListener(PlayerListener listener) {
		qpPlayerListeners.add(new WeakReference<PlayerListener>(listener));
	}
	
	public void removeQPPlayerListener(PlayerListener listener) {
		removeListener(qpPlayerListeners, listener);
	}
	
	public void addQPCatalogListener(CatalogListener listener) {
		qpCatalogListeners.add(new WeakReference<CatalogListener>(listener));
	}
	
	public void removeQPCatalogListener(CatalogListener listener) {
		removeListener(qpCatalogListeners, listener);
	}
	
	public void addQPSeriesFeedListener(CategoryFeedListener listener) {
		qpSeriesFeedListeners.add(new WeakReference<CategoryFeedListener>(listener));
	}
	
	public void removeQPSeriesFeedListener(CategoryFeedListener listener) {
		removeListener(qpSeriesFeedListeners, listener);
	}
	
	public void addQPUserContentListener(UserContentListener listener) {
		qpUserContentListeners.add(new WeakReference<UserContentListener>(listener));
	}
	
	public void removeQPUserContentListener(UserContentListener listener) {
		removeListener(qpUserContentListeners, listener);
	}
	
	public void addQPContentUpdateListener(QpContentUpdateListener listener) {
		qpContentUpdateListeners.add(new WeakReference<QpContentUpdateListener>(listener));
	}
	
	public void removeQPContentUpdateListener(QpContentUpdateListener listener) {
		removeListener(qpContentUpdateListeners, listener);
	}
	
	public void notifyQpContentUpdate() {
		// Needs initialize to have run, because it reads qpLibraryState and the master listener.
		// VodState is refreshed only while Running; then the fan-out is posted to the UI Handler.
		if(qpLibraryState.equals(QpLibraryState.Running))
		{
			VodState.get().refresh(this);
		}
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				qpContentUpdateMasterListener.onQpContentUpdate();
			}
		};
		
		if (uiThread != null) {
			uiThread.post(runner);
		} else {
			runner.run();
		}
	}
	
	public boolean isQpLibraryStarted() {
		// Same test as isQpLibraryRunning: true only in Running, not while Starting or Stopping.
		return qpLibraryState.equals(QpLibraryState.Running);
	}
	
	/**
	 * MD5 of the bytes as lowercase hex. Bytes below 0x10 get a leading zero, so each byte gives
	 * two characters and 16 bytes give 32. Returns an empty string if MD5 is unavailable.
	 */
	public static String getHexString(byte[] b) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(b);
			byte messageDigest[] = digest.digest();
			StringBuffer hexString = new StringBuffer();
			for (int i=0; i<messageDigest.length; i++) {
				if ((messageDigest[i] & 0xff) < 0x10) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "No MD5 algorithm!", e);
		}
		return "";
	}
	
	/**
	 * Delegates to md5digestold and logs the input and the output.
	 */
	public String md5digest(String message) {
		message.getBytes();
		Log.d(TAG, "MD5 Digest input: " + message);
		String md5hash = md5digestold(message);
		Log.d(TAG, "MD5 Digest output: " + md5hash);
		return md5hash;
	}
	
	/**
	 * getBytes uses the platform default charset. Each digest byte goes through %x and the result
	 * is upper-cased; null comes back if MD5 is unavailable. This output is the device id and the
	 * library user id, so changing the format changes both identities.
	 */
	public String md5digestold(String message) {
		byte[] input;
		try {
			input = message.getBytes();
			MessageDigest md5 = MessageDigest.getInstance("md5");
			byte[] digest = md5.digest(input);
			StringBuilder hexValue = new StringBuilder();
			for (byte b : digest) {
				hexValue.append(String.format("%x", b));
			}
			return hexValue.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			Log.d(TAG, "Error computing md5 hash", e);
		}

		return null;
	}
	
	public void startQpLibrary() {
		Log.stackTrace(TAG + "!!!!!!!!", "startQpLibrary");
		// Posts the start to the UI Handler, or runs it inline before initialize has set the
		// Handler, and returns before the library starts. Under the lock it does nothing unless a
		// member id and a user are stored; otherwise it sets Starting, pushes properties and calls
		// start. Running arrives later through onLibraryStarted.
		Runnable start = new Runnable() {
			@Override
			public void run() {
				synchronized (qpLibraryStateLock) {
					Log.d(TAG, "Start Qp Library.");
					// Cleared even when no member id is found and the library does not start.
					VodState.get().clearDownloadQueue();
					String memberId = getMemberID();
					User user = getUser_2();
					if (memberId == null || memberId.length() == 0 || user == null) {
						Log.d(TAG, "no member id - not starting library");
					} else {
										
						// The library user id is the MD5 of the member id, never the member id
						// itself.
						String qpUserName = md5digest(memberId);
	        			qpLibraryState = QpLibraryState.Starting;
	        			String encodingProfile = getEncodingProfile();

		        		String userName = qpUserName;
	        			
	        			Log.d(TAG, "username md5 digest: '" + userName + "'");
	        			
	        			if(user.isMasterAccount())
	        				ATTLibraryManager.setProperty(ATTPropertyKeys.KEY_IS_MASTER_ACCOUNT, "y");
	        			else
	        				ATTLibraryManager.setProperty(ATTPropertyKeys.KEY_IS_MASTER_ACCOUNT, "n");
	        			
	        			ATTLibraryManager.setProperty(ATTPropertyKeys.KEY_TOKEN_RETRIEVER_CLASS_NAME, MRAVODTokenRetriever.class.getName());

	        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_NOTIFICATION_LISTENER_CLASS_NAME, BaseNotificationListener.class.getName());
	        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_DEVICE_ID, getDeviceId_2());

	        			// Called twice; the first call may create the directory.
	        			if(getExternalFilesDirPreAPIv8() != null)
	        				ATTLibraryManager.setProperty(ATTLibraryManager.KEY_FILE_STORAGE_PATH, getExternalFilesDirPreAPIv8().getAbsolutePath());
	        			else
	        			{
	        				Log.w(TAG, "SD Card Not Detected on Startup.  Key File Storage Path not set.");
	        			}
	        			
	        			// Library logging is always turned off.
	        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_LOGGING_ENABLED, Boolean.FALSE.toString());
	        			
	        			// The first start on a device takes the profile from the model table, or
	        			// low-res if the model is unknown, and stores it. Later starts reuse it
	        			// unless configureDevice or setEncodingProfileHighRes(null) changes it.
	        			if (encodingProfile == null) {
	        				//attempt to determine encoding profile by model
	        				String model = Build.MODEL.trim();
	        				Log.d(TAG, "Device model: " + model);
	        				String divinedEncodingProfile = deviceModelToEncodingProfile.get(model);
	        				if (divinedEncodingProfile != null) {
	        					Log.d(TAG, "Known encoding profile: " + divinedEncodingProfile);
	        					setEncodingProfile(divinedEncodingProfile);
	        				} else {
	        					// Unknown device: default to low-resolution mode.
	        					Log.d(TAG, "Unknown encoding profile, defaulting to LOW_RES");
	        					setEncodingProfileHighRes(false);
	        				}
	        				encodingProfile = getEncodingProfile();
	        			}
	        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ENCODING_PROFILE_ID, encodingProfile);
	        			
	        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_USER_ID, userName);
	        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ALLOW_DOWNLOAD_OVER_WIFI, Boolean.TRUE.toString());
	        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ALLOW_DOWNLOAD_OVER_CELLULAR, isCellularDownloadsAllowed().toString());
	        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ALLOW_STREAMING_OVER_WIFI, Boolean.TRUE.toString());
	        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ALLOW_STREAMING_OVER_CELLULAR, isCellularStreamingAllowed().toString());
	        			// A warning value of 0 gives false; 1 and anything above 1 give true.
	        			if (getWarnCellularUsage() > 0) {
		        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ASK_UI_BEFORE_DOWNLOADING, Boolean.TRUE.toString());
	        			} else {
		        			ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ASK_UI_BEFORE_DOWNLOADING, Boolean.FALSE.toString());
	        			}
	        			
						// Start the library!
						Log.d(TAG, "Starting QP ATTLibraryManager with memberID " + memberId + " pointing to OpenVideoServer: " + getOpenVideoServer());
						
						// Exact string match against the test URL resource. Any other value,
						// including a custom server, starts with the production server properties.
						if(getOpenVideoServer().equals(getResources().getString(R.string.openvideo_server_test_url)))
						{
							Log.d(TAG,"Starting QP Library with QP Sit (Test) Environment");
							ATTLibraryManager.start(ATTUverseApplication.this, new ServerPropertyIds(R.string.openvideo_server_test_url), qpLibraryMasterListener);
						}
						else
						{
							Log.d(TAG,"Starting QP Library with QP Production Environment");
							ATTLibraryManager.start(ATTUverseApplication.this, new ServerPropertyIds(R.string.openvideo_server_production_url), qpLibraryMasterListener);
						}
							
						// Master listeners are set after start; all events then pass through them
						// to the weak listener sets.
						CatalogBrowser.setListener(qpCatalogMasterListener);
						DownloadManager.setListener(qpDownloadMasterListener);
						Player.setListener(qpPlayerMasterListener);
						CategoryFeedManager.setListener(qpSeriesFeedMasterListener);
						UserContentManager.setListener(qpUserContentMasterListener);
					}
				}
			}
		};
		
		if (uiThread != null) {
			uiThread.post(start);
		} else {
			start.run();
		}
	}
	
	@Override
	public void stopQpLibrary(final boolean stopService) {
		Log.d(TAG, "attempting to stop QP Library");
		synchronized (qpLibraryStateLock) {
			Log.d(TAG, "StopQPLibrary, past State Lock.");
			if (qpLibraryState != null) {
				switch (qpLibraryState) {
				case Stopped:
				case Stopping:
				case Failed:
					break;
				default:
        			runOnQpLibraryStart(new Runnable() {
        				@Override
        				public void run() {
        					Log.d(TAG, "stopping QP Library");
        					ATTLibraryManager.stop(stopService);
        				}
        			});
				}
			}
		}
	}
	
	public void restartQpLibrary() {
		// Restarts according to the current state under the lock. Trace from Running:
		// stopQpLibrary sees Running and stops at once, the state becomes Stopping, the recursive
		// call takes the Stopping branch and queues startQpLibrary, and onLibraryStopped later
		// runs that task.
		Log.stackTrace(TAG + "!!!!!!!!", "restartQpLibrary");
		synchronized (qpLibraryStateLock) {
			switch (qpLibraryState) {
			case Stopped:
			case Failed:
				Log.d(TAG, "Starting QP Library from restartQpLibrary in Stopped or Failed state");
				startQpLibrary();
				break;
			case Starting:
				// While Starting, the restart is queued and re-evaluated once onLibraryStarted has
				// set Running, which leads to the stop-then-start path.
				runOnQpLibraryStart(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "Restarting QP Library from restartQpLibrary in Starting State");
						restartQpLibrary();
					}
				});
				break;
			case Running:
				Log.d(TAG, "Stopping QP Library from restartQpLibrary in Running State");
				stopQpLibrary(true);
				// Set here rather than by stopQpLibrary, so the recursive call below takes the
				// Stopping branch.
				qpLibraryState = QpLibraryState.Stopping;
				restartQpLibrary();
				break;
			case Stopping:
				runOnQpLibraryStop(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "Starting QP Library from restartQpLibrary in Stopping State");
						startQpLibrary();
					}
				});
				break;
			}
		}
	}
	
	/**
	 * The subclass field strongly holds the task for as long as the reference object stays in a
	 * pending list, so get() in onLibraryStarted and onLibraryStopped returns non-null for every
	 * queued task, including anonymous Runnables nobody else holds.
	 */
	private static WeakReference<Runnable> heldTaskRef(final Runnable runnable) {
		// the reference keeps the task reachable until the pending list is cleared
		return new WeakReference<Runnable>(runnable) {
			@SuppressWarnings("unused")
			private final Runnable task = runnable;
		};
	}
	
	public void runOnQpLibraryStop(Runnable runnable) {
		// In Stopped or Failed the task runs at once, after the lock is released; in other states
		// it is queued until onLibraryStopped.
		boolean goAhead = false;
		synchronized (qpLibraryStateLock) {
			if (qpLibraryState.equals(QpLibraryState.Stopped) || qpLibraryState.equals(QpLibraryState.Failed)) {
				goAhead=true;
			} else {
				pendingQpStopLibraryTasks.add(heldTaskRef(runnable));
			}
		}
		if (goAhead) {
			runnable.run();
		}
	}
	
	public void runOnQpLibraryStart(Runnable runnable) {
		// Running runs the task at once, outside the lock. Starting queues it. Failed queues it
		// and requests a start when a member id is stored. Stopped and Stopping have no case, so
		// there the task is neither run nor queued.
		Log.stackTrace(TAG + "!!!!!!!!", "runOnQpLibraryStart");
		String memberId = getMemberID();
		// Read before taking the lock; startQpLibrary re-checks the member id and user itself.
		boolean qpLibraryWillStart = memberId != null && memberId.length() > 0;
		boolean goAhead = false;
		synchronized (qpLibraryStateLock) {
			switch (qpLibraryState) {
			case Starting:
				pendingQpStartLibraryTasks.add(heldTaskRef(runnable));
				break;
			case Running:
				goAhead = true;
				break;
			case Failed:
				pendingQpStartLibraryTasks.add(heldTaskRef(runnable));
				if (qpLibraryWillStart) {
					Log.d(TAG, "runOnQPLibraryStart.  Start QP Library");
					startQpLibrary();
				}
				break;
			}
		}
		if (goAhead) {
			runnable.run();
		}
	}
	
	public boolean isQpLibraryRunning() {
		return qpLibraryState.equals(QpLibraryState.Running);
	}
	
	/**
	 * Callback that cleanAndNotifyListeners uses to call one event method on one listener.
	 */
	private interface ListenerNotifier<T> {
		public void notifyListener(T listener);
	}
	
	/**
	 * Walks the set while holding its own monitor, which is the mutex a
	 * Collections.synchronizedSet uses. Each live listener's call is posted to the UI Handler, or
	 * made directly before initialize. Null and cleared references are removed. The posted
	 * Runnable holds the listener strongly until it runs, and calls run in posting order after the
	 * lock is released.
	 */
	private <T> void cleanAndNotifyListeners(Iterable<WeakReference<T>> listeners, final ListenerNotifier<T> notifier) {
		Iterator<WeakReference<T>> iter;
		synchronized (listeners) {
			iter = listeners.iterator();
			while (iter.hasNext()) {
				WeakReference<T> ref = iter.next();
				if (ref != null) {
					final T listener = ref.get();
					if (listener != null) {
						if (uiThread == null) {
							Log.w(TAG, "UI thread handler is null, notifying listener on current thread");
							notifier.notifyListener(listener);
						} else {
							uiThread.post(new Runnable() {
								@Override
								public void run() {
									notifier.notifyListener(listener);
								}
							});
						}
						
						continue;
					}
				}
				
				iter.remove();
			}
		}
	}

	public boolean isAirplaneMode() {
		// Reads the system airplane-mode setting, treating an absent value as 0 and only 1 as on.
		return Settings.System.getInt(this.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}
	
	@Override
	public CacheMonitorService getCacheMonitorService() {
		return cacheMonitorService;
	}
	@Override
	public void startCacheMonitorService(int keepAliveInterval, boolean forceUpdate) {
		// Starts the service rather than binding it, passing the keep-alive interval and
		// force-update extras.
		Intent startService = new Intent(this, CacheMonitorService.class);
		startService.putExtra("CacheKeepAliveInterval", keepAliveInterval);
		startService.putExtra("ForceUpdate", forceUpdate);
		startService(startService);
	}

	@Override
	public void stopCacheMonitorService() {
		// Unbind errors are logged and ignored; stopService is always called afterwards.
		if (isCacheMonitorServiceBound) {
			try {
				unbindService(mConnection);
			} catch (Exception e) {
				Log.w(TAG, "Ignoring exception trying to unbind from Cache Monitor Service", e);
			}
		}
		stopService(new Intent(this, CacheMonitorService.class));
	}


	@Override
	public void setLibraryAllowCellularStreaming(Boolean value)
	{
		// Changes only the library property; setAllowCellularStreaming is what persists the user's
		// choice.
		ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ALLOW_STREAMING_OVER_CELLULAR, value.toString());

	}
	
	@Override
	public void setLibraryAllowCellularDownloading(Boolean value)
	{
		// Changes only the library property; setAllowCellularDownloads is what persists the user's
		// choice.
		ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ALLOW_DOWNLOAD_OVER_CELLULAR, value.toString());

	}

	public void setLibraryWarnCellularUsage(Boolean value)
	{
		// Sets the same ask-before-downloading property that startQpLibrary derives from the
		// stored warning value.
		ATTLibraryManager.setProperty(ATTLibraryManager.KEY_ASK_UI_BEFORE_DOWNLOADING, value.toString());

	}
	
	public void continue3GDownloading()
	{
		// Sets proceedCellularUsage so the next shouldInterruptQueueToPromptUser returns false. In
		// once-a-day mode it also stamps the window with selection 1, then resumes all downloads.
		proceedCellularUsage=true;
		if(getWarnCellularOnceADay())
		{
			Log.d(TAG, "Proceed. Setting Warn Once a Day Values.");

			setWarnCellularUsagePromptTimestamp();
			setWarnCellularUsagePromptSelection(1);
		}
		Log.d(TAG, "Proceed. Continue3GDownloading.  Sent DownloadManager.resumeAllDownloads()");
		DownloadManager.resumeAllDownloads();
	}
	
	public void cancel3GDownloading()
	{
		Log.d(TAG, "Cancel. Cancel3GDownloading.");

		// Only once-a-day mode stores anything; in each-usage mode a cancel leaves no record, so
		// the next check prompts again.
		if(getWarnCellularOnceADay())
		{
			Log.d(TAG, "Cancel. Setting Warn Once a Day Values.");

			setWarnCellularUsagePromptTimestamp();
			setWarnCellularUsagePromptSelection(0);
		}
	}
	
	public void continue3GStreaming()
	{
		// The streaming variants only record the once-a-day choice and make no player or library
		// call.
		if(getWarnCellularOnceADay())
		{
			Log.d(TAG, "Proceed Streaming. Setting Warn Once a Day Values.");

			setWarnCellularUsagePromptTimestamp();
			setWarnCellularUsagePromptSelection(1);
		}
	}
	
	public void cancel3GStreaming()
	{
		if(getWarnCellularOnceADay())
		{
			
			Log.d(TAG, "Cancel Streaming. Setting Warn Once a Day Values.");

			setWarnCellularUsagePromptTimestamp();
			setWarnCellularUsagePromptSelection(0);
		}
	}
	
	@Override
	public void setWarnUserClientAboutToExpire(String message)
	{
		// In-memory only, so a process restart clears the warning.
		warnUserClientAboutToExpire = true;
		warnUserClientAboutToExpireMessage = message;
		
	}
	@Override
	public void clearWarnUserClientAboutToExpire()
	{
		// Clears the flag only; the last message stays readable.
		warnUserClientAboutToExpire = false;
	}
	@Override
	public Boolean isClientAboutToExpire()
	{
		return warnUserClientAboutToExpire;
		
	}
	public String getWarnUserClientAboutToExpireMsg()
	{
		return warnUserClientAboutToExpireMessage;
		
	}
	public void setStreamingVodTokenError(MRAStatusCodeException e, String Description)
	{
		
		
		// All three values are kept together until replaced; clearing resets only the flag.
		streamVodTokenError = true;
		streamVodTokenErrorException = e;
		streamVodTokenErrorDescription = Description;
				
	}
	public MRAStatusCodeException getStreamVodTokenErrorException()
	{
		return streamVodTokenErrorException;
	}
	public String getStreamVodTokenErrorDescription()
	{
		return streamVodTokenErrorDescription;
	}
	public void clearStreamingVodTokenError()
	{
		streamVodTokenError = false;
	}
	public Boolean isStreamingVodTokenError()
	{
		return streamVodTokenError;
		
	}
	
	@Override
	public void setCurrentContentStreamingPermissions(boolean wifiSetting, boolean cellularSetting)
	{
		// Stored for the current stream only; nothing here persists these values.
		currentStreamingContentWifiPermissions = wifiSetting;
		currentStreamingContentCellularPermissions = cellularSetting;
	}
			
	@Override
	public boolean getCurrentContentStreamingWifiPermissions()
	{
		return currentStreamingContentWifiPermissions;
	}
	@Override
	public boolean getCurrentContentStreamingCellularPermissions()
	{
		return currentStreamingContentCellularPermissions;
	}
	
	@Override
	public void setCurrentStreamingWarnedCellular(boolean warnedCellular)
	{
		// Plain flag stored for the current stream; it is lost when the process restarts.
		currentStreamingWarnedCellular = warnedCellular;
	}
			
	@Override
	public boolean getCurrentStreamingWarnedCellular()
	{
		return currentStreamingWarnedCellular;
	}	
	
}
