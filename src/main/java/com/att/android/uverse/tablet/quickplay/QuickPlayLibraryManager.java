package com.att.android.uverse.tablet.quickplay;

import android.content.Context;
import android.os.Handler;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.livetv.manager.quickplay.MRALiveAndVodTokenRetriever;
import com.att.android.uverse.tablet.quickplay.analytics.QPLibraryLifecycleReporter;
import com.att.android.uverse.tablet.quickplay.analytics.ReportingAgent;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.ixletor.att.ATTLibraryConfiguration;
import com.ixletor.att.ATTLibraryManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoServiceConfiguration;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * AT&T specific implementations for QuickPlay Library Management (start, stop, reset).
 */
@Singleton
public class QuickPlayLibraryManager implements QuickPlayManager {

    private static final String TAG = "QuickPlayLibraryManager";

    private static final int REPORTING_TIME_INTERVAL = 60;
    /**
     * Static and replaced by the settings value on every start attempt that has a member id, so it
     * holds the last path read, not necessarily the one the stored configuration was built from.
     */
    private static String sDefConfigPath = "qpconfigs/QPConfig_prod.json";  // default config file path

    private Context context;
    private Handler uiThread;

    /**
     * Drained and cleared when the library reports NOT_RUNNING. Each reference holds its task
     * until the list is cleared.
     */
    private ArrayList<WeakReference<Runnable>> pendingQpStopLibraryTasks;
    /**
     * Drained and cleared when the library reports RUNNING, and cleared without running on a start
     * failure. Stops requested during startup also wait here.
     */
    private ArrayList<WeakReference<Runnable>> pendingQpStartLibraryTasks;
    /**
     * Guards the start sequence and the draining of both pending lists. It is a reentrant monitor,
     * so a drained task that starts the library inline on the same thread does not deadlock.
     */
    private final Object     qpLibraryStateLock = new Object();

    private AuthenticationStateManager authStateManager;

    private QPLibraryLifecycleReporter lifecycleReporter = new QPLibraryLifecycleReporter();

    /**
     * The library is given this hub as its listener on each start. The lifecycle reporter and
     * libraryEventReceiver both receive events through it.
     */
    private QPLibraryManagerListenerHub sLibraryListenerHub = new QPLibraryManagerListenerHub();

    // VSTB configuration object
    // save the configuration object so that we can read various config properties
    private ATTLibraryConfiguration libraryConfiguration;

    @Inject
    private INewRelicWrapper _newRelicManager;

    /**
     * Holds the wall-clock time in milliseconds just before startWithConfiguration. Once RUNNING
     * arrives, it is overwritten with the elapsed whole seconds.
     */
    private long initVSTBtime;

    private AppSettingsManager appSettings;
    @Inject
    private ReportingAgent _reportingAgent;

    /**
     * Turns library callbacks into state changes. Version-upgrade notices are ignored.
     */
    private ATTLibraryManager.Listener libraryEventReceiver = new ATTLibraryManager.Listener() {
        @Override
        public void onStarted() {
            onLibraryStateChanged(State.RUNNING);
        }

        @Override
        public void onStopped() {
            onLibraryStateChanged(State.NOT_RUNNING);
        }

        @Override
        public void onStartFailure(ErrorInfo errorInfo) {
            onLibraryError(errorInfo);
        }

        @Override
        public void onNewVersionAvailable(VersionUpgradeInformation upgradeInfo) {

        }
    };

    @Override
    @Inject
    public void initialize(Context context, AuthenticationStateManager authStateManager, Handler handler, AppSettingsManager settingsMgr) {
        Log.d(TAG, "initialize");
        appSettings = settingsMgr;
        this.context = context;
        this.authStateManager = authStateManager;
        this.uiThread = handler;
        pendingQpStopLibraryTasks = new ArrayList<>();
        pendingQpStartLibraryTasks = new ArrayList<>();
        ATTLibraryManager libraryManager = ATTLibraryManager.getInstance();
        if (libraryManager == null) {
            // The context overload is used when no library instance exists yet.
            libraryManager = ATTLibraryManager.getInstance(context.getApplicationContext());
        }
        // The reporter is wired to the same hub that startQPLibrary later hands to the library.
        lifecycleReporter.subscribeAgent(_reportingAgent).setupListeners(libraryManager, sLibraryListenerHub);
    }

