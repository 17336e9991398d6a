/*
 * Collects app analytics and sends them to New Relic as custom events of a single type, plus
 * session-wide attributes. Most report methods build a fresh map of parameter names to values,
 * many pass it through validateParams to turn null values into "N/A", and all of them hand it to
 * recordEvent, which records it and logs a copy. Timed events work in three steps: startEvent
 * stores a NewRelicEvent with its start time in startedEvents, addParamToEvent adds parameters to
 * it, and the matching end method adds the elapsed time, records the event and removes the entry.
 * Request outcomes are totalled in counters shared across reportRequest calls. Screen-reader
 * changes that arrive while the app is in the background are held back until
 * reportAppOnForegroundEvent reports the next foreground.
 */
package com.att.android.uverse.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.att.android.uverse.R;
import com.att.android.uverse.event.events.AppRestoredToForegroundEvent;
import com.att.android.uverse.mra.AuthenticationResult;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.text.TextUtils;
import com.att.android.uverse.util.AccessibilityState;
import com.att.android.uverse.util.AccessibilityStateImpl;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.newrelic.agent.android.NewRelic;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

/**
 * Guice keeps one instance per injector, so the counters, open events and filters below are shared
 * by every caller that injects this class. It also receives accessibility callbacks through
 * onAccessibilityStateChanged.
 */
@Singleton
public class NewRelicWrapper implements INewRelicWrapper, AccessibilityStateImpl.AccessibilityStateChanged {

    private final static String TAG = NewRelicWrapper.class.getSimpleName();

    // Event Names
    public static final String APP_START = "APP_START";
    /**
     * APP_START, AUTHENTICATION, UI_SCREEN_TIME and UI_SUBSCREEN_TIME also serve as keys into
     * startedEvents for the timed events. The end methods look up only those fixed keys, so
     * opening a timed event under a different name leaves it open for good.
     */
    public static final String AUTHENTICATION = "AUTHENTICATION";
    public static final String LAUNCH_SCREEN = "Launch";
    public static final String TGUARD_LOGOUT = "TGUARD_LOGOUT";
    public static final String PUSH_NOTIFICATION = "Push Notification";
    public static final String UI_SCREEN_TIME = "UI_SCREEN_TIME";
    public static final String UI_SUBSCREEN_TIME = "UI_SUBSCREEN_TIME";
    public static final String CAST_EXPLORE_SCREEN = "Cast Explore";
    public static final String MY_UVERSE_SCREEN = "My U-verse";
    public static final String GUIDE_SCREEN = "Guide";
    public static final String LIVE_SCREEN = "Live TV Player";
    public static final String ON_DEMAND_SCREEN = "On Demand";
    public static final String RECORDINGS_SCREEN = "Recordings";
    public static final String EXPLORE_SCREEN = "Program Explore";
    public static final String SEARCH_SCREEN = "Search Results";
    public static final String ADD_REMOVE_SCREEN = "Add/Remove show";
    public static final String VOD_PLAYER_SCREEN = "On Demand Player";
    public static final String TEAM_EXPLORE_SCREEN = "Team Explore";
    public static final String REMOTE_SCREEN = "Remote";
    public static final String REMOTE_CONTROL_SCREEN = "Remote Control";
    public static final String LIVE_TV_FAVORITE_FILTER = "Favorites Filter";
    public static final String LIVE_TV_HD_FILTER = "HD Filter";
    public static final String LIVE_TV_CATEGORY_FILTER = "Categories Filter";
    public static final String LIVE_TV_ALL_FILTER = "All Filter";
    public static final String MAINTENANCE_SCREEN = "Maintenance";
    public static final String SETTINGS_SCREEN = "Settings";
    public static final String CHANNEL_DETAILS_SCREEN = "Channel Explore";
    public static final String DATA_FREE_TV_SCREEN = "Welcome to Data Free TV";
    public static final String LOGIN_SCREEN = "Login";
    public static final String EXTERNAL_LINK = "External Link";
    public static final String RECORDING_SETTINGS = "Recording settings";
    public static final String EXPLORE_RECORDING_SETTINGS = "(Program Explore) Recording Settings";

