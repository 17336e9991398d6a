package com.ixletor.vstb.exposed;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.HardwareInfo;
import com.ixletor.core.config.exposed.logging.LogLevel;
import com.ixletor.core.config.exposed.network.NetworkConfiguration;
import com.ixletor.vstb.exposed.download.v3.media.MediaVerificationConfiguration;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.player.v4.PlaybackHistoryManager;
import com.ixletor.vstb.exposed.storage.FileStorageManager;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessor;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Library Configuration.  This is used by both {@link LibraryManager} and plugins to retrieve configuration information.
 * <p/>
 * The configuration is split into Startup parameters (see {@link StartupKey}) and Runtime parameters
 * (see {@link RuntimeKey}).  Plugin specific configuration is kept under the "pluginConfiguration" object.
 */
@Instrumented
public class LibraryConfiguration extends AbstractConfiguration<LibraryConfiguration.StartupKey, LibraryConfiguration.RuntimeKey> {

    public static final String VSTB_PLUGIN_CONFIGURATIONS = "pluginConfiguration";
    /**
     * The single processor set through setMediaAuthorizationProcessor is also kept in the list
     * below. The setter keeps the two in step.
     */
    private MediaAuthorizationProcessor mediaAuthorizationProcessor;
    /**
     * Wrapped so that add and remove from different threads do not corrupt the list.
     */
    private final List<MediaAuthorizationProcessor> mediaAuthorizationProcessors = Collections.synchronizedList(new
            ArrayList<MediaAuthorizationProcessor>());


    /**
     * Creates the configuration from a configuration file.
     *
     * @param context  Context used to access the configuration file.
     * @param configurationPath The path to the configuration file, either an asset or a file in internal storage.
     */
    public LibraryConfiguration(Context context, String configurationPath) {
        // The reader throws RuntimeException when the file cannot be opened or is not a JSON
        // object, so the configuration is never built from a bad file.
        this(context, LibraryConfigurationFileReader.readJsonFile(context, configurationPath));
        // Only the last path segment is recorded, for example "a.json" from "servers/a.json".
        setFileName(LibraryConfigurationFileReader.getConfigFileName(configurationPath));
    }

    /**
     * Creates the configuration from a JSON object.
     *
     * @param context  Context used by the configuration.
     * @param configurationObject The initial configuration parameters.
     */
    public LibraryConfiguration(Context context, JSONObject configurationObject) {
        super(context, configurationObject);
    }

    /**
     * Creates the configuration with an empty JSON object.
     *
     * @param context Context used by the configuration.
     */
    public LibraryConfiguration(Context context) {
        this(context, new JSONObject());
    }

    /**
     * <p>public enum StartupKey</p>
     *
     * <p>Description:
     *  This enum holds the set of configuration parameters that are used at startup of the library.
     * </p>
     */
    public enum StartupKey {
        /**
         * <br><b>Boolean</b> used to switch between HTTP POST and GETs.  Release builds use POSTs by default.
         */
        USE_HTTP_POST,

        /**
         * <br><b>Boolean</b> used to switch between HTTP or HTTPS.  Release builds use HTTPS by default.
         */
        USE_HTTPS,

        /**
         * <br><b>Boolean</b> used to enable/disable the data source migration.
         */
        NATIVE_DATA_SOURCE_MIGRATION_ENABLED,

        /**
         * <br><b>String (LogLevel)</b> used to enable logging within the library and set the log level.  Setting is one of the {@link LogLevel}
         */
        LOGGER_LEVEL,


        /**
         * <br><b>String (LogLevel)</b> used to enable logging within a plugin and set the log level.  Setting is one of the {@link LogLevel}
         * or a JSON object mapping plugin names (and "default") to levels.
         */
        PLUGIN_LOGGER_LEVEL,

        /**
         * <br><b>Boolean</b> indicates whether to require a "secured" device (i.e. no rooting or custom ROM)
         */
        REQUIRE_SECURE_DEVICE,

        /**
         * <br><b>String</b> List of security checks that should not be evaluated (default "")
         */
        ANDROID_DEVICE_SECURITY_CHECKS_IGNORE_LIST,

        /**
         * <br><b>String</b> List of package names of packages that are allowed by the device security checks.
         */
        ANDROID_DEVICE_SECURITY_WHITELIST_PACKAGE_NAMES,

        /**
         * <br><b>Boolean</b> indicates whether to require a "secured" Surface (default "true")
         */
        ANDROID_REQUIRE_SECURE_SURFACE,

