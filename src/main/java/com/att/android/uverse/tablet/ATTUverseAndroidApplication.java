/*
 * Bootstraps the app process in two phases. onCreate clears old app data when no last version has
 * been recorded, sets the app context, and has RoboGuice fill the @Inject fields. init is called
 * separately and only after that injection. It sets up analytics, logging, the HTTP client, the
 * web service, the remote connector and push registration, and handles the upgrade logout or token
 * expiry before saving the current version code. Channel-dependent managers start only when
 * ChannelsManager calls back onChannelsManagerInitialized after initializeChannelManager, and only
 * if maintenance mode is off.
 */
package com.att.android.uverse.tablet;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.webkit.CookieSyncManager;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.analytics.proxy.AnalyticsEngineProxy;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.ErrorListener;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.mra.AuthenticationState;
import com.att.android.uverse.tablet.mra.CacheMonitorState;
import com.att.android.uverse.tablet.nielsen.NielsenSdkProvider;
import com.att.android.uverse.tablet.notification.NotificationsRegistrar;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.PopularSearchesUtil;
import com.att.android.uverse.tablet.util.TrendingSearchesUtil;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.att.android.uverse.tablet.vod.watched.VODWatchedManager;
import com.att.android.uverse.tablet.widget.BackgroundStateProvider;
import com.att.android.uverse.util.ILogoutHelper;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.ParseUtils;
import com.att.android.uverse.util.SupportLog;
import com.solrotix.androidplayersdk.datamanager.ESPNPlayerSdk;
import com.flurry.android.FlurryAgent;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.inject.Inject;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import roboguice.RoboGuice;
import roboguice.util.Ln;

public abstract class ATTUverseAndroidApplication extends MultiDexApplication implements ChannelsManager.Listener {

    public static final int HTTP_TIMEOUT_MS = 30000;
    private static final String TAG = "ATTUverseAndroidApplication";
    /**
     * 300000 ms is five minutes.
     */
    public static final int STOP_CACHE_RUNNABLE_DELAY_MS = 300000;
    /**
     * Passed to Flurry as five minutes, the time the app can be away before a return starts a new
     * session.
     */
    private static final int FLURRY_CONTINUE_SESSION_MILLIS = 300000;
    /**
     * Saved version codes below this value count as pre-sponsorship, so a logged-in user upgrading
     * from such a version is logged out in forceLogoutIfRequired.
     */
    private static final int SPONSORSHIP_VERSION_SUPPORTED = 50004717;
    /**
     * Static so isProductionBuild() works without an instance; it stays true until init stores the
     * subclass's answer.
     */
    private static boolean isProductionBuild = true;
    
    /**
     * 5 * 60 = 300 seconds, the same five minutes as the millisecond constants above.
     */
    public static final int DEFAULT_DVR_CACHE_INTERVAL_SECONDS = 5 * 60;
    
    /**
     * Key for Flurry.
     */
    public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    public static int PREVIOUS_NETWORK_TYPE = -1;
    public static int CURRENT_NETWORK_TYPE = -1;

    /**
     * Created in init, so getOkClient returns null if it is called before init.
     */
    private OkHttpClient mOkClient;

    @Inject
    private BackgroundStateProvider _backgroundStateProvider;

    @Inject
    private UVERemoteConnector remoteConnector;

    @Inject
    private MRAWebService webService;

    @Inject
    private DataManager dataManager;

    @Inject
    private ErrorListener errorListener;

    @Inject
    private SupportedNetworkProviderFlags supportedNetworkProviderFlags;

    @Inject
    private QuickPlayManager quickPlayManager;

    /**
     * Protected so subclasses can read the login state; init, initFlurry and forceLogoutIfRequired
     * all depend on it.
     */
    @Inject
    protected AuthenticationState authenticationState;

    @Inject
    private ChannelsManager channelsManager;

    @Inject
    private ParentalControlsController parentalControlsController;

    @Inject
    private FavoritesManager _favoritesManager;

    @Inject
    private BroadcastListing broadcastListing;

    @Inject
    private AppSettingsManager appSettingsManager;

    @Inject
    private TabletAuthenticationStateManager _tabletAuthenticationStateManager;

    @Inject
    private INewRelicWrapper _newRelicManager;

    @Inject
    private ILogoutHelper userRegistration;

    @Inject
    private VODWatchedManager _vodWatchedManager;
    
    @Inject
    private CacheMonitorState cacheMonitorState;
    
    @Inject 
    private NotificationsRegistrar notificationsRegistrar;
    
    @Inject 
    private AnalyticsEngineProxy analyticsEngineProxy; 

