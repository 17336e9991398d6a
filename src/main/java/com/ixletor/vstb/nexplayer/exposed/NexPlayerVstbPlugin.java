/*
 * Plugs a LanlaZaPlayer into the library's plugin manager and holds the plugin's configuration.
 * onPluginRegistered records the player version and registers a player instance, and
 * onPluginDeregistered removes that same instance. onPluginConfigurationAvailable builds a
 * configuration from JSON only when none was given to the constructor. loadPlugin and unloadPlugin
 * finish at once, and unloading only drops the JSON-built configuration.
 */
package com.ixletor.vstb.nexplayer.exposed;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListenerModel;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.nexplayer.LanlaZaPlayer;
import com.ixletor.vstb.plugin.VstbAbstractPlugin;

import org.json.JSONObject;

public class NexPlayerVstbPlugin extends VstbAbstractPlugin {

    /**
     * The plugin-id, to be used to retrieve this plugin through {@link LibraryManager#getPluginManager()}
     */
    public static final String PLUGIN_ID = "NEXPLAYER";

    public static NexPlayerVstbPlugin getRegisteredPlugin() {
        // Casts whatever the plugin manager holds under PLUGIN_ID; another type stored under that
        // id would cause a ClassCastException.
        return (NexPlayerVstbPlugin) LibraryManager.getInstance().getPluginManager().getPlugin(PLUGIN_ID);
    }
    /**
     * Static, so it is shared by all instances; it is set only in onPluginRegistered and is null
     * until then.
     */
    public static String mVersion;
    private final NexPlayerVstbConfiguration mInitConfiguration;
    private LanlaZaPlayer mLanlaZaPlayerPlugin;
    private NexPlayerVstbConfiguration mConfiguration;

    public NexPlayerVstbPlugin() {
        this(null);
    }

    public NexPlayerVstbPlugin(NexPlayerVstbConfiguration configuration) {
        mInitConfiguration = configuration;
    }

    @Override
    public NexPlayerVstbConfiguration getConfiguration() {
        // A JSON-built configuration is preferred; otherwise the constructor's, which may be null.
        return mConfiguration == null ? mInitConfiguration : mConfiguration;
    }

    @Override
    public String getId() {
        return PLUGIN_ID;
    }

    @Override
    public String getVersion() {
        // Only logs a hint for "Unknown"; the stored value, possibly null, is returned either way.
        if ("Unknown".equals(mVersion)) {
            CoreManager.aLog().d("in order to get version, please load the plugin at first.");
        }
        return NexPlayerVstbPlugin.mVersion;
    }

    @Override
    public void onPluginRegistered(Context context) {
        // One LanlaZaPlayer is created just to read the version, and a second one is the instance
        // registered and kept.
        NexPlayerVstbPlugin.mVersion = new LanlaZaPlayer().getVersion();
        this.mLanlaZaPlayerPlugin = new LanlaZaPlayer();
        LibraryManager.getInstance().getPluginManager().registerPlayer(this.mLanlaZaPlayerPlugin);
    }

    @Override
    public void onPluginDeregistered() {
        // Deregisters the instance kept by onPluginRegistered, then drops the reference.
        LibraryManager.getInstance().getPluginManager().deregisterPlayer(this.mLanlaZaPlayerPlugin);
        this.mLanlaZaPlayerPlugin = null;
    }

    @Override
    public void onPluginConfigurationAvailable(Context context, JSONObject vstbConfig) {
        if (mInitConfiguration == null) {
            mConfiguration = new NexPlayerVstbConfiguration(context, vstbConfig);
        }
        else {
            // With a constructor configuration present the JSON is ignored, and a warning is
            // logged only if it has entries.
            if (vstbConfig.length() != 0) {
                CoreManager.aLog().w("Ignoring VSTB provided configuration as configuration provided in NexPlayerVstbPlugin Constructor - Ignored: " + vstbConfig);
            }
        }
        CoreManager.aLog().d("NexPlayerVstbPlugin Configured");
    }

    @Override
    public void loadPlugin(Context context, FutureListener<Void> loadPluginListener) {
        // No load work is done; the listener gets success with a null result straight away.
        new FutureListenerModel<>(this, loadPluginListener).onSuccess(null);
    }

    @Override
    public void unloadPlugin(FutureCallbackListener<Void> unloadPluginListener) {
        // Afterwards getConfiguration falls back to the constructor configuration until
        // onPluginConfigurationAvailable builds a new one.
        mConfiguration = null;

        new FutureCallbackListenerModel<>(this, unloadPluginListener).onComplete(null);
    }
}
