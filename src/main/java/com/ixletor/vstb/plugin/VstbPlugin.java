package com.ixletor.vstb.plugin;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManagerListenerModel;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.plugin.v2.ProxyClientSession;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/** Definition of the plugin interface used by the VSTB SDK.  Any VSTB plugin must implement this interface.
 * 
 */
public interface VstbPlugin extends PluginInterface {
	
    /**
     * Callback to allow the plugin to release its data when it is unloaded.
     * 
     * @param futureListener a listener the plugin should use to indicate success or failure.
     */
    public void unloadPlugin(FutureCallbackListener<Void> futureListener);

    /**
     * Callback to allow the plugin to perform initialization operations.
     * 
     * @param applicationContext the application's Android Context.
     * @param futureListener a listener the plugin should use to indicate success or failure.
     */
    public void loadPlugin(Context applicationContext, FutureListener<Void> futureListener);
    
	/**
	 * This method is called during plugin registration.
	 */
    public void onPluginRegistered(Context applicationContext);

	/**
	 * This method is called during plugin deregistration.
	 */
	public void onPluginDeregistered();
	
    /** This is a hook for the plugin to react to reset plugin operation requests by the SDK.
     */
    public void resetPlugin(Context applicationContext);
    
    /**
     * This is passed the proxy client session of the playback item in play.
     */
    public void onProxyClientSessionUpdated(PlaybackItem playbackItem, ProxyClientSession proxyClientSession);

	/**
	 * This is passed the plugin configuration in JSON format.
	 */
	public void onPluginConfigurationAvailable(Context context, JSONObject pluginConfiguration) ;
	
    /**
     * Get the current plugin config data.
     * @return the plugin config.
     */
    public AbstractConfiguration<?,?> getConfiguration();
	
	/**
	 * This method is called upon player creation.   It enables the plugin to do setup or to register for callbacks.
	 * 
	 * @param playbackControllerRef provides access to the new PlaybackController
     * @param playbackControllerListenerModel this is used to allow the plugin to register for callbacks.
	 */
    public void onPlaybackControllerCreated(WeakReference<PlaybackController> playbackControllerRef,  PlaybackControllerListenerModel playbackControllerListenerModel);

	/**
	 * This method is called upon media download manager creation.   It enables the plugin to do setup or to register for callbacks.
	 * 
	 * @param mediaDownloadManagerListenerModel this is used to allow the plugin to register for callbacks.
	 */
    public void onMediaDownloadManagerCreated(MediaDownloadManagerListenerModel mediaDownloadManagerListenerModel);

    /**
     * This is a hook for the plugin to react to Library Association changes.
     */
    public void onLibraryAssociationChanged(Association association);
    
    /**
     * This is a hook for the plugin to react to errors.
     */
	public void onPluginError( String source, ErrorInfo error );
}