        /**
         * <br><b>Boolean whether to automatically transition from Offline Mode to Online Mode when network is available</b> (default: true)
         */
        AUTO_ONLINE_TRANSITION,


        /**
         * <br><b>Integer representing connection timeout for VSTB network request to a server (milliseconds)</b> (default: NetworkConfiguration.DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS)
         */
        VSTB_NETWORK_CONNECTION_TIMEOUT_MS,


        /**
         * <br><b>Integer representing request timeout (milliseconds) for VSTB network requests</b> (default: NetworkConfiguration.DEFAULT_NETWORK_REQUEST_TIMEOUT_MS)
         */
        VSTB_NETWORK_REQUEST_TIMEOUT_MS,

        /**
         * <br><b>Integer representing connection timeout (milliseconds) for Player network requests.
         */
        VSTB_PLAYER_NETWORK_CONNECTION_TIMEOUT_MS,

        /**
         * <br><b>Integer representing request timeout (milliseconds) for Player network requests.
         */
        VSTB_PLAYER_NETWORK_REQUEST_TIMEOUT_MS,

        /**
         * <br><b>Integer representing timeout (milliseconds) for the entire time consumed during a Player network request.
         */
        VSTB_PLAYER_NETWORK_OVERALL_TIMEOUT_MS,

        /**
         * <br><b>Integer representing the number of retries to perform for a network request.
         */
        VSTB_NETWORK_RETRIES,

        /**
         * <br><b>String representing a fully-qualified class name of the library factory class.</b>
         */
        ANDROID_LIBRARY_FACTORY_CLASS_NAME
    }

    // -----
    // ----- Runtime Configuration Tracking
    // -----

    /**
     * <p>public enum RuntimeKey</p>
     *
     * <p>Description:
     *  This enum holds the set of configuration parameters that are changeable by the application at runtime.
     * </p>
     */
    public enum RuntimeKey {
        /**
         * <br><b>Boolean</b> used to allow downloads on a 3G network (default: false)
         */
        ALLOW_3G_DOWNLOAD,

        /**
         * <br><b>Boolean</b> used to allow downloads on a WiFi network (default: true)
         */
        ALLOW_WIFI_DOWNLOAD,

        /**
         * <br><b>Boolean</b> used to allow streaming on a 3G network (default: true)
         */
        ALLOW_3G_STREAMING,

        /**
         * <br><b>Boolean</b> used to allow streaming on a WiFi network (default: true)
         */
        ALLOW_WIFI_STREAMING,

        /**
         * <br><b>Boolean</b> used to permit mock locations (default: false)
         */
        ANDROID_ALLOW_MOCK_LOCATION,

        /**
         * <br><b>Boolean</b> to indicate whether playback by external players is blocked (default: true)
         */
        PLAYBACK_BLOCK_EXTERNAL,

        /**
         * <br><b>Boolean</b> to indicate whether licenses have to be fetched as soon as possible (default: false)
         */
        PLAYBACK_PREFETCH_LICENSE,

        /**
         * <br><b>Boolean</b> to indicate whether location services will be used to check playback eligibility
         */
        PLAYBACK_REQUIRE_LOCATION_SERVICES,

        /**
         * <br><b>Boolean</b> to indicate whether downloaded content should be verified as part of the
         * download authentication
         */
        PLAYBACK_VERIFY_DOWNLOADED_CONTENT_AUTHENTICATION,

        /**
         * Integer value in the range of 0-100 that specifies the percentage of the content that must be played by the
         * user in order to be considered completed (default: 95).
         */
        PLAYBACK_HISTORY_PERCENTAGE_AS_WATCHED,

        /**
         * Integer value that specifies the total seconds of content that must be played by the
         * user in order to be considered completed.
         */
        PLAYBACK_HISTORY_SECONDS_AS_WATCHED,

        /**
         * <br><b>Boolean</b> to indicate whether media callback events are handled (default: false)
         */
        PLAYBACK_HANDLE_MEDIA_CALLBACK_EVENTS,

        /**
         * Bitrate caps applied to playback.
         */
        PLAYBACK_BITRATE_CAPS,

        /**
         * <br><b>Integer</b> to indicate the number of simultaneous downloads which can be downloading (default: 5).
         */
        DOWNLOAD_DEFAULT_MAX_CONCURRENT_DOWNLOADS,

        /**
         *  <br><b>Integer</b> interval (milliseconds) between media verifications.
         */
        DOWNLOAD_MEDIA_VERIFICATION_INTERVAL_MS,