    @Inject
    private UnenforcedBus eventBus;

    /**
     * Holds a Handler bound to the Looper of the thread that runs init.
     */
    private Handler uiThread;

    /**
     * When a subclass sets this, onChannelsManagerInitialized skips starting the dependent
     * managers.
     */
    protected boolean isMaintenanceModeActive = false;
    
    /**
     * Set only as the last synchronous step of init and reported by isWebServiceInitialized. It is
     * separate from isInitialized(), which checks the managers.
     */
    private boolean isInitialized = false;

    public static boolean isProductionBuild() {
        return isProductionBuild;
    }

    @Override
    public void onCreate() {
        Log.d("Dana", "ATTUverseAndroidApplication onCreate()");
        super.onCreate();
        // Runs before the context and injection setup, using only the platform context and its own
        // SharedPreferences lookup.
        migrateFromHandsetToUniversalVersion();

        // set application context first
        ContextUtils.setAppContext(getApplicationContext());

        // use reflection-based injection instead of annotation databases
        RoboGuice.setUseAnnotationDatabases(false);

        //initialize injection, and inject this application's own fields
        RoboGuice.getOrCreateBaseApplicationInjector(this).injectMembers(this);


    }

    /**
     * Needs the fields injected in onCreate. The order inside matters: the upgrade check must read
     * the saved version code before saveCurrentAppVersionInSharedPrefs overwrites it near the end.
     */
    public void init(){
        // Replaces the static default with the subclass's answer.
        isProductionBuild = provideIsProductionBuild();
        // new Handler() attaches to the calling thread's Looper, so init must run on a thread that
        // has one.
        setUiThread(new Handler());

        //This refers to instance of android app.
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ContextUtils.setDeviceId(deviceId);
        // Lets the injected provider observe every activity's lifecycle from here on.
        registerActivityLifecycleCallbacks(_backgroundStateProvider);

        // Reads the member ID from authenticationState, so it relies on injection having finished.
        initFlurry();

        // From here on, any network call on the thread that ran init makes StrictMode kill the
        // process.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectNetwork()
                .penaltyDeathOnNetwork()
                .build());

        // The location must be set before startNewLog so the new log is created under the app's
        // files directory.
        SupportLog.setLocation(this.getFilesDir());
        SupportLog.startNewLog();

        // Building the cookie manager
        CookieSyncManager.createInstance(this);

        /**
         * Possible values ANDROID_LOG_DEBUG ANDROID_LOG_ERROR ANDROID_LOG_FATAL
         * ANDROID_LOG_INFO ANDROID_LOG_SILENT ANDROID_LOG_UNKNOWN
         * ANDROID_LOG_VERBOSE ANDROID_LOG_WARN ANDROID_LOG_DEFAULT
         */
        Ln.setLoggingLevel(android.util.Log.DEBUG);

        mOkClient = new OkHttpClient();
        //Logout if app is updated to sponsored version and user is logged in.
        //Otherwise the auth token of the updated app is expired.
        if (isUpgrade()) {
            // Logout and token expiry are exclusive. On an upgrade, the token is expired only when
            // no forced logout happened.
            if (!forceLogoutIfRequired()) {
                Log.d(TAG, "is new version, expiring authToken");
                authenticationState.forceExpireAuthToken();
            }
        }

        // versionName, or "" if the package lookup fails, in which case the parsed version comes
        // from an empty string.
        final String buildVersion = getBuildNumber(this);
        final String version = ParseUtils.tryParseVersionNumber(buildVersion);
        webService.initialize(appSettingsManager.getWebServerURL(getResources()), "android",
                resolveModelValue(), deviceId, version, appSettingsManager
                        .getWebServerVersion(getResources()), buildVersion, ATTUverseAndroidApplication.getDeviceName(),
                String.valueOf(supportedNetworkProviderFlags.getAllSupportedNetworkProviderFlags()), true);


        //registers needed subscribers
        try {
            // An IllegalArgumentException from registration is logged and swallowed so the rest of
            // init still runs.
            eventBus.register(this);
        } catch (IllegalArgumentException ex) {
            Log.d(TAG, "error registering to event bus - " + ex.getMessage());
        }

        String ucmServer = appSettingsManager.getUCMServer(getResources());
        Log.d(TAG, "In ATTUverseAndroidApplication.onCreate, about to call remoteConnector.initialize(...)");
        remoteConnector.initialize(ucmServer);
        quickPlayManager.startQPLibrary();
        // Called only for its side effect of creating the Nielsen singleton early.
        NielsenSdkProvider.getInstance();
        // A true kill switch turns the analytics proxy off, and false turns it on.
        if(appSettingsManager.getApptentiveKillSwitch())
            analyticsEngineProxy.turnOff();
        else
            analyticsEngineProxy.turnOn();