    // Event Params
    private static final String UVM = "UVM";
    /**
     * This is passed as the event type to every NewRelic.recordCustomEvent call, made only from
     * recordEvent, so all events share this type and are told apart by their event name. It has
     * the same value as UVM, which also serves as an error domain.
     */
    private static final String EVENTS_TYPE = "UVM";
    private static final String APPTOKEN = "APPTOKEN";
    private static final String ERROR = "ERROR";
    private static final String PLAYBACK_ERROR = "PLAYBACK_ERROR";
    private static final String PLAYBACK_CLIENT_RETRY = "PLAYBACK_CLIENT_RETRY";
    private static final String PLAYBACK_CLIENT_RETRY_ERROR = "PLAYBACK_CLIENT_RETRY_ERROR";
    private static final String TIMEOUT = "TIMEOUT";
    private static final String TGUARD = "TGUARD";
    private static final String TGUARD_LOGOUT_CLIENT_RETRY = "TGUARD_LOGOUT_CLIENT_RETRY";
    private static final String APP_FOREGROUND_BACKGROUND = "APP_FOREGROUND_BACKGROUND";
    private static final String SEARCH_PERFORMANCE = "SEARCH_PERFORMANCE";
    private static final String PERMISSION_ACTION = "PERMISSION_ACTION";
    private static final String UI_SEARCH_RESULT = "UI_SEARCH_RESULT";
    private static final String AUTH_ACTION = "authAction";
    private static final String AUTH_RESULT = "authResult";
    private static final String AUTH_INITIATOR = "authInitiator";
    private static final String AUTH_RESPONSE_TIME = "authResponseTime";
    private static final String UI_BUTTON_TAPPED = "UI_BUTTON_TAPPED";
    private static final String HOMEPAGE_ON_DEMAND_WATCHLIST = "HOMEPAGE_ON_DEMAND_WATCHLIST";
    private static final String HOMEPAGE_RECOMMENDED_FOR_YOU = "HOMEPAGE_RECOMMENDED_FOR_YOU";
    private static final String VOD_DB_CORRUPT = "VOD_DB_CORRUPT";
    private static final String ERROR_DOMAIN = "errorDomain";
    private static final String ERROR_CODE = "errorCode";
    private static final String ERROR_DESCRIPTOR = "errorDescriptor";
    private static final String ERROR_TIME = "errorTime";
    private static final String ERROR_API_NAME = "errorApiName";
    private static final String ERROR_NUM_SUCCESSFUL = "errorNumSuccessful";
    private static final String RETRY_COUNT = "retryCount";
    private static final String WATCH_BUTTON_UP = "WATCH_BUTTON_UP";
    private static final String WATCH_BUTTON_DOWN = "WATCH_BUTTON_DOWN";
    private static final String WATCH_BUTTON_PLAY_PAUSE = "WATCH_BUTTON_PLAY_PAUSE";
    private static final String EXT_APP_LAUNCH = "EXT_APP_LAUNCH";
    private static final String NETWORK_CHANGE = "NETWORK_CHANGE";
    private static final String UVE_ERROR = "UVE_ERROR";
    private static final String SET_SPONSORSHIP = "SET_SPONSORSHIP";
    private static final String ERROR_MESSAGE = "errorMessage";
    private static final String ERROR_AVG_RESONSE_TIME = "errorAvgResponseTime";
    private static final String ERROR_ADDITIONAL_INFO = "errorAdditionalInfo";
    private static final String SCREEN_READER_STATE_CHANGE = "SCREEN_READER_STATE_CHANGE";

    // Live Guide Tabs
    public static final String LIVE_DETAILS_TAB = "Details";
    public static final String LIVE_CHANNELS_TAB = "Channels";

    // Explore Tabs
    public static final String EXPLORE_ON_DEMAND_TAB = "On Demand";
    public static final String EXPLORE_ON_TV_TAB = "On TV";
    public static final String EXPLORE_RECORDINGS_TAB = "Recordings";
    public static final String EXPLORE_INFO_TAB = "Info";

    // Explore Recordings Tabs
    public static final String RECORDINGS_RECORDED_TAB = "Recorded";
    public static final String RECORDINGS_SCHEDULED_TAB = "Scheduled";

    //Show Details
    public static final String SHOW_DETAILS = "Show Details";

    //Guide Filters
    public static final String GUIDE_FAVORITE_FILTER = "Favorite Filter";
    public static final String GUIDE_HD_FILTER = "HD Filter";
    public static final String GUIDE_LIVE_FILTER = "Live Filter";
    public static final String GUIDE_TIME_JUMP = "Time Jump";
    public static final String GUIDE_CHANNEL_JUMP = "Channel Jump";

    //On Demand Filters;
    public static final String ON_DEMAND_SORT_FILTER = "Sort Filter";

    //On Demand Tabs;
    public static final String ON_DEMAND_MOVIES_TAB = "Movies";
    public static final String ON_DEMAND_TV_SHOWS_TAB = "TV Shows";
    public static final String ON_DEMAND_WATCHED_TAB = "Watchlist";
    public static final String ON_DEMAND_NETWORKS_TAB = "Networks";

    //My Recommended Filter
    public static final String MY_UVERSE_RECOMMENDED_FILTER = "Recommended Filter";

    //My Favorites Tabs;
    public static final String MY_UVERSE_FAVORITES_TAB = "Favorites";
    public static final String MY_UVERSE_FEATURED_TAB = "Featured";

    /**
     * getErrorDomain combines these labels into the errorDomain parameter. For example, RTTP plus
     * "/" plus MEDIA_ROOM gives "RTTP/Mediaroom".
     */
    private static final String DFTV = "DFTV";
    private static final String RTTP = "RTTP";
    private static final String ESSD = "eSSD";
    private static final String MEDIA_ROOM = "Mediaroom";

    /**
     * These are the running totals for reportRequest since the last error event it sent: summed
     * response times in milliseconds, the request count and the success count. All three are reset
     * to zero whenever reportRequest sends an error event.
     */
    private long responseTimeSum;
    private int numOfRequests;
    private int numOfSuccessfulRequests;
    /**
     * Holds the wall-clock milliseconds of the last error event sent by reportRequest. Because it
     * starts at 0, the first failure always passes the one-minute check.
     */
    private long timeOfLastOutage;

    /**
     * Holds the open timed events, keyed by event name, so at most one event per name can be
     * pending. startEvent refuses a second one until an end method removes the entry.
     */
    private Map<String, NewRelicEvent> startedEvents = new HashMap<String, NewRelicEvent>();

    /**
     * Holds the active screen filters, keyed by filter name. They are joined into uiScreenFilter
     * when a screen-time event is sent and are emptied when the UI_SCREEN_TIME event ends. Because
     * this is a Hashtable, a null name or value throws NullPointerException.
     */
    private Map<String, String> _filterList = new Hashtable<String, String>();

    /**
     * Holds the last value given to reportAppOnForegroundEvent. It is false until the first call,
     * so screen-reader changes before then are deferred.
     */
    private boolean _isAppInForeground;
    /**
     * False while a screen-reader change is waiting to be recorded on the next foreground. It
     * starts true, so nothing is pending at construction.
     */
    private boolean _screenReaderChangeReported;

