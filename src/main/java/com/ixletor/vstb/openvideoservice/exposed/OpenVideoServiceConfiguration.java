package com.ixletor.vstb.openvideoservice.exposed;

import android.content.Context;
import android.os.Build;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.core.config.exposed.util.UrlBuilder;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.openvideoservice.exposed.network.model.UrlParamTranslator;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.OpenVideoDeviceSession;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Configuration for the OpenVideo service plugin. It supplies startup and runtime defaults and
 * builds the URL parameters for each request in three layers: stored params, then custom params,
 * then mandatory params.
 */
public class OpenVideoServiceConfiguration extends AbstractConfiguration<OpenVideoServiceConfiguration.StartupKey, OpenVideoServiceConfiguration.RuntimeKey> {

    public static final String VSTB_URL_PARAMS_RETRIEVER_CLASS_KEY = "urlParamsRetrieverClass";

    private OpenVideoUrlParamRetriever mUrlCustomParamRetriever;
    private OpenVideoServiceActionCompletedListener mActionCompletedListener;

    /**
     * Creates the configuration from the given JSON; an optional custom URL param retriever class is instantiated by name.
     *
     * @param context
     * @param json
     */
    public OpenVideoServiceConfiguration(Context context, JSONObject json) {
        super(context, json);

        // The fallback of null means that leaving the key out creates no retriever. Any value
        // present is treated as a class name.
        String fetcherClass = json.optString(VSTB_URL_PARAMS_RETRIEVER_CLASS_KEY, null);
        if(fetcherClass != null) {
            try {
                // The named class needs a public no-argument constructor and must implement
                // OpenVideoUrlParamRetriever. A missing class, failed instantiation or wrong type
                // aborts construction of the whole configuration.
                mUrlCustomParamRetriever = (OpenVideoUrlParamRetriever) Class.forName(fetcherClass).newInstance();
            } catch (Exception e) {
                throw new RuntimeException("Invalid OpenVideoRequestParamRetrieverClass " + fetcherClass + " in config file" , e);
            }
        }
    }

    /**
     * These names are stored as strings through name(), so a configured value must match a
     * constant exactly.
     */
    public static enum DownloadDetailsMode {
        RightsRequest,
        ContentDetailsRequest
    }

    /**
     * Keys are resolved by exact, case-sensitive enum name, so configuration key strings must
     * match these constants.
     */
    public static enum StartupKey  {

        /** OpenVideo server URL **/
        VSTB_SERVER_URL,

        /** Enable Version Checking **/
        REQUIRE_VERSION_CHECK,

        USE_ENHANCED_LOGIN,
    }

    /**
     * Keys that identify configuration items that are only available during runtime.
     */
    public static enum RuntimeKey {

        /** OpenVideo Rights Request URL **/
        VSTB_RIGHTS_REQUEST_URL,

        /** Enable Roaming Check on Login **/
        ROAMING_CHECK_ON_LOGIN,

        /** Enable Roaming Check on Wifi Streaming **/
        ROAMING_CHECK_ON_WIFI_STREAMING,

        /** Enable Roaming Check on 3G Streaming **/
        ROAMING_CHECK_ON_3G_STREAMING,

        /** Enable Roaming Check on Content Download **/
        ROAMING_CHECK_ON_CONTENT_DL,

        /** Use Server-Side Roaming Check Render Plugin **/
        ROAMING_CHECK_USE_SERVER_SIDE_CHECK,

        /** Playback Ticket Caching Timeout **/
        PLAYBACK_RIGHTS_CACHING_TIMEOUT,

        /** Download Playback Rights Checking **/
        PLAYBACK_DOWNLOAD_VERIFY_RIGHTS,

        /** Get URL Info Method for Downloads **/
        DOWNLOAD_DETAILS_MODE,

        /** Script the Get URL Info Request asset params **/
        DOWNLOAD_USE_STREAMING_RIGHTS,

        /**
         * Enable PlayReady Modern Proxying Mode
         */
        LICENSE_ALLOW_MODERN_PLAYREADY_PROXYING,
        