        /* Gets a unique token from Google for this application instance.
       Save this token to the application preferences and register it
       for notifications. */
        final ATTUverseAndroidApplication application = this;
        // Asynchronous: the listener runs after init has returned and isInitialized is already
        // true. On failure nothing is stored or registered.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    // The token is saved before register() is called.
                    application._tabletAuthenticationStateManager.setGCMRegistrationId(token);
                    application.notificationsRegistrar.register();

                    Log.d("Firebase", "New Token received");
                });

        ESPNPlayerSdk.init(this, "att");

        // Must come after isUpgrade, which compared the installed code against the previously
        // saved one. From now on the next launch compares against this version.
        saveCurrentAppVersionInSharedPrefs();
        // Search lists are fetched only for a logged-in user. Both calls use the web service
        // initialized above.
        if (authenticationState.isLoggedIn()){
            loadPopularAndTrendingSearchList();
        }
        isInitialized = true;
    }

    public boolean isWebServiceInitialized() {
        return isInitialized;
    }

    private void loadPopularAndTrendingSearchList() {
        PopularSearchesUtil.updatePopularSearchStrings(webService, appSettingsManager);
        TrendingSearchesUtil.updateTrendingSearchStrings(webService, appSettingsManager);
    }

    private String resolveModelValue() {
        //resolving model value from string.xml
        return this.getResources().getString(R.string.device_model);
    }

    /**
     * Initialize Flurry.
     */
    private void initFlurry() {
        // The member ID is MD5-hashed before Flurry sees it. With no member ID, no user ID is set.
        String memberId = authenticationState.getMemberID();
        if (memberId != null) {
            FlurryAgent.setUserId(md5digestold(memberId));
        }
        // These settings are applied before FlurryAgent.init.
        FlurryAgent.setContinueSessionMillis(FLURRY_CONTINUE_SESSION_MILLIS);
        FlurryAgent.setCaptureUncaughtExceptions(false);
        FlurryAgent.setReportLocation(false);
        FlurryAgent.init(this, FLURRY_API_KEY);
    }

    /**
     * Clears the application data when no last application version
     * has been saved yet.
     */
    private void migrateFromHandsetToUniversalVersion() {
        SharedPreferences prefs =
                getApplicationContext().getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        // A missing key reads as 0. So a first run, or a store that never got this key, wipes the
        // app data, and any nonzero saved value keeps it.
        if (prefs == null || prefs.getInt("prefLastApplicationVersion", 0) == 0) {
            clearApplicationData();
        }
    }

    /**
     * Deletes every entry in the parent of the cache directory, the app's data directory, except
     * the one named "lib".
     */
    private void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDirectory(new File(appDir, s));
                }
            }
        }
    }

    /**
     * Depth-first recursion: children are deleted before their directory, because File.delete only
     * removes empty directories. The first failure is logged and returns false, leaving the rest
     * in place. A plain file is deleted directly, and null returns false.
     */
    private boolean deleteDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDirectory(new File(dir, aChildren));
                if (!success) {
                    Log.e(TAG, "Failed to delete " + aChildren);
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null) {
            return dir.delete();
        }
        return false;
    }

    /**
     * Implement in subclass and return true if this is a Production Build and
     * false otherwise
     *
     * @return true if a Production Build, false otherwise
     */
    protected abstract boolean provideIsProductionBuild();

    /**
     * Called back by ChannelsManager after initializeChannelManager passes this object as its
     * listener.
     */
    @Override
    public void onChannelsManagerInitialized() {
        // In maintenance mode none of the four managers start, and nothing here retries them
        // later.
        if (!isMaintenanceModeActive) {
            parentalControlsController.initialize();
            _favoritesManager.initialize();
            broadcastListing.loadAsync();
            _vodWatchedManager.initialize();
        }
    }

    public void initializeChannelManager() {
        channelsManager.initialize(this);
    }

    /**
     * True only when channels, parental controls and favorites all report ready. The broadcast
     * listing and watched-VOD manager are not checked.
     */
    public boolean isInitialized() {
        return channelsManager.isInitialized()
                && parentalControlsController.isInitialized()
                && _favoritesManager.isInitialized();
    }

    /**
     * True if channels or parental controls failed. Favorites failures are not considered.
     */
    public boolean anyInitializationFailed() {
        return channelsManager.initializationFailed()
                || parentalControlsController.initializationFailed();
    }

    /**
     * Clears the same two failure flags that anyAvailableInitializationFailed reads.
     */
    public void resetAnyInitializationFailures() {
        channelsManager.resetFailure();
        parentalControlsController.resetFailures();
    }

    public AppSettingsManager getAppSettings() {
        return appSettingsManager;
    }

    public OkHttpClient getOkClient() {
        return mOkClient;
    }

    @Override
    public void onTerminate() {
        // unregisters subscribers
        eventBus.unregister(this);
        SupportLog.stop();
        super.onTerminate();
    }

    public String md5digest(String digestString) {
        return md5digestold(digestString);
    }

    /**
     * Hashes the default-charset bytes of the input with MD5 and appends each digest byte with %x,
     * then uppercases the result; for example, byte 0xAB becomes "ab" and then "AB". Returns null
     * if MD5 is unavailable.
     */
    public static String md5digestold(String digestString) {
        String result = null;
        try {
            byte[] digestBytes = digestString.getBytes();
            MessageDigest messageDigester = MessageDigest.getInstance("md5");
            byte[] digest = messageDigester.digest(digestBytes);
            StringBuilder b = new StringBuilder();
            for (byte d : digest) {
                b.append(String.format("%x", d));
            }
            result = b.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG, "Error computing md5 hash", e);
        }
        return result;
    }

    /**
     * Returns the package's versionName, or "" if the package cannot be found.
     */
    public static String getBuildNumber(Context context) {
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e(TAG, "Version number not found in package", e1);
        }
        return version;
    }

    public MRAWebService getMRAWebService() {
        return webService;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    public Handler getUiThread() {
        return uiThread;
    }

    public void setUiThread(final Handler uiThread) {
        this.uiThread = uiThread;
    }


    /**
     * Compares the installed versionCode with the saved one. A saved value of 0 or less (nothing
     * recorded) gives false, saved 10 with installed 12 gives true, and equal codes give false.
     * Any exception is logged and gives false.
     */
    private boolean isUpgrade() {

        boolean isNewVersion = false;
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            int savedVersionCode = appSettingsManager.getLastAppVersionCode();
            isNewVersion = savedVersionCode <= 0 ? false : (pInfo.versionCode > savedVersionCode);
        } catch (Exception e) {
            Log.e(TAG, "last app version not found", e);
        }
        return isNewVersion;
    }

    /**
     * The method forces to logout user if it is needed because sponsored app should be logged out.
     * @return true if it forces to logout user
     */
    private boolean forceLogoutIfRequired() {
        // Needs both a logged-in user and a saved code below the sponsorship threshold. A NewRelic
        // AUTHENTICATION event marked as a system-initiated logout is recorded before logging out.
        if (authenticationState.isLoggedIn()
                && isAppVersionUpgradedToSponsored()) {
            _newRelicManager.startEvent("AUTHENTICATION");
            _newRelicManager.addParamToEvent("AUTHENTICATION", "authAction", "Logout");
            _newRelicManager.addParamToEvent("AUTHENTICATION", "authInitiator", "System");
            userRegistration.logout();
            return true;
        }
        return false;
    }

    /**
     * The method checks if sponsored app is upgraded
     * @return true if the stored version code of the app (SharedPreferences)
     * is below the first sponsored version code.
     */
    private boolean isAppVersionUpgradedToSponsored() {
        // Reached only through isUpgrade, so the saved code is already known to be positive here.
        final int savedVersionCode = appSettingsManager.getLastAppVersionCode();
        return savedVersionCode < SPONSORSHIP_VERSION_SUPPORTED;
    }


    private void saveCurrentAppVersionInSharedPrefs(){
        try {
            // Uses versionCode (an int), unlike getBuildNumber, which reads versionName.
            final int versionCode = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            appSettingsManager.setLastAppVersionCode(versionCode);
            Log.d(TAG, "Save in shared preferences the last application version code: " + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Package name cannot be found. could not save in shared preferences the last application version code", e);
        }
    }

    /**
     * Starts from Build.MODEL and prefers a non-empty Bluetooth adapter name. The adapter is
     * skipped when the release string contains "4.2.1", and getDefaultAdapter returns null on
     * devices without Bluetooth.
     */
    public static String getDeviceName() {
        String deviceName = Build.MODEL;
        // the Bluetooth adapter name is not used on 4.2.1 devices
        if (!Build.VERSION.RELEASE.contains("4.2.1")) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.getName() != null && !bluetoothAdapter.getName().isEmpty()) {
                    deviceName = bluetoothAdapter.getName();
                }
            }
        }
        return deviceName;
    }

    public boolean isMaintenanceModeActive() {
        return isMaintenanceModeActive;
    }
}