        /**
         * <br><b>String</b> to indicate whether to automatically remove expired content (default: "true").
         */
        DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_EXPIRED_CONTENT_MODE,

        /**
         * <br><b>Boolean</b> to indicate whether downloads should be paused while streaming (default: true)
         */
        DOWNLOAD_AUTO_PAUSE_ON_STREAMING,

        /**
         * <br><b>String</b> to indicate whether to automatically remove content that is no longer
         * available (default: "true").
         */
        DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_MISSING_CONTENT_MODE,

        /**
         * <br><b>String</b> for {@link com.ixletor.vstb.exposed.download.v3.media.MediaVerificationConfiguration.ExpiryMode}
         */
        DOWNLOAD_MEDIA_VERIFICATION_EXPIRY_MODE,

        /**
         * <br><b>String</b> (Optional) user access token to be used for user-restricted
         * content requiring authorization.
         */
        USER_ACCESS_TOKEN,

        /**
         * <br><b>Boolean</b> that indicates whether the user access token is Base64-encoded.
         * (default: false)
         */
        USER_ACCESS_TOKEN_ENCODE_BASE64,

        /**
         * <br><b>String</b> Latitude,Longitude
         */
        USER_LOCATION,

        /**
         * <br><b>String</b> name of storage location ({@link FileStorageManager.StorageType})
         * where cached (downloaded) content are stored (default is {@link FileStorageManager.StorageType#INTERNAL}).
         */
        ANDROID_CACHED_CONTENT_STORAGE_LOCATION,


        /**
         * <br><b>Boolean</b> to indicate whether the library should use a reverse proxy for the playback host.
         */
        REVERSE_PROXY_PLAYBACK_HOST;
    }


    /**
     * @return LibraryConfiguration default startup configuration parameters.
     */
    @Override
    protected Map<StartupKey, String> getDefaultStartupConfig() {
        Map<LibraryConfiguration.StartupKey, String> defaultConfig = new HashMap<LibraryConfiguration.StartupKey, String>();
        final boolean isEmulator;

        // CoreManager may not exist yet when defaults are first built. In that case emulator
        // detection falls back to a HardwareInfo created from this configuration's context.
        if (CoreManager.getInstance() != null) {
            isEmulator = CoreManager.aCore().getDeviceInfo().getHardwareInfo().isEmulator();

        } else {
            isEmulator = new HardwareInfo(mContext).isEmulator();
        }

        // A secure device is not required by default only when both conditions hold: a debug build
        // running on an emulator. Every other combination requires it.
        if (BuildDefinitions.isDebugBuild() && isEmulator) {
            defaultConfig.put(StartupKey.REQUIRE_SECURE_DEVICE, Boolean.FALSE.toString());

        } else {
            defaultConfig.put(StartupKey.REQUIRE_SECURE_DEVICE, Boolean.TRUE.toString());
        }

        defaultConfig.put(StartupKey.ANDROID_REQUIRE_SECURE_SURFACE, Boolean.TRUE.toString());

        defaultConfig.put(StartupKey.ANDROID_DEVICE_SECURITY_CHECKS_IGNORE_LIST, "");

        // The default branch also covers RELEASE, so any build type other than DEBUG gets the
        // HTTPS, POST and logging-off defaults.
        switch (BuildDefinitions.BUILD_TYPE) {

            case DEBUG:
                defaultConfig.put(StartupKey.USE_HTTPS, Boolean.FALSE.toString());                          // Use HTTP
                defaultConfig.put(StartupKey.USE_HTTP_POST, Boolean.FALSE.toString());                      // Use GETs only
                defaultConfig.put(StartupKey.LOGGER_LEVEL, LogLevel.ALL.name());                            // Library Logging (Verbose - everything)
                defaultConfig.put(StartupKey.PLUGIN_LOGGER_LEVEL, LogLevel.ERROR.name());                   // Plugin Logging (Error only)
                break;
            case RELEASE:
            default:
                defaultConfig.put(StartupKey.USE_HTTPS, Boolean.TRUE.toString());                           // Use HTTPS
                defaultConfig.put(StartupKey.USE_HTTP_POST, Boolean.TRUE.toString());                       // Use POSTs
                defaultConfig.put(StartupKey.LOGGER_LEVEL, LogLevel.OFF.name());                            // Library Logging (nothing)
                defaultConfig.put(StartupKey.PLUGIN_LOGGER_LEVEL, LogLevel.OFF.name());                     // Plugin Logging (nothing)
                break;
        }
        defaultConfig.put(StartupKey.NATIVE_DATA_SOURCE_MIGRATION_ENABLED, Boolean.FALSE.toString());    // Do not enable native data source migration (unless explicitly enabled)
        defaultConfig.put(StartupKey.AUTO_ONLINE_TRANSITION, Boolean.TRUE.toString());              // Do automatically transition from Offline to Online mode

        defaultConfig.put(StartupKey.VSTB_NETWORK_REQUEST_TIMEOUT_MS, String.valueOf(NetworkConfiguration.DEFAULT_NETWORK_REQUEST_TIMEOUT_MS));
        defaultConfig.put(StartupKey.VSTB_NETWORK_CONNECTION_TIMEOUT_MS, String.valueOf(NetworkConfiguration.DEFAULT_NETWORK_CONNECTION_TIMEOUT_MS));

        return defaultConfig;
    }