        /**
         * Image Authentication Realm
         */
        SECURITY_REALM
    }

    /**
     * The listener to handle OpenVideoService startup action completion.
     */
    public static interface OpenVideoServiceActionCompletedListener{
        public void onComplete(int serviceStartupActionCompletionCode, JSONObject json);
    }

    /**
     * Returns the Unique identifier for this plugin.
     *
     * @method getId, returns the Plugin Identifier
     * @returns String Plugin Identifier
     */
    @Override
    public String getId() {
        return OpenVideoServicePlugin.PLUGIN_ID;
    }

    /**
     * The default startup configuration.
     *
     * @method getDefaultStartupConfig, Default startup config
     * @returns Map<StartupKey, String> - defaults
     */
    @Override
    public Map<StartupKey, String> getDefaultStartupConfig() {
        // VSTB_SERVER_URL has no default, so getServerUrl throws unless the configuration supplies
        // it.
        Map<StartupKey, String> mDefaults = new HashMap<StartupKey, String>();

        // Enable Version Checking - boolean
        mDefaults.put(StartupKey.REQUIRE_VERSION_CHECK, Boolean.TRUE.toString());
        mDefaults.put(StartupKey.USE_ENHANCED_LOGIN, Boolean.FALSE.toString());

        return mDefaults;
    }

    @Override
    protected boolean isActivelyBound() {
        return false;
    }

    /**
     * The default runtime configuration values.
     *
     * @method getDefaultRuntimeConfig Default runtime config
     * @returns Map<RuntimeKey, Object> - defaults
     */
    @Override
    public Map<RuntimeKey, Object> getDefaultRuntimeConfig() {
        // Values are stored as strings even though the map holds Object. VSTB_RIGHTS_REQUEST_URL
        // and SECURITY_REALM get no default entry here.
        Map<RuntimeKey, Object> mDefaults = new HashMap<RuntimeKey, Object>();
        // Enable Roaming Check on Login (the client-side "check" flags default to false)
        mDefaults.put(RuntimeKey.ROAMING_CHECK_ON_LOGIN, Boolean.FALSE.toString());
        // Enable Roaming Check on Wifi Streaming
        mDefaults.put(RuntimeKey.ROAMING_CHECK_ON_WIFI_STREAMING, Boolean.FALSE.toString());
        // Enable Roaming Check on 3G Streaming
        mDefaults.put(RuntimeKey.ROAMING_CHECK_ON_3G_STREAMING, Boolean.FALSE.toString());
        // Enable Roaming Check on Content Download
        mDefaults.put(RuntimeKey.ROAMING_CHECK_ON_CONTENT_DL, Boolean.FALSE.toString());
        // Use Server-Side Roaming Check Render Plugin
        mDefaults.put(RuntimeKey.ROAMING_CHECK_USE_SERVER_SIDE_CHECK, Boolean.TRUE.toString());

        mDefaults.put(RuntimeKey.DOWNLOAD_DETAILS_MODE, DownloadDetailsMode.RightsRequest.name());

        mDefaults.put(RuntimeKey.DOWNLOAD_USE_STREAMING_RIGHTS, Boolean.FALSE.toString());

        // Playback Ticket Caching Timeout - defaults to 0
        mDefaults.put(RuntimeKey.PLAYBACK_RIGHTS_CACHING_TIMEOUT, "0");
        // Download Playback Rights Checking - enabled by default
        mDefaults.put(RuntimeKey.PLAYBACK_DOWNLOAD_VERIFY_RIGHTS, Boolean.TRUE.toString());

        mDefaults.put(RuntimeKey.LICENSE_ALLOW_MODERN_PLAYREADY_PROXYING, Boolean.FALSE.toString());

        return mDefaults;
    }