    private AccessibilityState _accessibilityState;
    private @Inject
    Bus _bus;

    @Inject
    public NewRelicWrapper(AccessibilityState accessibilityState, Bus bus) {
        _screenReaderChangeReported = true;
        _accessibilityState = accessibilityState;
        _bus = bus;
        _bus.register(this);
    }

    /**
     * initNewRelicDefaults
     *
     * Init default attributes of new relic
     */
    @Override
    public void initNewRelicDefaults(final Context context, final String deviceId,
                                     final String uverseEban, final boolean isMaster,
                                     final boolean isUverseHomeNetwork, final boolean isFreshInstall) {

        // These values are set as session-wide attributes through NewRelic.setAttribute. The
        // account type is "Master" when isMaster is true and "Sub" otherwise.
        NewRelic.setAttribute("uverseEban", uverseEban);
        NewRelic.setAttribute("freshInstall", isFreshInstall);
        NewRelic.setAttribute("uverseAccountType", isMaster ? "Master" : "Sub");

        // deviceId is set only when TextUtils.isEmpty reports it non-empty; otherwise any earlier
        // deviceId attribute stays as it was.
        if (!TextUtils.isEmpty(deviceId)) {
            NewRelic.setAttribute("deviceId", deviceId);
        }
        setConnectedToHomeNetwork(isUverseHomeNetwork);
        // Subscribes to accessibility changes first, then writes the current TalkBack state, so
        // the attribute is right even if no change ever arrives.
        _accessibilityState.addListener(this);
        setScreenReaderEnabled(_accessibilityState.isTalkBackEnabled());

        PackageInfo pInfo = null;
        ApplicationInfo applicationInfo = null;
        String version = null;
        // If the package lookup throws NameNotFoundException, appName and appVersion are not set
        // and only the message is logged. The device attributes below are still set.
        try {
            PackageManager packageManager = context.getPackageManager();


            pInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            version = pInfo.versionName;

            String appLabel = packageManager.getApplicationLabel(applicationInfo).toString();

            NewRelic.setAttribute("appName", appLabel);
            NewRelic.setAttribute("appVersion", version);

        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }

        // The model, manufacturer and OS release come from android.os.Build and do not depend on
        // the package lookup succeeding.
        String manufacturer = Build.MANUFACTURER;
        String deviceName = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;

        NewRelic.setAttribute("device", deviceName);
        NewRelic.setAttribute("deviceManufacturer", manufacturer);
        NewRelic.setAttribute("osVersion", androidVersion);
    }

    /**
     * setConnectedToHomeNetwork
     *
     * Set whether device is connected to UVerse home network.
     */
    @Override
    public void setConnectedToHomeNetwork(boolean isConnected) {
        // Stored as "Yes" or "No" rather than a boolean. reportNetworkChangeEvent also calls this,
        // keeping the attribute in step with network events.
        NewRelic.setAttribute("uverseHomeNetwork", isConnected ? "Yes" : "No");
    }

    /**
     * Updates only the screenReaderEnabled session attribute. The SCREEN_READER_STATE_CHANGE event
     * is recorded separately by recordScreenReaderEvent.
     */
    public void setScreenReaderEnabled(boolean enabled) {
        NewRelic.setAttribute("screenReaderEnabled", enabled ? "Yes" : "No");
    }

    /**
     * recordEvent
     *
     * Record event to the NewRelic Server
     */
    private void recordEvent(String eventName, Map<String, Object> params) {

        // The original map is what gets recorded. The copy made next exists only for the debug
        // log, so writing "***" into it leaves the recorded event unchanged.
        NewRelic.recordCustomEvent(EVENTS_TYPE, eventName, params);
        // mask the ATS token before logging
        Map<String, Object> loggedParams = new HashMap<String, Object>(params);
        if (loggedParams.containsKey("responseAtsToken")) {
            loggedParams.put("responseAtsToken", "***");
        }
        Log.d(TAG, eventName + " : " + loggedParams.toString());
    }

    /**
     * Records a foreground or background transition. On foreground it first flushes any
     * screen-reader change deferred while in the background. The foreground flag is updated last,
     * and the flush reads the TalkBack state directly rather than this flag.
     */
    @Override
    public void reportAppOnForegroundEvent(boolean isAppOnForeground) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appForeBackAction", isAppOnForeground ? "Foreground" : "Background");
        recordEvent(APP_FOREGROUND_BACKGROUND, params);

        if(isAppOnForeground){
            sendCachedAccessabilityEvent();
        }