    /****
     * Utility function to encapsulate the QP LibraryManager start.
     */
    @Override
    public void startQPLibrary() {
        Log.d(TAG, "startQpLibrary");

        // Runs on the handler's thread when one was supplied; otherwise it runs on the caller's
        // thread.
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                Log.d(TAG, "QP Library run");

                ATTLibraryManager libraryManager;
                synchronized (qpLibraryStateLock) {
                    libraryManager = ATTLibraryManager.getInstance();
                    // the instance never should be NULL, but just in case
                    if (libraryManager == null) {
                        libraryManager = ATTLibraryManager.getInstance(context.getApplicationContext());
                    }
                    // An already started library is left untouched, including its listener and
                    // configuration.
                    if (ATTLibraryManager.getInstance().isStarted()) {
                        Log.i(TAG, "not starting QP library because library already started");
                        return;
                    }
                    // set event listeners
                    libraryManager.setListener(sLibraryListenerHub);

                    String memberId = authStateManager.getMemberID();
                    User user = authStateManager.getUser();
                    // Needs a non-empty member id and a user; otherwise nothing is started and no
                    // pending task is touched.
                    if (memberId != null && memberId.length() != 0 && user != null) {
                        // The USERID property is this digest of the member id, not the id itself.
                        String passwordStr = md5digest(memberId);
                        Log.d(TAG, "username md5 digest: '" + passwordStr + "'");

                        sDefConfigPath = appSettings.getQuickPlayServerConfigFile();

                        // true for tablets
                        boolean deviceIsTablet =
                                context.getResources().getBoolean(R.bool.is_tablet);
                        // The configuration is built only on the first start with a member id.
                        // Later starts reuse it, so a new config path or member id does not reach
                        // it.
                        if (libraryConfiguration == null) {
                            libraryConfiguration = new ATTLibraryConfiguration(context.getApplicationContext(), sDefConfigPath);

                            // set the properties that aren't defined in the config json
                            libraryConfiguration.setPropertyForKey("com.ixletor.att.config.DEVICE_TYPE",
                                    (deviceIsTablet ? "androidTablet" : "androidGeneric"));
                            libraryConfiguration.setPropertyForKey("com.ixletor.att.config.USERID", passwordStr);
                            libraryConfiguration.setPropertyForKey("com.ixletor.att.config.PR_DRMKEY", R.raw.pr_key_2000);
                            libraryConfiguration.setPropertyForKey("com.ixletor.att.config.PR_CERTIFICATE", R.raw.pr_cert_2000);
                            libraryConfiguration.setPropertyForKey("com.ixletor.att.config.WM_DRMKEY", R.raw.wm_key_2000);
                            libraryConfiguration.setPropertyForKey("com.ixletor.att.config.WM_CERTIFICATE", R.raw.wm_cert_2000);

                        }

                        // provide a handler for the media-token callback
                        libraryManager.setMediaAuthorizationDelegate(new MRALiveAndVodTokenRetriever());

                        try {
                            // The config must contain vstb and
                            // vstb.pluginConfiguration.OPENVIDEO_SERVICE. If either is missing,
                            // the exception thrown below is caught at the end, so the library is
                            // not started.
                            JSONObject importantVSTBNode = getVSTBJSONObject(libraryConfiguration.getRawJSON());

                            // Make sure that vstb and openvideoservice nodes exist
                            JSONObject ovServiceNode = getConfigForPlugin(libraryConfiguration.getRawJSON(), "OPENVIDEO_SERVICE");

                            if (importantVSTBNode == null || ovServiceNode == null) {
                                throw new RuntimeException(String.format("invalid config vstbconfig?s, ovconfig?", importantVSTBNode == null, ovServiceNode == null));
                            } else {
                                // The value set dynamically here will override the existing value in the config file
                                // if the config already has the attribute and will add the attribute if it wasn't
                                // present in the file
                                JSONObject runtimeConfigNode = getRuntimeConfig(ovServiceNode);
                                runtimeConfigNode.put(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_WIFI_STREAMING.name(), true);
                                runtimeConfigNode.put(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_ON_3G_STREAMING.name(), appSettings.isCellularStreamingAllowed());
                                runtimeConfigNode.put(OpenVideoServiceConfiguration.RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK.name(), appSettings.getRoamingCheck());

                                getStartupConfig(importantVSTBNode);
                            }

                            // Added before starting so onStarted or onStartFailure cannot be
                            // delivered before the receiver is attached.
                            sLibraryListenerHub.addListener(libraryEventReceiver);
                            Calendar libraryCalendar = Calendar.getInstance();
                            // Taken immediately before the start call so the RUNNING handler can
                            // measure startup time.
                            initVSTBtime = libraryCalendar.getTimeInMillis();
                            libraryManager.startWithConfiguration(libraryConfiguration);
                        } catch (Exception e) {
                            ExceptionLogger.logException(e);
                        }
                    } else {
                        // can't start without a member id and a user
                        Log.d(TAG, "no member id - not starting library");
                    }
                }
            }
        };

        if (uiThread != null) {
            uiThread.post(r);
        } else {
            // if we don't have a ui thread the caller must make sure its run on the right thread
            r.run();
        }
    }

    /****
     * Utility function to encapsulate the QP LibraryManager reset.
     */
    @Override
    public void resetQPLibrary() {
        Runnable r = () -> {
            if(ATTLibraryManager.getInstance()!=null && ATTLibraryManager.getInstance().isStarted()) {
                Log.i(TAG, "not resetting QP library because it's not running");
                return;
            }
        };

        if(uiThread!=null) {
            uiThread.post(r);
        } else {
            r.run();
        }
    }

    /*
     *  STOP THE LIBRARY
     */
    @Override
    public void stopQPLibrary() {
        Runnable r = () -> {
            ATTLibraryManager libraryManager = ATTLibraryManager.getInstance();
            if(libraryManager == null) { // the instance should never be null, but just in case...
                return;
            }
            // Only RUNNING stops at once; INITIALIZING and ASSOCIATING defer the stop; every other
            // state is ignored.
            switch (LibraryManager.getInstance().getState()) {
                case RUNNING:
                    Log.d(TAG, "Stopping QP Library");
                    libraryManager.stop();
                    break;
                case NOT_RUNNING:
                case STOPPING:
                    Log.d(TAG, "Not stopping QP library. It isn't started");
                    break;
                case INITIALIZING:
                case ASSOCIATING:
                    Log.d(TAG,
                            "Trying to start QP Library, but it is starting. Setting up a pending stop command.");
                    // Queued on the start list so the stop runs as soon as RUNNING is reported. A
                    // start failure discards it instead.
                    pendingQpStartLibraryTasks.add(heldTaskRef(() -> {
                        Log.d(TAG, "Stopping QP Library");
                        libraryManager.stop();
                    }));
                    break;
                default:
                    break;
            }
        };
        if(uiThread!=null) {
            uiThread.post(r);
        } else {
            r.run();
        }
    }

    private void onLibraryError(ErrorInfo errorInfo) {
        Log.e(TAG, "onLibraryError() - " + errorInfo);
        // A failed start drops every pending start task, including stops queued during startup.
        synchronized (qpLibraryStateLock) {
            pendingQpStartLibraryTasks.clear();
        }
    }

    private void logQPLibraryVersion() {
        String version = getQPLibraryVersion();
        Log.d(TAG, "QP Library Version: " + version);
    }

    @Override
    public String getQPLibraryVersion() {
        String version = "getQPLibraryVersion failed.";
        try {
            version = ATTLibraryManager.getVSTBVersion();
        } catch (Exception e) {
            Log.d(TAG, "QuickPlay LibraryManager.getLibraryVersion() failed.");
            ExceptionLogger.logException(e);
        }
        return version;
    }

    /**
     * Pending tasks run on the thread that delivers the library callback, while the state lock is
     * held. States other than RUNNING and NOT_RUNNING are ignored.
     */
    private void onLibraryStateChanged(State newState) {
        switch (newState) {
            case RUNNING:
                // run what's pending on start
                Log.d(TAG, "onLibraryStarted");
                Calendar libraryCalendar = Calendar.getInstance();
                // Example: started at 10,000 ms and RUNNING at 13,500 ms gives (13,500 − 10,000) /
                // 1000 = 3 seconds; integer division drops the remainder.
                initVSTBtime = (libraryCalendar.getTimeInMillis() - initVSTBtime) / 1000;
                _newRelicManager.addParamToEvent("APP_START", "appStartTimeToVSTBInit", initVSTBtime);
                logQPLibraryVersion();
                synchronized (qpLibraryStateLock) {
                    for (WeakReference<Runnable> startTask : pendingQpStartLibraryTasks) {
                        Runnable r = startTask.get();
                        if (r != null) {
                            r.run();
                        }
                    }
                    pendingQpStartLibraryTasks.clear();
                }
                return;
            case NOT_RUNNING:
                // run what's pending on stop
                Log.d(TAG, "onLibraryStopped");
                synchronized (qpLibraryStateLock) {
                    for (WeakReference<Runnable> stopTask : pendingQpStopLibraryTasks) {
                        Runnable r = stopTask.get();
                        if (r != null) {
                            r.run();
                        }
                    }
                    pendingQpStopLibraryTasks.clear();
                }
                return;
            default:
        }
    }

    private static WeakReference<Runnable> heldTaskRef(final Runnable runnable) {
        // the reference keeps the task reachable until the pending list is cleared
        return new WeakReference<Runnable>(runnable) {
            @SuppressWarnings("unused")
            private final Runnable task = runnable;
        };
    }

    @Override
    public void restartQPLibrary() {
        Log.d(TAG, "Restarting QP Library");
        // The queued start runs only when a NOT_RUNNING event arrives. If the library is not
        // running, stopQPLibrary does nothing and the start stays queued.
        pendingQpStopLibraryTasks.add(heldTaskRef( () -> QuickPlayLibraryManager.this.startQPLibrary()));
        stopQPLibrary();
    }

    public String md5digest(String input) {
        String ret;
        // Both the member id and its digest are written to the log.
        Log.d(TAG, "MD5 Digest input: " + input);
        ret = QuickPlayLibraryManager.md5digestold(input);
        Log.d(TAG, "MD5 Digest output: " + ret);
        return ret;
    }

    /**
     * Calculates the MD5 digest for the provided string.
     *
     * @param input The string to calculate the MD5 on.
     * @return The md5 digest, or null if MD5 is unavailable.
     */
    public static String md5digestold(String input) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("md5");
            // Uses the platform default charset, UTF-8 on Android. Example: digest bytes 0x0A,
            // 0xFF format as "a" and "ff", giving "AFF", so the result can be shorter than 32
            // characters.
            byte messageDigest[] = digest.digest(input.getBytes());

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte b : messageDigest) {
                hexString.append(String.format("%x", b));
            }

            // The hex digits are uppercased; bytes below 0x10 are not zero-padded.
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException nsae) {
            Log.d(TAG, "Error computing md5 hash", nsae);
            ExceptionLogger.logException(nsae);
        }
        return null;
    }

    @Override
    public void setInHomeWifi(boolean inHomeWifi) {
        // Only changes the configuration the library instance already holds; with no instance or
        // no current configuration the call has no effect.
        ATTLibraryConfiguration libraryConfiguration = null;
        if (ATTLibraryManager.getInstance() != null) {
            libraryConfiguration = ATTLibraryManager.getInstance().getCurrentConfiguration();
        }
        if (libraryConfiguration != null) {
            libraryConfiguration.setPropertyForKey("com.ixletor.att.config.IS_IN_HOME_WIFI", inHomeWifi);
        }
    }

    /**
     * Given a JSON object that represents the configuration file node,
     * provides the JSON object that represents a configuration node of a specific plugin, if found.
     *
     * @param jsonObject A JSON object where the contents are the configuration.
     * @param pluginName The plugin name.
     * @return The configuration of the given plugin, as a <code>JSONObject</code>.
     */
    private static final JSONObject getConfigForPlugin(final JSONObject jsonObject, final String pluginName) {

        // Follows vstb, then pluginConfiguration, then pluginName, and yields null if any level is
        // missing or not an object.
        JSONObject pluginConfiguration = getPluginConfigJSONObject(jsonObject);
        JSONObject result = null;

        if (pluginConfiguration != null) {
            try {
                result = pluginConfiguration.optJSONObject(pluginName);
            } catch (Exception ignored) {
                ExceptionLogger.logException(ignored);
            }
        }
        return result;
    }

    /**
     * Given a JSON object that represents the configuration file node,
     * provides the JSON object that represents a <code>vstb</code> node.
     *
     * @param jsonObject The JSON Configuration node.
     * @return The vstb configuration object, if found, or null if not found.
     */
    private static final JSONObject getVSTBJSONObject(final JSONObject jsonObject) {
        JSONObject vstbJSONObject = null;
        try {
            if (jsonObject != null) {
                vstbJSONObject = jsonObject.optJSONObject("vstb");
            }
        } catch (Exception ignored) {
            ExceptionLogger.logException(ignored);
        }
        return vstbJSONObject;
    }

    /**
     * Given a JSON object that represents the configuration file node,
     * provides the JSON object that represents a <code>plugin configuration</code> node.
     *
     * @param jsonObject The JSON Configuration node.
     * @return The plugin configuration object, if found, or null if not found.
     */
    private static final JSONObject getPluginConfigJSONObject(final JSONObject jsonObject) {
        JSONObject pluginConfiguration = null;
        JSONObject vstbJSONObject = getVSTBJSONObject(jsonObject);
        if (vstbJSONObject != null) {
            try {
                pluginConfiguration = vstbJSONObject.optJSONObject("pluginConfiguration");
            } catch (Exception ignored) {
                ExceptionLogger.logException(ignored);
            }
        }
        return pluginConfiguration;
    }

    /**
     * Given a JSON object that represents the configuration file node that contains the <code>startupConfig</code> key,
     * provides the JSON object that represents it.
     *
     * @param jsonObject The JSON object root.
     * @return The <code>startupConfig</code> object, or null, if not found.
     */
    private static final JSONObject getStartupConfig(final JSONObject jsonObject) {
        JSONObject startupConfig = null;
        try {
            if (jsonObject != null) {
                startupConfig = jsonObject.optJSONObject("startupConfig");
            }
        } catch (Exception ignored) {
            ExceptionLogger.logException(ignored);
        }
        return startupConfig;
    }

    /**
     * Given a JSON object that represents the configuration file node that contains the <code>runtimeConfig</code> key,
     * provides the JSON object that represents it.
     *
     * @param jsonObject The JSON object root.
     * @return The <code>runtimeConfig</code> object, or null, if not found.
     */
    private static final JSONObject getRuntimeConfig(final JSONObject jsonObject) {
        // optJSONObject returns null when the key is absent or not an object, so callers must
        // check before writing into the result.
        JSONObject configuration = null;
        try {
            if (jsonObject != null) {
                configuration = jsonObject.optJSONObject("runtimeConfig");
            }
        } catch (Exception ignored) {
            ExceptionLogger.logException(ignored);
        }
        return configuration;
    }
}
