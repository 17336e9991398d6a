/*
 * Supplies default behaviour for the VstbPlugin callbacks, so a concrete plugin overrides only the
 * hooks it cares about, while identity and configuration stay abstract. Loading reports success at
 * once through a FutureListenerModel wrapped around the caller's listener. Unloading reports
 * completion directly, with neither a value nor an error. The remaining lifecycle, session,
 * configuration, player, download and library hooks do nothing by default.
 */
package com.ixletor.vstb.plugin;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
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

/**
 * The default implementation of the VstbPlugin interface.
 * This class implements all interface methods needed for a plugin except for getId(), getVersion(), getConfiguration()
 */
public abstract class VstbAbstractPlugin implements VstbPlugin {
    /**
     * Redeclared abstract so that every concrete subclass must supply its own identifier, version
     * and configuration.
     */
    @Override
    public abstract String getId();

    @Override
    public abstract String getVersion();

    @Override
    public abstract AbstractConfiguration<?, ?> getConfiguration();

    /**
     * Provides an implementation that posts a success callback.
     */
    @Override
    public void loadPlugin(Context applicationContext, FutureListener<Void> futureListener) {
        // The listener is placed in a one-element array to fit the model's constructor, and
        // onSuccess gets null because the result type is Void.
        new FutureListenerModel<>(null, new GenericFutureListener[]{futureListener}).onSuccess(null);
    }

    /**
     * Provides an implementation that posts a complete callback.
     */
    @Override
    public void unloadPlugin(FutureCallbackListener<Void> futureListener) {
        // The listener is invoked directly rather than through a model, so its onComplete runs
        // before unloadPlugin returns.
        futureListener.onComplete(null /* value */, null /* error */);
    }

    @Override
    public void onPluginRegistered(Context applicationContext) {
    }

    @Override
    public void onPluginDeregistered() {
    }

    @Override
    public void onPluginError(String message, ErrorInfo errorInfo) {
    }

    @Override
    public void resetPlugin(Context applicationContext) {
    }

    @Override
    public void onProxyClientSessionUpdated(PlaybackItem playbackItem, ProxyClientSession proxyClientSession) {
    }

    @Override
    public void onPluginConfigurationAvailable(Context context, JSONObject pluginConfiguration) {
    }
	
	/**
	 * Only a WeakReference to the controller is passed, so an override should call get() each time
	 * it needs the controller and expect null once the controller has been collected.
	 */
	@Override
	public void onPlaybackControllerCreated(WeakReference<PlaybackController> playbackControllerRef, PlaybackControllerListenerModel playbackControllerListenerModel) {	
	}

	@Override
	public void onMediaDownloadManagerCreated(MediaDownloadManagerListenerModel mediaDownloadManagerListenerModel) {
	}

    /**
     * This is a hook for the plugin to react to Library Association changes.
     */
	@Override
	public void onLibraryAssociationChanged(Association association) {
	}
}