    @Override
    protected Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        // These defaults are held as strings even though the map accepts any Object.
        Map<RuntimeKey, Object> defaultConfig = new HashMap<RuntimeKey, Object>();

        defaultConfig.put(RuntimeKey.ALLOW_3G_DOWNLOAD, Boolean.FALSE.toString());              // Don't Allow Downloads on 3G
        defaultConfig.put(RuntimeKey.ALLOW_WIFI_DOWNLOAD, Boolean.TRUE.toString());             // Allow Downloads on WiFi
        defaultConfig.put(RuntimeKey.ALLOW_3G_STREAMING, Boolean.TRUE.toString());              // Allow Streaming on 3G
        defaultConfig.put(RuntimeKey.ALLOW_WIFI_STREAMING, Boolean.TRUE.toString());             // Allow Streaming on WiFi
        defaultConfig.put(RuntimeKey.ANDROID_ALLOW_MOCK_LOCATION, Boolean.FALSE.toString());    // Don't allow mock locations
        defaultConfig.put(RuntimeKey.PLAYBACK_BLOCK_EXTERNAL, Boolean.TRUE.toString());         // Block playback for external players unless explicitly allowed
        defaultConfig.put(RuntimeKey.PLAYBACK_PREFETCH_LICENSE, Boolean.FALSE.toString());      // Do not prefetch licenses
        defaultConfig.put(RuntimeKey.PLAYBACK_HANDLE_MEDIA_CALLBACK_EVENTS, Boolean.FALSE.toString());
        // 95 percent, within the documented 0-100 range.
        defaultConfig.put(RuntimeKey.PLAYBACK_HISTORY_PERCENTAGE_AS_WATCHED, "95");

        defaultConfig.put(RuntimeKey.PLAYBACK_HISTORY_SECONDS_AS_WATCHED, PlaybackHistoryManager.DEFAULT_PLAYBACK_HISTORY_SECONDS_AS_WATCHED);

        defaultConfig.put(RuntimeKey.DOWNLOAD_DEFAULT_MAX_CONCURRENT_DOWNLOADS, "5");           // Limit the number of downloads that can be run in parallel to 5

        defaultConfig.put(RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_EXPIRED_CONTENT_MODE, "true");

        defaultConfig.put(RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_AUTO_REMOVE_MISSING_CONTENT_MODE, "true");

        defaultConfig.put(RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_EXPIRY_MODE, MediaVerificationConfiguration.DEFAULT_EXPIRY_MODE.name());

        defaultConfig.put(RuntimeKey.DOWNLOAD_MEDIA_VERIFICATION_INTERVAL_MS, String.valueOf(MediaVerificationConfiguration.DEFAULT_PERIODIC_SYNC_INTERVAL_MS));


        defaultConfig.put(RuntimeKey.DOWNLOAD_AUTO_PAUSE_ON_STREAMING, Boolean.TRUE.toString());
        defaultConfig.put(RuntimeKey.ANDROID_CACHED_CONTENT_STORAGE_LOCATION, FileStorageManager.StorageType.INTERNAL.name());             // Use internal storage

        defaultConfig.put(RuntimeKey.USER_ACCESS_TOKEN_ENCODE_BASE64, Boolean.FALSE.toString());

