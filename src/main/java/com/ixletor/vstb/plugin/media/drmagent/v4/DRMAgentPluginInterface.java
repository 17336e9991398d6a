package com.ixletor.vstb.plugin.media.drmagent.v4;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.PluginInterface;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.List;

/**
 * Plugin contract for a DRM agent. Besides describing what the agent supports, it hands out one
 * DRMAgentService per playback item through requestDRMAgentService.
 */
public interface DRMAgentPluginInterface extends PluginInterface {

    public static final String UNKNOWN_VERSION = "Unknown";


    /**
     * Verifies whether this DRMAgent is capable of running with the specified player.
     *
     * @return true if this DRMAgent supports the specified player
     */
    public boolean canUsePlayer(PlayerPluginInterface player);


    public boolean isTimeTrusted();

    public boolean supportsMultipleUsers();

    /**
     * Retrieve a list of MediaContainerDescriptors describing the media containers supported by this agent
     *
     * @return The list of MediaContainerDescriptors
     */
    public List<MediaContainerDescriptor> getSupportedMediaContainers();


    /**
     * Delete all the cached license.
     */
    public void purgeAllCachedItemLicenses(GenericFutureListener<Void, PluginAgentErrorInfo> listener);


    /**
     * Retrieve a DRMAgentService object tied to the specified player item. Once the service is ready the
     * supplied DRMAgentPluginServiceListener will be called with a DRMAgentService object that can be used to
     * drive the player.
     *
     * @param playbackItem to which the DRMAgentService will be tied
     */
    public void requestDRMAgentService(Context context, PlaybackItem playbackItem, DRMAgentPluginServiceListener listener);


    /**
     * This method get the number of simultaneous Services allowed
     *
     * @return a int
     */
    public int getNumberOfSimultaneousServicesAllowed();

    /**
     * Receives the outcome of requestDRMAgentService: onServiceReady with a DRMAgentService, or
     * onServiceFailed with the error.
     */
    public static interface DRMAgentPluginServiceListener {

        /**
         * Notifies the recipient that the DRMAgentService is now ready for use
         *
         * @param service DRMAgentService that is now ready for use
         */
        public void onServiceReady(DRMAgentService service);


        /**
         * Notifies the recipient that the DRMAgentService failed
         *
         * @param errorInfo Information about the failure
         */
        public void onServiceFailed(PluginAgentErrorInfo errorInfo);

    }

}
