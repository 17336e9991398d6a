/*
 * Adapts the ObmeLia agent singleton to DRMAgentPluginInterface. Simple queries go to ObmeLiaAgent
 * or ObmeLiaDevice, or return fixed values. Asynchronous calls wrap an ObmeLiaFutureListener that
 * casts the ObmeLia result or error and converts errors into PluginAgentErrorInfo before calling
 * the caller's listener. requestDRMAgentService acquires a content wrapper for the playback item,
 * builds an ObmeLiaDrmAgentService around it and hands that service straight back to the caller.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.agent.v4;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.obmelia.ObmeLiaVstbPlugin;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceListenerModel;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaAgent;
import com.ixletor.vstb.service.drm.obmelia.ObmeLiaDevice;
import com.ixletor.vstb.service.drm.obmelia.PlayerType;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaNativeErrorUtility;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapper;

import java.util.Collections;
import java.util.List;

/**
 * Plugin Agent class for Inside-Secure agent
 */
public class ObmeLiaDrmAgentPlugin implements DRMAgentPluginInterface {

    @Override
    public String getVersion() {
        return ObmeLiaAgent.getInstance().getVersion();
    }

    @Override
    public List<MediaContainerDescriptor> getSupportedMediaContainers() {
        final List<MediaContainerDescriptor> descriptors;
        // When the agent singleton is not available, an immutable empty list is returned rather
        // than null, so callers can iterate the result without checking it.
        if (ObmeLiaAgent.getInstance() != null) {
            descriptors = ObmeLiaAgent.getInstance().getSupportedMediaContainers();
        } else {
            descriptors = Collections.emptyList();
        }
        return descriptors;
    }

    /**
     * For Inside-Secure we support any player with a known player type
     *
     * @param mediaPlayer the player to use
     * @return true if player is supported; false otherwise
     */
    @Override
    public boolean canUsePlayer(PlayerPluginInterface mediaPlayer) {
        // The check short-circuits, so PlayerType is consulted only once the agent exists; a
        // player whose type resolves to UNKNOWN is rejected even when the agent is present.
        return ObmeLiaAgent.getInstance() != null &&
                PlayerType.getPlayerType(mediaPlayer) != PlayerType.UNKNOWN;
    }

    @Override
    public void purgeAllCachedItemLicenses(
            final GenericFutureListener<Void, PluginAgentErrorInfo> listener) {
        // The anonymous listener casts the generic ErrorInfo to ObmeLiaErrorInfo and the result to
        // Void, then turns errors into a PluginAgentErrorInfo with a purge-specific description
        // before calling the caller's listener.
        ObmeLiaAgent.getInstance().removeAllCachedLicenses(new ObmeLiaFutureListener() {
            @Override
            public void onError(Object o, ErrorInfo errorInfo) {
                forwardFailure(o, (ObmeLiaErrorInfo) errorInfo);
            }

            @Override
            public void onSuccess(Object o, Object result) throws Exception {
                forwardSuccess(o, (Void) result);
            }

            public void forwardSuccess(Object o, Void aVoid) throws Exception {
                listener.onSuccess(o, aVoid);
            }

            public void forwardFailure(Object o, ObmeLiaErrorInfo obmeLiaErrorInfo) {
                listener.onError(o,
                        ObmeLiaNativeErrorUtility.PluginAgentErrorInfoFromObmeLiaNativeErrorInfo(
                                obmeLiaErrorInfo).setErrorDescription(
                                "Failed to purge all cached licenses due to internal ObmeLia")
                                .build());
            }
        });
    }

    @Override
    public void requestDRMAgentService(Context context, PlaybackItem playbackItem,
        final DRMAgentPluginInterface.DRMAgentPluginServiceListener listener) {
        // One content wrapper is acquired per playback item; the new service owns opening and
        // closing its content agent.
        DRMContentWrapper contentWrapper = ObmeLiaAgent.getInstance().acquireDrmContentItem(playbackItem);
        DRMAgentService drmAgentService = new ObmeLiaDrmAgentService(context,
            playbackItem, contentWrapper);
        // Only agent failures are forwarded, as service failures; the agent is not opened here but
        // later through the service's open request.
        drmAgentService.addListener(new DRMAgentServiceListenerModel() {
            @Override
            public void onDrmAgentFailed(PluginAgentErrorInfo errorInfo) {
                listener.onServiceFailed(errorInfo);
            }
        });
        // The service is reported ready synchronously, right after its failure listener is
        // attached.
        listener.onServiceReady(drmAgentService);
    }

    /**
     * For Inside-Secure, we can tell if the device time is trusted
     *
     * @return true if time is trusted; false otherwise
     */
    @Override
    public boolean isTimeTrusted() {
        // A new ObmeLiaDevice is created on each call.
        return new ObmeLiaDevice().isTimeTrusted();
    }

    @Override
    public String getId() {
        return ObmeLiaVstbPlugin.PLUGIN_ID;
    }

    @Override
    public int getNumberOfSimultaneousServicesAllowed() {
        // Only one agent service may run at a time.
        return 1;
    }

    @Override
    public boolean supportsMultipleUsers() {
        return true;
    }
}