        return defaultConfig;
    }

    @Override
    protected StartupKey startupValueOf(String enumName) {
        // Enum.valueOf throws IllegalArgumentException for a name that is not a StartupKey and
        // NullPointerException for null.
        return StartupKey.valueOf(enumName);
    }

    @Override
    protected RuntimeKey runtimeValueOf(String enumName) {
        // Same rules as startupValueOf: an unknown name throws IllegalArgumentException and null
        // throws NullPointerException.
        return RuntimeKey.valueOf(enumName);
    }

    @Override
    protected Map<String, String> getDefaultUrlParams(Context context) {
        // This configuration adds no default URL parameters. A new, empty map is returned on each
        // call.
        return new HashMap<String, String>();
    }

    @Override
    protected Map<String, String> getMandatoryUrlParams(Context context) {
        // No mandatory URL parameters either. A new, empty map is returned on each call.
        return new HashMap<String, String>();
    }

    /**
     * A check that this configuration object is the one being used by the library while it is
     * associating or running.
     *
     * @return true if the configuration is being used by the library. False otherwise.
     *
     */
    @Override
    protected boolean isActivelyBound() {
        // True only while the library is ASSOCIATING or RUNNING and is holding this exact
        // instance. The identity comparison means an equal copy does not count.
        return (LibraryManager.getInstance().getState() == State.ASSOCIATING
                || LibraryManager.getInstance().getState() == State.RUNNING)
                        && LibraryManager.getInstance().getConfiguration() == this;
    }

    /**
     *
     * Set the processor that processes the Media Authorization, replacing the previously set one
     * in the list of processors.
     *
     * @param mediaAuthorizationProcessor The processor to set, or null to clear it.
     */
    public void setMediaAuthorizationProcessor(MediaAuthorizationProcessor mediaAuthorizationProcessor) {
        // Removing the old processor first means a replacement never leaves the previous one in
        // the list. Passing null clears both the field and its list entry.
        if (this.mediaAuthorizationProcessor != null) {
            removeMediaAuthorizationProcessor(this.mediaAuthorizationProcessor);
        }

        this.mediaAuthorizationProcessor = mediaAuthorizationProcessor;

        if (this.mediaAuthorizationProcessor != null) {
            addMediaAuthorizationProcessor(mediaAuthorizationProcessor);
        }
    }

    /**
     *
     * @return the mediaAuthorizationProcessor
     */
    public MediaAuthorizationProcessor getMediaAuthorizationProcessor() { return mediaAuthorizationProcessor; }

    /**
     *
     * @param mediaAuthorizationProcessor The media authorization processor to add
     */
    public void addMediaAuthorizationProcessor(MediaAuthorizationProcessor mediaAuthorizationProcessor) {
        // The list accepts duplicates and null. remove drops only the first matching entry, so a
        // processor added twice stays in the list once.
        mediaAuthorizationProcessors.add(mediaAuthorizationProcessor);
    }

    /**
     *
     * @param mediaAuthorizationProcessor The media authorization processor to remove
     */
    public void removeMediaAuthorizationProcessor(MediaAuthorizationProcessor mediaAuthorizationProcessor) {
        mediaAuthorizationProcessors.remove(mediaAuthorizationProcessor);
    }

    /**
     *
     * @return The list of media authorization processors.
     */
    public List<MediaAuthorizationProcessor> getMediaAuthorizationProcessors() {
        // Callers get a read-only view backed by the live list, so later adds and removes show
        // through it.
        return Collections.unmodifiableList(mediaAuthorizationProcessors);
    }

    /**
     * Gets the plugin configuration for a plugin.
     *
     * @param pluginId The plugin id to get configurations for.
     * @return The configuration as a JSON object. If there is None, return an empty JSON object.
     */
    public JSONObject getPluginConfiguration(String pluginId) {
        // optJSONObject yields null both when the key is absent and when its value is not a JSON
        // object.
        JSONObject pluginConfigurations = getCoreJsonConfigurationObject().optJSONObject(VSTB_PLUGIN_CONFIGURATIONS);
        if (pluginConfigurations == null) {
            return new JSONObject();
        } else {
            // A present key whose value is not an object makes optJSONObject return null, so an
            // empty object is returned in that case too.
            JSONObject pluginConfiguration = pluginConfigurations.optJSONObject(pluginId);
            return pluginConfiguration != null ? pluginConfiguration : new JSONObject();
        }
    }

    /**
     * Set a runtime parameter for a plugin.
     *
     * @param pluginName The name of the plugin.
     * @param key The key to set.
     * @param value The value.
     */
    public void setPluginConfigurationRuntimeParameter(String pluginName, String key, Object value) {
        // Any missing level of pluginConfiguration/<pluginName>/runtimeConfig is created. The puts
        // below then run from innermost to outermost, so newly created objects get attached to the
        // core configuration.
        JSONObject pluginConfigurations = getCoreJsonConfigurationObject().optJSONObject(VSTB_PLUGIN_CONFIGURATIONS);

        if (pluginConfigurations == null) {
            pluginConfigurations = new JSONObject();
        }

        JSONObject pluginObj = pluginConfigurations.optJSONObject(pluginName);
        if (pluginObj == null) {
            pluginObj = new JSONObject();
        }

        JSONObject runtimeConfig = pluginObj.optJSONObject("runtimeConfig");
        if (runtimeConfig == null) {
            runtimeConfig = new JSONObject();
        }

        try {
            // With the platform org.json, a null value removes the key. An invalid key or number
            // throws JSONException, which is logged, and the configuration is left as it was.
            runtimeConfig.put(key, value);
            pluginObj.put("runtimeConfig", runtimeConfig);
            pluginConfigurations.put(pluginName, pluginObj);
            getCoreJsonConfigurationObject().put(VSTB_PLUGIN_CONFIGURATIONS, pluginConfigurations);
        } catch (Exception e) {
            CoreManager.aLog().w("Exception setting plugin runtime parameter:  ".concat(String.valueOf(e)));
        }
        return;
    }

    /**
     * Retrieves logger level from startup configuration.
     * @return LogLevel that was set, otherwise WARN as default
     */
    public LogLevel getLoggerLevel() {
        // WARN is returned if the lookup throws.
        LogLevel defaultLogLevel = LogLevel.WARN;
        try {
            defaultLogLevel = LogLevel.getLogLevel(getStartupParameter(StartupKey.LOGGER_LEVEL), defaultLogLevel);
        } catch (IllegalArgumentException e) {
            // shouldn't end up here, but just in case
            CoreManager.aLog().w("Cannot get logging level - illegal value used - assuming logging is off due to " + String.valueOf(e));
        }
        return defaultLogLevel;
    }

    /**
     * Retrieves the default plugin logger level from startup configuration.
     * @return LogLevel that was set, otherwise OFF as default
     *
     * @see LibraryConfiguration#getPluginLoggerLevel(String)
     */
    public LogLevel getPluginLoggerLevel() {
        return getPluginLoggerLevel(null);
    }

    /**
     * Retrieves the plugin logger level from startup configuration.
     *
     * If a specific plugin's log level is defined, then that value is returned.
     * Otherwise, the default plugin logger level is returned.
     * (Defaults to OFF if no log level is configured)
     *
     * @param pluginName the name of the plugin to get logger level
     * @return LogLevel that was set for the specified plugin, otherwise the default plugin's logger level, OFF if no level is set
     */
    public LogLevel getPluginLoggerLevel(String pluginName) {
        LogLevel defaultLogLevel = LogLevel.OFF;
        // The value is either a plain level name or a JSON object mapping plugin names, plus
        // "default", to level names.
        String logLevelStr = getStartupParameter(StartupKey.PLUGIN_LOGGER_LEVEL);

        // With no plugin logging setting at all, every plugin gets OFF.
        if (logLevelStr == null) { return defaultLogLevel; }

        if (pluginName == null) {
            // A null name is looked up as the "" key. The no-argument overload therefore uses a ""
            // entry if present, and "default" otherwise.
            pluginName = "";
        }
        try {
            // A plain level name such as "ERROR" is not valid JSON. Parsing it throws, logLevelStr
            // stays unchanged, and the name is used directly.
            JSONObject jsonLevels = JSONObjectInstrumentation.init(logLevelStr);
            if (jsonLevels.has(pluginName)) {
                // A JSON object with neither the plugin's key nor "default" leaves logLevelStr
                // null. getLogLevel then receives null with OFF as its fallback.
                logLevelStr = jsonLevels.optString(pluginName, null);
            } else {
                logLevelStr = jsonLevels.optString("default", null);
            }

        } catch (JSONException e) {
            // not a JSON object; only warn if it looked like one
            if (logLevelStr.contains("{")) {
                CoreManager.aLog().w(new StringBuilder().append("Assuming string logger level for ")
                        .append(logLevelStr).append(" due to ").append(e).toString());
            }

        }

        return LogLevel.getLogLevel(logLevelStr, defaultLogLevel);

    }

    /**
     * @return Unique identifier for the configuration type.
     */
    @Override
    public String getId() {
        // Fixed identifier for this configuration type. All instances return "vstb".
        return "vstb";
    }
}