    /**
     * Processes the default url params the library wishes to ship with each request and the application can override.
     * @param context
     * @return Map<String, String> of URL param values.
     */
    @Override
    protected Map<String, String> getDefaultUrlParams(Context context) {
        // These are the lowest layer of request parameters. Custom and mandatory params replace
        // any key with the same name.
        Map<String, String> defaultValues = new HashMap<String, String>();
        //API Versioning
        defaultValues.put("apiVersion", "6");
        defaultValues.put("apiRevision", "2");
        defaultValues.put("apiBugfix", "0");

        //App/Device Specific
        defaultValues.put("appId", "0000");
        defaultValues.put("appVersion", "1.0");
        defaultValues.put("clientVersion", "1.0");
        defaultValues.put("clientBuild", "0000");
        defaultValues.put("carrierId", "0");
        defaultValues.put("formFactor", UrlParamTranslator.getDeviceType(CoreManager.aCore().getDeviceInfo().getDeviceClass()));
        defaultValues.put("deviceName", CoreManager.aCore().getDeviceInfo().getDeviceClassName());
        defaultValues.put("deviceModel", android.os.Build.MODEL);
        defaultValues.put("mfgr", android.os.Build.MANUFACTURER);

        //Misc Request
        defaultValues.put("roamingCheck", "false");
        defaultValues.put("render", "json");
        defaultValues.put("userId", "default");
        defaultValues.put("webvtt", "true");
        
        defaultValues.put("locale", "en-US");

        return defaultValues;
    }


    /**
     * The params that are always sent with each request and cannot be overridden.
     * @param context
     * @return Map<String, String> of URL param values
     */
    @Override
    protected Map<String, String> getMandatoryUrlParams(Context context) {
        // Built fresh on every call, so the association, device session, network name and
        // subscriber id are read when the request is made.
        Map<String, String> mandatoryValues = new HashMap<String, String>();
        //Core Params
        mandatoryValues.put("uniqueId", CoreManager.aCore().getDeviceInfo().getUniqueID());
        mandatoryValues.put("libraryVersion", LibraryManager.getVersion());
        mandatoryValues.put("osVersion", Integer.toString(AndroidApiLevelUtils.getApiLevel()));
        mandatoryValues.put("osPlatform", CoreManager.aCore().getDeviceInfo().getPlatformId());
        mandatoryValues.put("network", CoreManager.aCore().getNetworkManager().getNetworkName());

        // With no association, no userId is forced here, so any userId from the earlier layers is
        // kept.
        if(LibraryManager.getInstance().getAssociation() != null) {
            mandatoryValues.put("userId", LibraryManager.getInstance().getAssociation().getUser().getId());
        }

        DeviceSession session = LibraryManager.getInstance().getDeviceSession();
        // instanceof is already false for null. Only an OpenVideo device session contributes a
        // sessionId.
        if(session != null && (session instanceof OpenVideoDeviceSession)) {
            mandatoryValues.put("sessionId", ((OpenVideoDeviceSession)session).getSessionId());
        }
        
        String subscriberId = new OpenVideoPropertyDataStore().getQuickPlayId();
        // The subscriberId key is left out entirely when the data store has none.
        if(subscriberId != null) {
            mandatoryValues.put("subscriberId", subscriberId);
        }
        return mandatoryValues;
    }

    /**
     * Returns the Android release version, reporting the "N" preview release as "7.0".
     */
    private String getOsVersion(){
        // Only the exact release string "N" is rewritten, giving "7.0". Every other release string
        // is returned unchanged.
        if("N".equals(android.os.Build.VERSION.RELEASE)) {
            return "7.0";
        }
        else {
            return android.os.Build.VERSION.RELEASE;
        }
    }

    /**
     * Returns the Url Parameters that would be in the request.
     *
     * @method getUrlParams
     * @returns Map<String, String>
     */
    @Override
    public Map<String, String> getUrlParams() {
        // Returns a new map, so changes made by callers do not reach mUrlParams. uniqueId is read
        // again from the device info on every call.
        Map<String, String> mClone = new HashMap<String, String>(mUrlParams);
        mClone.put("uniqueId", CoreManager.aCore().getDeviceInfo().getUniqueID());
        return mClone;
    }

