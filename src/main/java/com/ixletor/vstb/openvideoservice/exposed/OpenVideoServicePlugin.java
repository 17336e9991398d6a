package com.ixletor.vstb.openvideoservice.exposed;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.BuildDefinitions;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.model.core.DeviceSession;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.openvideoservice.exposed.network.action.ActionFactory;
import com.ixletor.vstb.openvideoservice.hidden.drm.OpenVideoProxyPlaybackDrmAgentInterface;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.database.OpenVideoPropertyDataStore;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.OpenVideoMediaItemFactory;
import com.ixletor.vstb.openvideoservice.obfuscated.network.process.OpenVideoProcessFactory;
import com.ixletor.vstb.openvideoservice.obfuscated.security.device.OpenVideoDeviceSecurityService;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;

import org.json.JSONObject;

/**
 * Playback Service Plugin
 */
public class OpenVideoServicePlugin extends VstbAbstractPlugin {
    /**
     * This id is used to look up the plugin in the plugin manager, and the configuration reports
     * it as its own id.
     */
    public static final String PLUGIN_ID = "OPENVIDEO_SERVICE";

    /**
     * A configuration passed at construction is final and always wins. mLoadedConfiguration is
     * only built when this is null.
     */
    private final OpenVideoServiceConfiguration mInitializedConfiguration;
    private OpenVideoServiceConfiguration mLoadedConfiguration;
    private ActionFactory mActionFactory;
    private OpenVideoProcessFactory mOpenVideoProcessFactory;
    private Context mContext;
    private OpenVideoMediaItemFactory mMediaItemFactory;
    private OpenVideoProxyPlaybackDrmAgentInterface mProxyPBDRMAgentInterface;
    private OpenVideoDeviceSecurityService mSecurityService;

    /** @method getRegisteredPlugin Utility method to get a reference to the registered plugin
     *
     * @return OpenVideoServicePlugin
     */
    public static OpenVideoServicePlugin getRegisteredPlugin() {
        return (OpenVideoServicePlugin) LibraryManager.getInstance().
                getPluginManager().getPlugin(OpenVideoServicePlugin.PLUGIN_ID);
    }

    /** @method Constructor
     *
     */
    public OpenVideoServicePlugin() {
        // With this constructor, getConfiguration returns null until
        // onPluginConfigurationAvailable has run.
        this(null);
    }

    /** @method Constructor
     *
     * @param configuration
     */
    public OpenVideoServicePlugin(OpenVideoServiceConfiguration configuration) {
        super();

        mInitializedConfiguration = configuration;
        mActionFactory = new ActionFactory();
        mOpenVideoProcessFactory = new OpenVideoProcessFactory();
    }

    /**
     * Returns the configuration of the OpenVideo Service: the loaded one if present, otherwise the one given at construction.
     *
     * @name getConfiguration
     * @returns OpenVideoServiceConfiguration The Configuration for the OpenVideo Service
     */
    @Override
    public OpenVideoServiceConfiguration getConfiguration() {
        // Returns null if the plugin was built without a configuration and none has been delivered
        // yet. Callers such as loadPlugin and unloadPlugin depend on it being set.
        if (mLoadedConfiguration == null) {
            return mInitializedConfiguration;
        } else {
            return mLoadedConfiguration;
        }
    }

    /** @method Returns the ActionFactory that provides Action classes to be used by a request process.
     *
     * @return ActionFactory
     */
    public ActionFactory getActionFactory(){
        return mActionFactory;
    }

    /** @method Returns the Android Context of the plugin.
     *
     * @return Context
     */
    public Context getContext(){
        return mContext;
    }

    /**
     * @name getVersion Returns the this plugin's version
     */
    @Override
    public String getVersion() {
        return BuildDefinitions.getVersionNumber();
    }

    /**
     * Registers the plugin's process factory, media item factory, security service and DRM agent with the plugin manager.
     *
     * @name onPluginRegistered
     * @param context - the application context
     */
    @Override
    public void onPluginRegistered(Context context) {
        CoreManager.aLog().d("OpenVideoService Plugin Loaded - Registering OpenVideo processes");

        mContext = context;

        //Register media items (and sub-platforms) with the plugin manager
        mMediaItemFactory = new OpenVideoMediaItemFactory();

        mSecurityService = new OpenVideoDeviceSecurityService();
        mProxyPBDRMAgentInterface = new OpenVideoProxyPlaybackDrmAgentInterface();

        // Each object registered here is kept in a field, because deregistration has to pass the
        // same instances.
        LibraryManager.getInstance().getPluginManager().addProcessFactory(mOpenVideoProcessFactory);
        LibraryManager.getInstance().getPluginManager().registerMediaItemFactory(mMediaItemFactory);
        LibraryManager.getInstance().getPluginManager().registerSecurityService(mSecurityService);
        
        LibraryManager.getInstance().getPluginManager().registerDRMAgent(mProxyPBDRMAgentInterface);
    }

    @Override
    public void onPluginDeregistered() {

        // The fields are cleared only after every deregister call, since those calls need the
        // registered instances.
        LibraryManager.getInstance().getPluginManager().deregisterDRMAgent(mProxyPBDRMAgentInterface);

        LibraryManager.getInstance().getPluginManager().removeProcessFactory(mOpenVideoProcessFactory);
        LibraryManager.getInstance().getPluginManager().deregisterMediaItemFactory(mMediaItemFactory);
        LibraryManager.getInstance().getPluginManager().deregisterSecurityService(mSecurityService);
        mProxyPBDRMAgentInterface = null;
        mMediaItemFactory = null;
        mSecurityService = null;

        mContext = null;
    }

