/*
 * Wires the ObmeLia DRM agent into the VSTB plugin manager. Registration creates a security
 * service, a DRM agent plugin and a download plugin, hands the certificate provider to the shared
 * ObmeLiaAgent singleton, and registers all three; deregistration removes those same instances.
 * Configuration comes from the constructor, or from onPluginConfigurationAvailable only when the
 * constructor gave none. Loading starts the agent and reports success. Unloading and resetting act
 * on the agent and clear the security service's cached results.
 */
package com.ixletor.vstb.exposed.obmelia;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgent;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaDevice;
import com.ixletor.vstb.service.drm.obmelia.plugin.agent.v4.ObmeLiaDrmAgentPlugin;
import com.ixletor.vstb.service.drm.obmelia.plugin.download.v3.ObmeLiaDownloadPlugin;

import org.json.JSONObject;

/**
 * VSTB plugin entry point, registered with the {@link LibraryManager}.
 */
public class ObmeLiaVstbPlugin extends VstbAbstractPlugin {

    public static final String PLUGIN_ID = "INSIDE_SECURE";
    private ObmeLiaDevice mDeviceSecurityService;
    private DRMAgentPluginInterface mDrmAgentPluginInterface;
    private MediaDownloadPluginInterface mMediaDownloadPluginInterface;
    private final PlayReadyCertificateProvider mPlayReadyInitializer;
    private ObmeLiaVstbConfiguration mConfiguration;
    private final ObmeLiaVstbConfiguration mInitConfiguration;

    /**
     * Utility method return the active plugin.
     *
     * @return returns instance of ObmeLiaVstbPlugin if it is registered otherwise null
     */
    public static ObmeLiaVstbPlugin getRegisteredPlugin() {
        // The lookup is by PLUGIN_ID. The cast passes null through when nothing is registered, and
        // throws ClassCastException if a plugin of another type holds that ID.
        return (ObmeLiaVstbPlugin) LibraryManager.getInstance().getPluginManager().getPlugin(ObmeLiaVstbPlugin.PLUGIN_ID);
    }


    public ObmeLiaVstbPlugin(PlayReadyCertificateProvider playReadyCertificateProvider) {
        // A null configuration leaves the configuration to be built later in
        // onPluginConfigurationAvailable.
        this(playReadyCertificateProvider, null);
    }

    public ObmeLiaVstbPlugin(PlayReadyCertificateProvider playReadyCertificateProvider, ObmeLiaVstbConfiguration configuration) {
        mPlayReadyInitializer = playReadyCertificateProvider;
        mInitConfiguration = configuration;
    }


    @Override
    public String getVersion() {
        return ObmeLiaAgent.getInstance().getVersion();
    }

    @SuppressWarnings("unchecked")
    @Override
    public ObmeLiaVstbConfiguration getConfiguration() {
        // A constructor configuration stops mConfiguration from ever being built, so at most one
        // of the two is non-null. With neither, this returns null until configuration becomes
        // available.
        if (mConfiguration == null) {
            return mInitConfiguration;
        }
        return mConfiguration;
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    @Override
    public void onPluginRegistered(Context context) {
        // Fresh instances are created on every registration and kept in fields, because
        // deregistration must pass back the same objects.
        mDeviceSecurityService = new ObmeLiaDevice();
        mDrmAgentPluginInterface = new ObmeLiaDrmAgentPlugin();
        mMediaDownloadPluginInterface = new ObmeLiaDownloadPlugin();

        // Initialize PlayReady Keys...
        ObmeLiaAgent.getInstance().setPlayReadyCertificateProvider(mPlayReadyInitializer);

        // The certificate provider is set on the agent before any of the three services is
        // registered.
        LibraryManager.getInstance().getPluginManager().registerSecurityService(mDeviceSecurityService);
        LibraryManager.getInstance().getPluginManager().registerDRMAgent(mDrmAgentPluginInterface);
        LibraryManager.getInstance().getPluginManager().registerDownloaderPlugin(mMediaDownloadPluginInterface );
    }

    @Override
    public void onPluginDeregistered() {
        // Relies on onPluginRegistered having run first; otherwise these fields are still null
        // when they are passed to the plugin manager.
        LibraryManager.getInstance().getPluginManager().deregisterSecurityService(mDeviceSecurityService);
        LibraryManager.getInstance().getPluginManager().deregisterDRMAgent(mDrmAgentPluginInterface);
        LibraryManager.getInstance().getPluginManager().deregisterDownloaderPlugin(mMediaDownloadPluginInterface );
    }

    @Override
    public void onPluginConfigurationAvailable(Context context, JSONObject config) {
        // The constructor configuration wins. For example, with an init configuration and config
        // {"ALLOW_UNSUPPORTED_BYTE_RANGE_SERVERS":"true"}, only the warning is logged and nothing
        // is parsed.
        if (mInitConfiguration == null) {
            mConfiguration = new ObmeLiaVstbConfiguration(context, config);
        } else {
            // An empty JSON object is dropped silently; only a non-empty one is reported as
            // ignored.
            if (config.length() != 0) {
                CoreManager.aLog().w("Ignoring VSTB provided configuration as configuration provided in ObmeLiaVstbPlugin Constructor - Ignored: " + config);
            }
        }

        CoreManager.aLog().d("ObmeLiaVstbPlugin Configured");
    }

    @Override
    public void loadPlugin(final Context context, FutureListener<Void> listener) {
        ObmeLiaAgent.getInstance().startAgent(context);
        // Success is reported with a null Void result as soon as startAgent returns.
        new FutureListenerModel<Void>(this, listener).onSuccess(null);
    }

    @Override
    public void unloadPlugin(FutureCallbackListener<Void> listener) {
        ObmeLiaAgent.getInstance().stopAgent();

        // The security service exists only after onPluginRegistered, so this check covers
        // unloading a plugin that was never registered.
        if(mDeviceSecurityService != null) {
            mDeviceSecurityService.invalidateSecurityResultsCache();
        }

        new FutureCallbackListenerModel<Void>(this, listener).onComplete(null);
    }

    @Override
    public void resetPlugin(Context context) {
        ObmeLiaAgent.getInstance().resetObmeLia(context);

        // Same guard as in unloadPlugin: cached security results are dropped after the agent
        // reset.
        if(mDeviceSecurityService != null) {
            mDeviceSecurityService.invalidateSecurityResultsCache();
        }
    }
}