    /** @method Used to construct request parameters in the Request Process Constructor
     *
     * @param requestId
     * @return Map<String, String>
     */
    public Map<String, String> getUrlParams(int requestId) {
        // Order matters here: custom params replace stored ones, and mandatory params replace
        // both. For example, a retriever that returns userId "x" loses to the association's userId
        // when one exists.
        Map<String, String> params = new HashMap<String, String>(this.getUrlParams());
        if(mUrlCustomParamRetriever != null) {
            try {
                Map<String, String> customParams = mUrlCustomParamRetriever.getCustomUrlParams(requestId);
                if(customParams != null) {
                    params.putAll(customParams);
                }
            } catch (Exception e) {
                CoreManager.aLog().w("Warning: Custom Param Retriever " + mUrlCustomParamRetriever + " throws exception: " + e);
            }
        }

        params.putAll(this.getMandatoryUrlParams(mContext));
        return params;
    }

    /**
     * Sets the retriever of custom URL params
     */
    public void setUrlParamRetriever(OpenVideoUrlParamRetriever paramRetriever){
        mUrlCustomParamRetriever = paramRetriever;
    }

    /**
     * Returns the retriever of custom URL params
     */
    public OpenVideoUrlParamRetriever getUrlParamRetriever(){
        return mUrlCustomParamRetriever;
    }

    /**
     * URL Controlling the library
     * @return String
     */
    public String getServerUrl() {
        // Throws rather than returning null, so every caller, including getRightsServerUrl's
        // fallback, fails fast on a configuration with no server URL.
        String url = getStartupParameter(OpenVideoServiceConfiguration.StartupKey.VSTB_SERVER_URL);
        if(url == null) {
            throw new RuntimeException("StartupKey.VSTB_SERVER_URL not set - invalid configuration");
        }
        // Whether HTTPS is enforced follows the library's USE_HTTPS startup flag at the time of
        // the call.
        return UrlBuilder.processHttpsUrl(url, isHttpsRequired());
    }

    /**
     * OpenVideo Rights Request URL
     * @return URL
     */
    public String getRightsServerUrl() {
        //If they have a runtime override, use it (return localized/processed value)
        String url = getRuntimeParameterString(RuntimeKey.VSTB_RIGHTS_REQUEST_URL);

        //We have no rights override, get from server
        if(url == null) {
            // Without a rights override, the result is exactly the server URL, including its HTTPS
            // processing and its exception when unset.
            return getServerUrl(); //total processing is local to server URL
        } else {
            return UrlBuilder.processHttpsUrl(url, isHttpsRequired());
        }
    }

    /**
     * Converts Strings into StartupKey Enum values
     *
     * @method startupValueOf
     * @param str
     * @return StartupKey
     */
    @Override
    public StartupKey startupValueOf(String str) {
        // Throws IllegalArgumentException for an unknown or differently cased name, and
        // NullPointerException for null.
        return StartupKey.valueOf(str);
    }

    /**
     * Converts Strings into RuntimeKey Enum values
     *
     * @method runtimeValueOf
     * @param str
     * @return RuntimeKey
     */
    @Override
    public RuntimeKey runtimeValueOf(String str) {
        return RuntimeKey.valueOf(str);
    }

    /** @method Registers the Service's listener for each startup action completion.
     *
     * @param listener OpenVideoServiceActionCompletedListener
     */
    public void setOpenVideoServiceActionCompletedListener(OpenVideoServiceActionCompletedListener listener){
        mActionCompletedListener = listener;
    }

    /** @method Returns the Service's listener for each startup action completion.
     *
     * @return OpenVideoServiceActionCompletedListener
     */
    public OpenVideoServiceActionCompletedListener getOpenVideoServiceActionCompletedListener(){
        return mActionCompletedListener;
    }

    /**
     * Defaults to plain processing (false) when no library configuration is available.
     */
    private static boolean isHttpsRequired () {
        boolean isHttpsRequired = false;

        LibraryConfiguration libConfig = getVSTBLibraryConfiguration();
        if (libConfig != null) {
            isHttpsRequired = libConfig.getStartupParameterBoolean(LibraryConfiguration.StartupKey.USE_HTTPS);
        }

        return isHttpsRequired;
    }

}
