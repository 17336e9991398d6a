/*
 * A DRM agent plugin for PlayReady proxy playback that reports a fixed id, version, instance limit
 * and supported containers (HLS and Smooth Streaming, both with PlayReady). It hands each service
 * request a new OpenVideoProxyPlaybackDrmAgentService, delivered to the listener synchronously.
 * Its unsupported-operation error is shared with that service class.
 */
package com.ixletor.vstb.openvideoservice.hidden.drm;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.service.core.secure.DefaultDeviceSecurityService;

import java.util.ArrayList;
import java.util.List;

/**
 * The DRMAgent Interface that provides package and configuration information about the DRM Agent.
 *
 * @hide
 */
public class OpenVideoProxyPlaybackDrmAgentInterface implements DRMAgentPluginInterface {
	private static final String PLUGIN_ID = "OpenVideoProxyPlaybackDrmAgentInterface";
	private static final String PLUGIN_VERSION = "1.0";
    /**
     * Reported by getNumberOfSimultaneousServicesAllowed as the limit of ten services at once.
     */
    private static final int NUM_SIMULTANEOUS_INSTANCES = 10;
    /**
     * Besides purge, the service class also returns this error for direct license and open
     * requests.
     */
    protected static final PluginAgentErrorInfo PLUGIN_AGENT_UNSUPPORTED_ERROR = new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_NOT_SUPPORTED)
            .setErrorDescription("Purge Operation Not supported ").build();

    @Override
    public boolean canUsePlayer(PlayerPluginInterface playerPluginInterface) {
        // Returns false for every player.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestDRMAgentService(Context context, PlaybackItem playbackItem, DRMAgentPluginServiceListener listener) {
        if(listener == null){
            throw new IllegalArgumentException("DRMAgentPluginServiceListener cannot be null");
        }
        // A new service is built on every call, and the listener is notified before this method
        // returns.
        OpenVideoProxyPlaybackDrmAgentService agentService = new OpenVideoProxyPlaybackDrmAgentService(context, playbackItem);
        listener.onServiceReady(agentService);
    }

	@Override
	public String getId() {
		return PLUGIN_ID;
	}

	@Override
	public String getVersion() {
		return PLUGIN_VERSION;
	}

	@Override
	public boolean supportsMultipleUsers() {
		return false;
	}
	
	@Override
	public int getNumberOfSimultaneousServicesAllowed() {
		return NUM_SIMULTANEOUS_INSTANCES;
	}

	@Override
	public boolean isTimeTrusted() {
		// A new security service is created on each call, so the answer is never cached here.
		DefaultDeviceSecurityService securityService = new DefaultDeviceSecurityService();
		return securityService.isTimeTrusted();
	}

	@Override
	public List<MediaContainerDescriptor> getSupportedMediaContainers() {
		// A fresh list is built on each call, so changes a caller makes do not reach later
		// callers.
		List<MediaContainerDescriptor> list = new ArrayList<MediaContainerDescriptor>();
		list.add(new MediaContainerDescriptor(MediaFormat.HLS, DRMDescription.playreadyDrmDescription()));
		list.add(new MediaContainerDescriptor(MediaFormat.SMOOTHSTREAM, DRMDescription.playreadyDrmDescription()));
		return list;
	}
	/**
	 * @inheritDoc
	 */
	@Override
	public void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginAgentErrorInfo> listener) {
		if(listener!=null) {
			// A null listener is ignored. Otherwise the error is reported with a null first
			// argument.
			listener.onError(null,PLUGIN_AGENT_UNSUPPORTED_ERROR);
		}
	}
}