    /**
     * This method is invoked by the library after the service has been loaded and the relevant configuration has been retrieved
     * from the server.  This method will also be invoked if/when the server configuration is refreshed.
     *
     * @param context
     * @param jsonObject
     */
    @Override
    public void onPluginConfigurationAvailable(Context context, JSONObject jsonObject) {
        if(mInitializedConfiguration == null) {
            mLoadedConfiguration = new OpenVideoServiceConfiguration(context, jsonObject);
        } else {
            // An empty JSON object is dropped silently. A non-empty one is logged as ignored
            // because the constructor's configuration takes precedence.
            if(jsonObject.length() != 0) {
                CoreManager.aLog().w("OpenVideoService Configuration provided in VSTB Library Configuration is being ignored as plugin has been initialized with custom configuration - ignoring {%@}", jsonObject);
            }
        }

        CoreManager.aLog().d("OpenVideoService Configured");
    }

    /**
     * This allows the library to enable initialization behavior unique to this plugin.
     * This method may be used in lieu of Plugin.onPluginConfigurationAvailable if no configuration is required.
     *
     * @name loadPlugin
     */
    @Override
    public void loadPlugin(Context context, FutureListener<Void> listener) {
        String previousStateString = new OpenVideoPropertyDataStore().getPreviousStateBeforeDestroy();
        // A missing saved state (never saved, or cleared by resetPlugin) or a saved STOPPING state
        // counts as a fresh start, and the URL check is skipped.
        boolean startedFreshly = previousStateString == null || previousStateString.equals(State.STOPPING.toString());
        if(!startedFreshly) {
            CoreManager.aLog().d("start from previous state= " + previousStateString);
            //Check the URL here
            if(!getConfiguration().getServerUrl().equals(new OpenVideoPropertyDataStore().getOpenVideoServerUrl())) {
                CoreManager.aLog().w("Warning We have detected a new URL Server without a reset - starting without a reset is undefined");
            }
        }

        FutureListenerModel<Void> futureListenerModel = new FutureListenerModel<Void>(this, listener);
        // Loading always reports success at once, whatever the state check found.
        futureListenerModel.onSuccess(null);
    }

    /**
     * This allows the library to enable error behavior unique to this plugin.
     *
     * @name onPluginError
     */
    @Override
    public void onPluginError(final String originPluginId, ErrorInfo error) {
        // Only a stale device session is handled. Every other error code is ignored by this
        // plugin.
        if(error.getErrorCode() == VSTBErrorCode.LIBRARY_DEVICE_SESSION_STALE.getErrorCode()) {
            LibraryManager manager = LibraryManager.getInstance();
            Association association = manager.getAssociation();

            // Registration is repeated for the current association to get a new device session.
            manager.getPluginManager().getProcessFactory().getDeviceRegistrationProcess(association, false, new ProcessResponseListener<DeviceRegistrationProcessResponse>(){
                @Override
                public void onComplete(DeviceRegistrationProcessResponse response) {
                    // On a registration error, nothing is updated or retried, and the stale
                    // session stays in place.
                    if(response.getError() == null) {
                        DeviceSession newSession = response.getDeviceSession();
                        LibraryManager manager = LibraryManager.getInstance();
                        
                        // The session is updated before the origin plugin is given the new
                        // session's event reporting configuration.
                        manager.updateDeviceSession(newSession);
                        
                        //Hand the refreshed configuration to the plugin that reported the stale session
                        manager.getPluginManager().getPlugin(originPluginId).onPluginConfigurationAvailable(manager.getCore().getContext(), newSession.getEventReportingConfiguration());
                    }
                }
            }).initiateProcess();
        }
    }

    /**
     * Saves the library state and server URL when the library is not being stopped in a controlled fashion.
     */
    @Override
    public void unloadPlugin(FutureCallbackListener<Void> listener) {
        State libraryState = LibraryManager.getInstance().getState();
        // The state and URL are saved only when the library is not stopping. This pairs with
        // loadPlugin, which treats STOPPING or no saved state as a fresh start.
        if(libraryState != State.STOPPING) {
            //We are not leaving the library in a controlled fashion

            //Save our previous state, so the next time we come back up we know what happened before
            new OpenVideoPropertyDataStore().setPreviousStateBeforeDestroy(libraryState.toString());
            //Save our URL
            new OpenVideoPropertyDataStore().setOpenVideoServerUrl(getConfiguration().getServerUrl());
        }

        FutureCallbackListenerModel<Void> futureCallbackListenerModel = new FutureCallbackListenerModel<Void>(this, listener);
        // Unloading always completes at once with a null result.
        futureCallbackListenerModel.onComplete(null);
    }

    /** @method Notifications of association changes
     *
     * @param assoc
     */
    @Override
    public void onLibraryAssociationChanged(Association assoc) {
        CoreManager.aLog().d("got new association=" + assoc);
    }

    /**
     * Tells this plugin to handle a <b>Reset Library</b> event.
     *
     * @param context - the application context
     */
    @Override
    public void resetPlugin(Context context) {
        //Clear our Media items
        new OpenVideoDataStore().purge();

        //Clear our Settings
        new OpenVideoPropertyDataStore().purge();
    }

    /**
     * @name getId
     * This will return the constant, unique identifier that represents this component.
     *
     * @return id to uniquely idenfity this component.
     */
    @Override
    public String getId() {
        return PLUGIN_ID;
    }
}