        this._isAppInForeground = isAppOnForeground;
    }

    /**
     * Derives two flags from a text list of permissions and a state string. When permissionState
     * is exactly "Granted", a permission counts as enabled if its name appears in
     * allPhonePermissions; for any other state the result is inverted. Example: with
     * "READ_PHONE_STATE" in the list and state "Denied", ReadPhoneState becomes "Disabled", and
     * AccessFineLocation, absent from the list, becomes "Enabled".
     */
    @Override
    public void reportPermissionEvent(String allPhonePermissions, String permissionState) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("permissionAction", permissionState);
        boolean isReadPhoneStatePermitted = allPhonePermissions.contains("READ_PHONE_STATE");

        if (!"Granted".equals(permissionState)) {
            isReadPhoneStatePermitted = !isReadPhoneStatePermitted;
        }

        boolean isAccessFineLocationPermitted = allPhonePermissions.contains("ACCESS_FINE_LOCATION");

        if (!"Granted".equals(permissionState)) {
            isAccessFineLocationPermitted = !isAccessFineLocationPermitted;
        }

        params.put("ReadPhoneState", isReadPhoneStatePermitted ? "Enabled" : "Disabled");
        params.put("AccessFineLocation", isAccessFineLocationPermitted ? "Enabled" : "Disabled");
        params.put("AllPermissions", allPhonePermissions);
        recordEvent(PERMISSION_ACTION, params);
    }

    /**
     * Records a TGUARD_LOGOUT event with status "Success". The error variant below records under
     * the same event name with status "Fail" plus error fields, so both outcomes share one event
     * name.
     */
    @Override
    public void reportTGuardLogoutSuccess(String applicationId, String userId,
                                          long responseTime) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestAppId", applicationId);
        // The user id is sent only after passing through ATTUverseAndroidApplication.md5digestold.
        params.put("requestUserId", ATTUverseAndroidApplication.md5digestold(userId));
        params.put("status", "Success");
        params.put("responseTime", responseTime);
        validateParams(params);
        recordEvent(TGUARD_LOGOUT, params);
    }

    @Override
    public void reportTGuardLogoutError(String applicationId, String userId,
                                        long responseTime, String errorCode,
                                        String errorDescriptor) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestAppId", applicationId);
        params.put("requestUserId", ATTUverseAndroidApplication.md5digestold(userId));
        params.put("status", "Fail");
        params.put("responseTime", responseTime);
        // Error codes on the logout paths get a "UT" prefix; for example, "12" becomes "UT12".
        params.put(ERROR_CODE, "UT" + errorCode);
        params.put(ERROR_DESCRIPTOR, errorDescriptor);
        validateParams(params);
        recordEvent(TGUARD_LOGOUT, params);

    }

    /**
     * A null errorCode leaves the errorCode key out instead of producing "UTnull". The descriptor
     * and retry count are put as given, with no validateParams pass on this path.
     */
    @Override
    public void reportTGuardLogoutRetry(String errorCode,
                                        String errorDescriptor, int retryCount) {
        Map<String, Object> params = new HashMap<String, Object>();

        if (errorCode != null) {
            params.put(ERROR_CODE, "UT" + errorCode);
        }

        params.put(ERROR_DESCRIPTOR, errorDescriptor);
        params.put(RETRY_COUNT, retryCount);
        recordEvent(TGUARD_LOGOUT_CLIENT_RETRY, params);

    }

    /**
     * The user id and the ATS token both go through md5digestold before they are stored.
     * recordEvent still masks responseAtsToken in its log copy.
     */
    @Override
    public void reportTGuardAuthenticationSuccess(String applicationId,
                                                  String userId, String rememberId, String atsToken,
                                                  long responseTime) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestName", "TokenGen");
        params.put("requestAppId", applicationId);
        params.put("requestUserId", ATTUverseAndroidApplication.md5digestold(userId));
        params.put("requestRememberId", rememberId);
        params.put("responseAtsToken", ATTUverseAndroidApplication.md5digestold(atsToken));
        params.put("responseTime", responseTime);
        validateParams(params);
        recordEvent(TGUARD, params);
    }

    /**
     * Unlike the logout paths, this stores the error code without a prefix.
     */
    @Override
    public void reportTGuardAuthenticationError(String applicationId,
                                                String userId, String rememberId, long responseTime,
                                                String errorCode, String errorDescriptor) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("requestName", "TokenGen");
        params.put("requestAppId", applicationId);
        params.put("requestUserId", ATTUverseAndroidApplication.md5digestold(userId));
        params.put("requestRememberId", rememberId);
        params.put("responseTime", responseTime);
        params.put(ERROR_CODE, errorCode);
        params.put(ERROR_DESCRIPTOR, errorDescriptor);
        validateParams(params);
        recordEvent(TGUARD, params);
    }

    /**
     * The responseTime argument is used as a start timestamp: the stored apptokenResponseTime is
     * now minus that value. For example, an argument of 10000 read at 10500 milliseconds stores
     * 500.
     */
    @Override
    public void reportAppTokenRequestDetailsEvent(String appTokenRequest,
                                                  AuthenticationResult appTokenResponse, long responseTime) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("apptokenRequest", appTokenRequest);
        params.put("apptokenResponse", getResponseProperties(appTokenResponse));
        params.put("apptokenResponseTime", Calendar.getInstance().getTimeInMillis() - responseTime);

        // errorCode is added only when the response code is present and nonzero, with a "US"
        // prefix. A code of 0 is treated as no error.
        if ((appTokenResponse.getCode() != null) && (appTokenResponse.getCode() != 0)) {
            params.put(ERROR_CODE, "US" + appTokenResponse.getCode());
        }

        if (appTokenResponse.getDescription() != null) {
            params.put(ERROR_DESCRIPTOR, appTokenResponse.getDescription());
        }

        validateParams(params);
        recordEvent(APPTOKEN, params);
    }

    /**
     * Builds a query-string-like summary of the response. For example, code 0 with no description
     * starts "SCode=0&SDesc=N/A&", and every missing field is written as "N/A".
     */
    private String getResponseProperties(AuthenticationResult appTokenResponse) {
        String properties = "SCode=" + getPropertyString(appTokenResponse.getCode()) + "&";
        properties += "SDesc=" + getPropertyString(appTokenResponse.getDescription()) + "&";
        properties += "TGurl=" + getPropertyString(appTokenResponse.getTGurl()) + "&";
        properties += "TGappID=" + getPropertyString(appTokenResponse.getTGAppId()) + "&";
        properties += "ERurl=" + getPropertyString(appTokenResponse.getERUrl());
        return properties;
    }

    /**
     * Null fields become "N/A"; all other values use their toString.
     */
    private String getPropertyString(Object object) {
        return (object != null) ? object.toString() : "N/A";
    }

    /**
     * Records which search result was tapped, along with the query text. Null values are turned
     * into "N/A" before sending.
     */
    @Override
    public void reportSearchResultEvent(String searchResultTapped,
                                        int searchResultNumOfTaps, String searchText, int currentSearchAnalytics) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uiSearchResultTapped", searchResultTapped);
        params.put("uiSearchResultOrder", searchResultNumOfTaps);
        params.put("uiSearchText", searchText);
        params.put("uiSearchResultNumOfTaps", currentSearchAnalytics);
        validateParams(params);
        recordEvent(UI_SEARCH_RESULT, params);

    }

    /**
     * Delegates with errorCode 0 and an empty message. The full overload reads that as no error,
     * so neither error key is added.
     */
    @Override
    public void reportSearchTextEvent(String searchText, long searchAnalytics, int numShowResults,
                                      int numVodResults, int numChannelResults, int numCastResults,
                                      int numTeamResults) {
        reportSearchTextEvent(searchText, searchAnalytics, numShowResults,
                numVodResults, numChannelResults, numCastResults,
                numTeamResults, 0, "");
    }

    /**
     * A nonzero errorCode is stored with a "US" prefix; for example, 5 becomes "US5". The message
     * is added only when non-null and non-empty. This path makes no validateParams pass.
     */
    @Override
    public void reportSearchTextEvent(String searchText, long searchAnalytics, int numShowResults,
                                      int numVodResults, int numChannelResults, int numCastResults,
                                      int numTeamResults, int errorCode, String errorMessage) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("searchPerfSearchText", searchText);
        params.put("searchPerfMilliseconds", searchAnalytics);
        params.put("searchPerfNumShowResults", numShowResults);
        params.put("searchPerfNumVODResults", numVodResults);
        params.put("searchPerfNumChannelResults", numChannelResults);
        params.put("searchPerfNumCastResults", numCastResults);
        params.put("searchPerfNumTeamResults", numTeamResults);

        if (errorCode != 0) {
            params.put(ERROR_CODE, "US" + errorCode);
        }

        if (errorMessage != null && !errorMessage.isEmpty()) {
            params.put(ERROR_MESSAGE, errorMessage);
        }

        recordEvent(SEARCH_PERFORMANCE, params);

    }

    /**
     * Records the API name and message as given, without validateParams.
     */
    @Override
    public void reportTimeoutEvent(String apiName, String errorMsg) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timeoutErrorApi", apiName);
        params.put("timeoutErrorMessage", errorMsg);
        recordEvent(TIMEOUT, params);
    }

    /**
     * additionalInfo is included only when non-null and non-empty. errorCode is stored as given,
     * with no prefix.
     */
    @Override
    public void reportPlaybackError(String errorCode, String errorDescriptor, String additionalInfo) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put(ERROR_CODE, errorCode);
        params.put(ERROR_DESCRIPTOR, errorDescriptor);

        if (additionalInfo != null && !additionalInfo.isEmpty()) {
            params.put(ERROR_ADDITIONAL_INFO, additionalInfo);
        }

        recordEvent(PLAYBACK_ERROR, params);
    }

    /**
     * homeWatchlistResume is "YES Resume" when isAutoRewindSupported is true and "NO Explore"
     * otherwise.
     */
    @Override
    public void reportHomePageWatchlistEvent(String progTitle, String progSubtitle, String nwName, boolean isAutoRewindSupported) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("homeWatchlistProgTitle", progTitle);
        params.put("homeWatchlistProgSubtitle", progSubtitle);
        params.put("homeWatchlistNwName", nwName);
        params.put("homeWatchlistResume", isAutoRewindSupported ? "YES Resume" : "NO Explore");
        recordEvent(HOMEPAGE_ON_DEMAND_WATCHLIST, params);

    }

    /**
     * A null progSubtitle leaves the homeRecProgSubtitle key out instead of sending a null value.
     * The other keys are put as given, with no validateParams pass.
     */
    @Override
    public void reportHomePageRecommendedEvent(String catName, String progTitle, String progSubtitle, String nwName) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("homeRecCatName", catName);
        params.put("homeRecProgTitle", progTitle);

        if (progSubtitle != null) {
            params.put("homeRecProgSubtitle", progSubtitle);
        }
        
        params.put("homeRecNwName", nwName);
        recordEvent(HOMEPAGE_RECOMMENDED_FOR_YOU, params);
    }

    /**
     * Records only the descriptor, under the VOD_DB_CORRUPT event name.
     */
    @Override
    public void reportVodDatabaseErrorEvent(String errorDescriptor) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ERROR_DESCRIPTOR, errorDescriptor);
        recordEvent(VOD_DB_CORRUPT, params);
    }

    /**
     * Only one location key is sent. channelName wins when non-empty, and networkName is used only
     * otherwise; if both are null or empty, neither key appears.
     */
    @Override
    public void reportPlaybackRetry(int errorCode, String contentType, String showName,
                                    String channelName, String networkName,
                                    String errorDescriptor, int retryCount) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ERROR_CODE, errorCode);
        params.put("contentType", contentType);
        params.put("showName", showName);

        if (channelName != null && !channelName.isEmpty()) {
            params.put("channelName", channelName);
        } else if (networkName != null && !networkName.isEmpty()) {
            params.put("networkName", networkName);
        }

        params.put(RETRY_COUNT, retryCount);
        params.put(ERROR_DESCRIPTOR, errorDescriptor);
        recordEvent(PLAYBACK_CLIENT_RETRY, params);
    }

    /**
     * Uses the same field layout as reportPlaybackRetry minus retryCount, under the
     * PLAYBACK_CLIENT_RETRY_ERROR event name.
     */
    @Override
    public void reportPlaybackRetryError(int errorCode, String contentType, String showName,
                                         String channelName, String networkName,
                                         String errorDescriptor) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(ERROR_CODE, errorCode);
        params.put("contentType", contentType);
        params.put("showName", showName);

        if (channelName != null && !channelName.isEmpty()) {
            params.put("channelName", channelName);
        } else if (networkName != null && !networkName.isEmpty()) {
            params.put("networkName", networkName);
        }

        params.put(ERROR_DESCRIPTOR, errorDescriptor);
        recordEvent(PLAYBACK_CLIENT_RETRY_ERROR, params);
    }

    /**
     * extAppLaunchLoggedIn is "Yes" only for the exact string "Y"; "y" or "Yes" map to "No".
     * Calling equals on extAppIsLoggedIn requires a non-null value.
     */
    @Override
    public void reportExternalAppLaunchEvent(String origin, String extAppUrl,
                                             String extAppAction, String extAppShowId,
                                             String extAppReferer, String extAppIsLoggedIn) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("extAppLaunchOrigin", origin);
        params.put("extAppLaunchUrl", extAppUrl);
        params.put("extAppLaunchAction", extAppAction);
        params.put("extAppLaunchShowId", extAppShowId);
        params.put("extAppLaunchReferer", extAppReferer);
        params.put("extAppLaunchLoggedIn", extAppIsLoggedIn.equals("Y") ? "Yes" : "No");
        validateParams(params);
        recordEvent(EXT_APP_LAUNCH, params);
    }

    /**
     * uiElementName is stored under the uiButtonScreen key, and all null values become "N/A".
     */
    @Override
    public void reportUiButtonTapped(String uiElementName, String uiButtonName, String uiButtonTapTarget) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uiButtonScreen", uiElementName);
        params.put("uiButtonName", uiButtonName);
        params.put("uiButtonTarget", uiButtonTapTarget);
        validateParams(params);
        recordEvent(UI_BUTTON_TAPPED, params);

    }

    /**
     * Updates the home-network attribute before recording. Only the exact string "Home Network"
     * sets it to "Yes"; "Other WiFi", "Cellular" and every other value set "No". A null network
     * throws from the string switch.
     */
    @Override
    public void reportNetworkChangeEvent(String network) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("network", network);

        switch (network) {
            case "Home Network":
                setConnectedToHomeNetwork(true);
                break;

            case "Other WiFi":
            case "Cellular":
                setConnectedToHomeNetwork(false);
                break;

            default:
                setConnectedToHomeNetwork(false);
                break;


        }
        validateParams(params);
        recordEvent(NETWORK_CHANGE, params);

    }

    /**
     * While the app is in the background, the event is deferred by marking it unreported. Only the
     * pending flag is kept, not the value, because the later flush reads the current TalkBack
     * state.
     */
    public void reportScreenReaderChangeEvent(boolean enabled) {
        if(!_isAppInForeground) {
            this._screenReaderChangeReported = false;
        } else {
            recordScreenReaderEvent(enabled);
        }
    }

    /**
     * Updates the session attribute and records the event, then marks the change as reported so a
     * later foreground does not send it again.
     */
    private void recordScreenReaderEvent(boolean enabled){
        setScreenReaderEnabled(enabled);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("screenReaderEnabled", enabled ? "Yes" : "No");
        validateParams(params);
        recordEvent(SCREEN_READER_STATE_CHANGE, params);
        this._screenReaderChangeReported = true;
    }

    /**
     * Returns true only when a new event was opened. A second call with the same name returns
     * false and keeps the original start time, so the duration is measured from the first call.
     */
    @Override
    public boolean startEvent(String eventName) {
        boolean isStarted = false;
        if (!startedEvents.containsKey(eventName)) {
            long startTime = Calendar.getInstance().getTimeInMillis();
            NewRelicEvent newRelicEvent = new NewRelicEvent(eventName);
            newRelicEvent.setStartTime(startTime);
            startedEvents.put(eventName, newRelicEvent);
            isStarted = true;
        }

        return isStarted;
    }

    /**
     * Does nothing when APP_START was never started. The duration is whole seconds by integer
     * division; for example, 2999 ms gives 2. A start time of 0 skips the duration parameter but
     * still records the event.
     */
    @Override
    public void endAppStartEvent() {
        if (startedEvents.containsKey(APP_START)) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            NewRelicEvent newRelicEvent = startedEvents.get(APP_START);
            if (newRelicEvent.getStartTime() != 0) {
                newRelicEvent.addParam("appStartTimeToLandingPage", (currentTime - newRelicEvent.getStartTime()) / 1000);
            }

            validateParams(newRelicEvent.getParams());
            recordEvent(APP_START, newRelicEvent.getParams());
            // Removing the entry lets a later startEvent(APP_START) open a fresh event.
            startedEvents.remove(APP_START);
        }
    }

    /**
     * Parameters for events that are not currently open are dropped silently.
     */
    @Override
    public void addParamToEvent(String eventName, String paramName, Object paramValue) {
        if (startedEvents.containsKey(eventName)) {
            startedEvents.get(eventName).addParam(paramName, paramValue);
        }
    }

    /**
     * Acts only when a UI_SCREEN_TIME event is open: it then records it, removes it and clears all
     * screen filters. With no open event, the filters are kept.
     */
    @Override
    public void endScreenTimeEvent(String screenName, String tabName, String orientation) {
        if (startedEvents.containsKey(UI_SCREEN_TIME)) {
            sendScreenTimeEvent(startedEvents.get(UI_SCREEN_TIME), screenName, tabName, orientation);
            startedEvents.remove(UI_SCREEN_TIME);
            _filterList.clear();
        }

    }

    /**
     * Sub-screen timings pass "N/A" as the tab, so uiScreenTab is never added. They also leave the
     * filter list intact.
     */
    @Override
    public void endSubScreenTimeEvent(String screenName, String orientation) {
        if (startedEvents.containsKey(UI_SUBSCREEN_TIME)) {
            sendScreenTimeEvent(startedEvents.get(UI_SUBSCREEN_TIME), screenName, "N/A", orientation);
            startedEvents.remove(UI_SUBSCREEN_TIME);
        }
    }

    /**
     * Adds the duration in whole seconds, the joined filters, the screen name and the orientation.
     * When the start time is 0, none of these are added and only the parameters collected through
     * addParamToEvent are sent.
     */
    private void sendScreenTimeEvent(NewRelicEvent newRelicEvent, String screenName, String tabName, String orientation) {
        if (newRelicEvent.getStartTime() != 0) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long totalTime = (currentTime - newRelicEvent.getStartTime()) / 1000;
            String filters = this.getFilters();

            // uiScreenTab is added only with a non-empty screen name and a tab other than "N/A". A
            // space and the tab name are appended to the resource format string, then screenName
            // is substituted into it using the default locale.
            if (screenName != null && !TextUtils.isEmpty(screenName) && tabName != null && !TextUtils.isEmpty(tabName) && !"N/A".equals(tabName)) {
                newRelicEvent.addParam("uiScreenTab", String.format(Locale.getDefault(), ContextUtils.getAppContext().getString(R.string.newrelic_inner_screen_parent_format) + " " + tabName, screenName));
            }

            newRelicEvent.addParam("uiScreen", screenName);
            newRelicEvent.addParam("uiScreenFilter", filters);
            newRelicEvent.addParam("uiScreenDuration", totalTime);
            newRelicEvent.addParam("uiScreenOrientation", orientation);
        }
        validateParams(newRelicEvent.getParams());
        // Both screen and sub-screen timings are recorded under this one event name.
        recordEvent(UI_SCREEN_TIME, newRelicEvent.getParams());
    }

    /**
     * Putting an existing filter name replaces its value, so each name adds one value to
     * uiScreenFilter.
     */
    @Override
    public void addScreenFilter(String filterName, String filterValue) {
        this._filterList.put(filterName, filterValue);
    }

    @Override
    public void removeScreenFilter(String filterName) {
        if (this._filterList != null && !_filterList.isEmpty()) {
            this._filterList.remove(filterName);
        }
    }

    /**
     * Joins the filter values with ", " in Hashtable iteration order, which need not match
     * insertion order. For example, values "HD" and "Sports" give "HD, Sports" or "Sports, HD",
     * and no filters give "N/A".
     */
    private String getFilters() {
        String filters = "";
        String[] values = new String[this._filterList.size()];
        this._filterList.values().toArray(values);

        for (int i = 0; i < values.length; i++) {
            if (i == 0) {
                filters += values[0];
            } else {
                filters += ", " + values[i];
            }
        }

        if (filters.isEmpty()) {
            filters = "N/A";
        }

        return filters;
    }

    /**
     * Adds every request to the running totals, and on failure sends at most one error event per
     * minute. Example: after successes taking 100 and 300 ms, a 200 ms failure more than a minute
     * after the last report sends an average of 600 / 3 = 200 ms with 2 successes, then resets the
     * counters. Failures inside the minute are only counted and fold into the next report's
     * average.
     */
    @Override
    public void reportRequest(String errorType, String errorTypeName, boolean success, String errorCode, String errorDescriptor, String errorApiName, long startTime) {
        // startTime is a wall-clock timestamp in milliseconds, and the difference from now is the
        // response time.
        long responseTime = Calendar.getInstance().getTimeInMillis() - startTime;
        responseTimeSum += responseTime;
        numOfRequests++;

        if (success) {
            numOfSuccessfulRequests++;
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - timeOfLastOutage >= 60 * 1000) {
                // numOfRequests was just incremented, so here it is at least 1 and the division is
                // never by zero.
                long averageResponseTime = responseTimeSum / numOfRequests;
                reportErrorEvent(errorType, errorTypeName, errorCode, errorDescriptor, errorApiName, numOfSuccessfulRequests, averageResponseTime);
                // The timestamp is taken after the report is sent and starts the next one-minute
                // window.
                timeOfLastOutage = Calendar.getInstance().getTimeInMillis();
                numOfRequests = 0;
                numOfSuccessfulRequests = 0;
                responseTimeSum = 0;
            }
        }
    }

    /**
     * Builds the ERROR event. A null errorType falls back to getErrorDomain(errorCode). The code
     * is errorTypeName followed by errorCode, and the descriptor is that code in parentheses
     * before the text. Example: errorType null, errorTypeName "US", errorCode "708" and descriptor
     * "fail" give domain "RTTP", code "US708" and "(US708) fail".
     */
    private void reportErrorEvent(String errorType, String errorTypeName, String errorCode, String errorDescriptor,
                                  String errorApiName, int numOfSuccessfulRequests, long avgResponseTime) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String errorDomain = errorType == null ? getErrorDomain(errorCode) : errorType;

        String fullErrorCode = errorTypeName + errorCode;
        params.put(ERROR_DOMAIN, errorDomain);
        params.put(ERROR_CODE, fullErrorCode);
        String fullErrorDescriptor = "(" + fullErrorCode + ") " + errorDescriptor;
        params.put(ERROR_DESCRIPTOR, fullErrorDescriptor);
        params.put(ERROR_TIME, getDateTime());
        params.put(ERROR_API_NAME, errorApiName);
        params.put(ERROR_NUM_SUCCESSFUL, numOfSuccessfulRequests);
        params.put(ERROR_AVG_RESONSE_TIME, avgResponseTime);

        Log.d(TAG, "Error Average Response Time: " + avgResponseTime);

        validateParams(params);
        recordEvent(ERROR, params);
    }

    /**
     * Goes straight to reportErrorEvent, bypassing the one-minute limit and the counters of
     * reportRequest. For example, 42 gives code "UVE42" under domain "UVM", with an empty API name
     * and zero counts.
     */
    @Override
    public void reportUVEError(int errorCode, String errorDescriptor) {
        reportErrorEvent(UVM, "UVE", errorCode + "", errorDescriptor,
                "", 0, 0);
    }

    /**
     * The response time is now minus startTime, in milliseconds. errorMessage is included only on
     * failure, and a null message there becomes "N/A" through validateParams.
     */
    @Override
    public void reportAuthenticationEvent(boolean isLogin, boolean isUser, boolean wasSuccess, long startTime, String errorMessage) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(AUTH_ACTION, isLogin ? "Login" : "Logout");
        params.put(AUTH_RESULT, wasSuccess ? "Success" : "Failure");
        params.put(AUTH_INITIATOR, isUser ? "User" : "System");
        params.put(AUTH_RESPONSE_TIME, Calendar.getInstance().getTimeInMillis() - startTime);
        if (!wasSuccess) {
            params.put(ERROR_MESSAGE, errorMessage);
        }
        validateParams(params);
        recordEvent(AUTHENTICATION, params);
    }

    /**
     * Records an event with no parameters; the event name alone carries the meaning, as in the two
     * methods below.
     */
    @Override
    public void reportWatchChannelUpEvent() {
        Map<String, Object> params = new HashMap<String, Object>();
        recordEvent(WATCH_BUTTON_UP, params);
    }

    @Override
    public void reportWatchChannelDownEvent() {
        Map<String, Object> params = new HashMap<String, Object>();
        recordEvent(WATCH_BUTTON_DOWN, params);
    }

    @Override
    public void reportWatchPlayPauseEvent() {
        Map<String, Object> params = new HashMap<String, Object>();
        recordEvent(WATCH_BUTTON_PLAY_PAUSE, params);
    }

    /**
     * Closes an AUTHENTICATION event opened with startEvent. Unlike endAppStartEvent, the elapsed
     * time stays in milliseconds and there is no check for a zero start time.
     */
    @Override
    public void endAuthenticationEvent() {
        if (startedEvents.containsKey(NewRelicWrapper.AUTHENTICATION)) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            NewRelicEvent newRelicEvent = startedEvents.get(AUTHENTICATION);
            newRelicEvent.addParam(AUTH_RESPONSE_TIME, currentTime - newRelicEvent.getStartTime());
            validateParams(newRelicEvent.getParams());
            recordEvent(AUTHENTICATION, newRelicEvent.getParams());
            startedEvents.remove(AUTHENTICATION);
        }
    }

    /**
     * Records the result string and both integer codes as given, without validateParams.
     */
    @Override
    public void reportSetSponsorshipEvent(String result, int xTfStatus, int responseCode) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("result", result);
        params.put("xTFStatus", xTfStatus);
        params.put("responseCode", responseCode);
        recordEvent(SET_SPONSORSHIP, params);
    }

    /**
     * Formats the current time to the minute, as year/month/day hour:minute, using the default
     * time zone and locale. A new formatter is built on each call.
     */
    private String getDateTime() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
    }

    /**
     * Maps specific error code strings to fixed domain labels by exact string comparison; any code
     * not listed falls back to "UVM". For example, "703" gives "RTTP/Mediaroom", "996" gives
     * "RTTP/eSSD" and "2201" gives "UVM/DFTV". errorCode must be non-null because equals is called
     * on it.
     */
    private String getErrorDomain(String errorCode) {
        String errorDomain;

        if (errorCode.equals("520") || errorCode.equals("997")) {
            errorDomain = ESSD;
        } else if (errorCode.equals("708")) {
            errorDomain = RTTP;
        } else if (errorCode.equals("700") || errorCode.equals("701")
                || errorCode.equals("702") || errorCode.equals("703")
                || errorCode.equals("704") || errorCode.equals("705")
                || errorCode.equals("706") || errorCode.equals("709")
                || errorCode.equals("710") || errorCode.equals("711")) {
            errorDomain = RTTP + "/" + MEDIA_ROOM;
        } else if (errorCode.equals("996")) {
            errorDomain = RTTP + "/" + ESSD;
        } else if (errorCode.equals("2201")) {
            errorDomain = UVM + "/" + DFTV;
        } else {
            errorDomain = UVM;
        }

        return errorDomain;
    }

    /**
     * Replaces null values with "N/A" in place. It only overwrites values of existing keys, so the
     * key set does not change structurally during the iteration.
     */
    private void validateParams(Map<String, Object> params) {
        for (String key : params.keySet()) {
            if (params.get(key) == null) {
                params.put(key, "N/A");
            }
        }
    }

    /**
     * This is the accessibility listener callback registered in initNewRelicDefaults. It applies
     * the same foreground check as a direct call to reportScreenReaderChangeEvent.
     */
    @Override
    public void onAccessibilityStateChanged(boolean isEnabled) {
        this.reportScreenReaderChangeEvent(isEnabled);
    }

    /**
     * Sends the deferred change using the TalkBack state at flush time. Several changes while in
     * the background therefore produce one event with the final state.
     */
    private void sendCachedAccessabilityEvent(){
        if(!this._screenReaderChangeReported){
            recordScreenReaderEvent(_accessibilityState.isTalkBackEnabled());
        }
    }

    @Subscribe
    public void reportScreenReaderChangeEventInForground(AppRestoredToForegroundEvent event){

    }
}
