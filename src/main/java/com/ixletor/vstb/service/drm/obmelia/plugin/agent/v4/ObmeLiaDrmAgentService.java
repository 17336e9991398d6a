/*
 * Runs one DRMContentWrapper as a DRM agent service. handleOpenRequest registers a lifecycle
 * listener on the wrapper, builds an output-policy and bitrate configuration and opens the content
 * agent; handleCloseRequest drops that configuration and closes the agent. License and
 * proxy-license requests go to the wrapper, and their ObmeLia results or errors are converted to
 * plugin types. The nested listener and playback extension reach the service only through a
 * WeakReference and check it for null first. When the agent opens, the playback item's core
 * receives the agent context, the URL to play and an extension that reports output policies and
 * asks for a restart when policies or bitrate limits change while the agent is open.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.agent.v4;

import android.content.Context;

import com.obmelia.drmagent.v2.HDMIControl;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureWaitHandler;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListener;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaFutureListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.DRMLicenseListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginStatusInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.media.drmagent.v4.PlaybackAgentExtension;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.service.drm.obmelia.PlayerType;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaMediaPluginConverter;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaNativeErrorUtility;
import com.ixletor.vstb.service.drm.obmelia.core.model.AuthorizationRequesterImpl;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentItemStatus;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapper;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentWrapperLicenseListener;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * It is the service for ObmeLia personalized media. The service is backed by a
 * {@link DRMContentWrapper} object and is therefore responsible for opening and
 * closing the ObmeLia Content Agent.
 */
public class ObmeLiaDrmAgentService extends DRMAgentService {

    /**
     * Set once in the constructor; every request handler and nested callback reaches the agent
     * through it.
     */
    private final DRMContentWrapper contentWrapper;
    /**
     * Assigned on open and cleared to null on close; while it is null, the playback extension
     * reports a DISALLOW-only policy set.
     */
    private AgentProxyConfiguration proxyConfiguration;

    public ObmeLiaDrmAgentService(final Context context, PlaybackItem playbackItem, DRMContentWrapper contentWrapper) {
        super(context, playbackItem);
        this.contentWrapper = contentWrapper;
    }


    /**
     * Receives agent lifecycle events from the wrapper. listenerModel holds the pending open
     * request: it is completed once and then cleared, so failures after a successful open go to
     * the service's listeners instead.
     */
    private static class WeakProxyAgentListener implements DRMContentWrapper.ProxyAgentListener {
        private WeakReference<ObmeLiaDrmAgentService> serviceReference;
        private ObmeLiaFutureListenerModel<Object> listenerModel;

        public WeakProxyAgentListener(WeakReference<ObmeLiaDrmAgentService> serviceReference, ObmeLiaFutureListenerModel<Object> listenerModel) {
            this.serviceReference = serviceReference;
            this.listenerModel = listenerModel;
        }

        @Override
        public void onAgentOpened(URI localURL, Object agentContext) {
            ObmeLiaDrmAgentService service = serviceReference.get();
            if (listenerModel != null && service != null) {
                // The URL defaults to the content item's remote URL; a non-null local URI from the
                // agent replaces it, so the player uses the URL the agent supplies.
                String playbackUrl = service.contentWrapper.getContentItem().getRemoteUrl();
                if (localURL != null) {
                    playbackUrl = localURL.toASCIIString();
                }

                // The playback item core is updated before the open listener is notified, so its
                // success handler sees the agent context, URL and extension already set.
                service.mPlaybackItem.getPlaybackItemCore().setAgentContext(agentContext);
                service.mPlaybackItem.getPlaybackItemCore().setPlaybackUrl(playbackUrl);
                service.mPlaybackItem.getPlaybackItemCore().setAgentExtension(new WeakPlaybackAgentExtension(serviceReference));
                listenerModel.onSuccess(agentContext);
                // Clearing the model makes success one-shot: a repeated open callback is ignored.
                // If the service has already been collected, the open request is not completed
                // here.
                listenerModel = null;
            }
        }

        @Override
        public void onAgentFailed(ObmeLiaErrorInfo errorInfo) {
            ObmeLiaDrmAgentService service = serviceReference.get();
            // While the open request is pending, its error goes to that request; otherwise the
            // failure is converted and reported to the service's listeners, or dropped if the
            // service is gone.
            if (listenerModel != null) {
                listenerModel.onError(null, errorInfo);
            } else if (service != null) {
                PluginAgentErrorInfo pluginAgentErrorInfo =ObmeLiaNativeErrorUtility.PluginAgentErrorInfoFromObmeLiaNativeErrorInfo(errorInfo).setErrorDescription("Failed to initialize Agent due to an internal error").build();
                service.mListeners.onDrmAgentFailed(pluginAgentErrorInfo);
            }
        }

        @Override
        public void onAgentWillClose(ObmeLiaErrorInfo errorInfo, FutureWaitHandler<Void> waitHandler) {
            ObmeLiaDrmAgentService service = serviceReference.get();
            // The wait handler is always completed, either by the service's callback handler or
            // directly below, so a close is never left waiting when the service or its handler is
            // gone.
            if (service != null && service.mCallbackHandler != null) {
                PluginAgentErrorInfo pluginAgentErrorInfo = null;
                // A null errorInfo is forwarded as a null plugin error.
                if (errorInfo != null) {
                    pluginAgentErrorInfo = ObmeLiaNativeErrorUtility.PluginAgentErrorInfoFromObmeLiaNativeErrorInfo(errorInfo).setErrorDescription("Agent has unexpectldly closed due to a Plugin Agent Error.").build();
                }
                service.mCallbackHandler.onWillCloseAgent(pluginAgentErrorInfo, waitHandler);
            } else {
                waitHandler.complete(null);
            }
        }

        @Override
        public void onAgentClosed() {
            CoreManager.aLog().w("Agent Closed");
        }

    }

    /**
     * Holds the settings read at open time and handed to openContentAgent.
     */
    private static class AgentProxyConfiguration implements DRMContentWrapper.ProxyAgentConfiguration {

        private MediaAuthorizationRequester authorizationRequester;
        private Set<PlaybackOutputPolicy> outputPolicies;
        private HDMIControl hdmiControl;
        private int minBitrate;
        private int maxBitrate;

        public AgentProxyConfiguration(PlaybackItem playbackItem, PlayerInterface player, MediaAuthorizationRequester authorizationRequester, MediaPlaybackProperties playbackProperties) {
            // When the player can cap bitrate itself, the agent is given the unbounded range 0 to
            // Integer.MAX_VALUE; otherwise the playback properties' minimum and maximum are passed
            // on.
            if (!player.isBitrateCappingSupported()) {
                // If the bitrate capping in the player is not supported we will do it in ObmeLia
                minBitrate = playbackProperties.getMinBitrate();
                maxBitrate = playbackProperties.getMaxBitrate();
            } else {
                // leave the bitrate capping to the player
                minBitrate = 0;
                maxBitrate = Integer.MAX_VALUE;
            }
            outputPolicies = playbackItem.getPlaybackItemCore().getMediaPlaybackProperties().getOutputPolicies();
            // Later checks override earlier ones, so DISABLE wins over ALLOW, ALLOW over
            // AUDIO_ONLY, and AUDIO_ONLY over DEFAULT. Example: {ALLOW_EXTERNAL_AUDIO,
            // ALLOW_EXTERNAL_VIDEO} yields ALLOW, and adding DISALLOW yields DISABLE. An empty set
            // also yields DISABLE, so DEFAULT results only from a non-empty set holding none of
            // the three checked policies.
            hdmiControl = HDMIControl.DEFAULT;
            if (outputPolicies.contains(PlaybackOutputPolicy.ALLOW_EXTERNAL_AUDIO)) {
                hdmiControl = HDMIControl.AUDIO_ONLY;
            }
            if (outputPolicies.contains(PlaybackOutputPolicy.ALLOW_EXTERNAL_VIDEO)) {
                hdmiControl = HDMIControl.ALLOW;
            }
            if (outputPolicies.contains(PlaybackOutputPolicy.DISALLOW) || outputPolicies.isEmpty()) {
                hdmiControl = HDMIControl.DISABLE;
            }
            this.authorizationRequester = authorizationRequester;
        }

        @Override
        public MediaAuthorizationRequester getMediaAuthorizationRequester() {
            return this.authorizationRequester;
        }

        @Override
        public HDMIControl getOutputPolicy() {
            return this.hdmiControl;
        }

        @Override
        public int getMinBitrate() {
            return minBitrate;
        }

        @Override
        public int getMaxBitrate() {
            return maxBitrate;
        }

        /**
         * Returns a new set so callers cannot change the stored one. EnumSet.copyOf throws on an
         * empty collection that is not an EnumSet, which is why null or empty maps to
         * Collections.emptySet().
         */
        public Set<PlaybackOutputPolicy> copyOutputPolicies(){
            Set<PlaybackOutputPolicy> result;
            if( outputPolicies == null || outputPolicies.isEmpty() ) {
                result = Collections.emptySet();
            }
            else {
                result = EnumSet.copyOf(outputPolicies);
            }
            return result;
        }
    }

    /**
     * Installed on the playback item core when the agent opens, so playback code can read and
     * request policy changes without holding the service strongly.
     */
    private static class WeakPlaybackAgentExtension implements PlaybackAgentExtension {
        private final WeakReference<ObmeLiaDrmAgentService> serviceRef;

        public WeakPlaybackAgentExtension(WeakReference<ObmeLiaDrmAgentService> serviceRef) {
            this.serviceRef = serviceRef;
        }

        @Override
        public Set<PlaybackOutputPolicy> getOutputPolicy() {
            ObmeLiaDrmAgentService service = serviceRef.get();

            if( service != null ) {
                AgentProxyConfiguration proxyConfiguration = service.proxyConfiguration;
                if( proxyConfiguration != null ) {
                    return proxyConfiguration.copyOutputPolicies();
                }
            }

            // With no live service or no open configuration, only DISALLOW is reported.
            return EnumSet.copyOf(Collections.singleton(PlaybackOutputPolicy.DISALLOW));
        }

        @Override
        public void setOutputPolicy(final Set<PlaybackOutputPolicy> outputPolicies) {
            ObmeLiaDrmAgentService service = serviceRef.get();

            if( service != null ) {
                 // The requested set is not stored; it only triggers a restart while the agent is
                 // open and is ignored otherwise. Output policies take effect through the
                 // configuration built at the next open.
                 if( service.contentWrapper.isAgentOpen() ) {
                    // Output policies are only applied when the agent is opened
                    CoreManager.aLog().w("Requested output policy change to: " + outputPolicies + " requires restart");
                    service.notifyRestartRequired();
                }
            }
        }

        @Override
        public void setBitrateThreshold(final int minBitrate, final int maxBitrate) {
            ObmeLiaDrmAgentService service = serviceRef.get();

            if( service != null ) {
                // As with output policies, the values are not stored, and nothing happens while
                // the agent is closed.
                if( service.contentWrapper.isAgentOpen() ) {
                    // Bitrate limits are only applied when the agent is opened
                    CoreManager.aLog().w("Bitrate Threshold request to " + minBitrate + " / " + maxBitrate + " requires restart");
                    service.notifyRestartRequired();
                }
            }
        }

        @Override
        public boolean isBitrateCappingSupported() {
            // This is reported as supported even though changes apply only after a restart.
            return true;
        }

        @Override
        public boolean isOutputPolicyManagementSupported() {
            return true;
        }
    }

    @Override
    public void handleProxyLicenseRequest(MediaAuthorizationObject mediaAuthorizationObject,
        final GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo> listener) {

        // Wraps the caller's listener, casting the result to DRMAgentProxyLicenseData and
        // converting ObmeLia errors to PluginAgentErrorInfo.
        contentWrapper.requestLicenseData(mPlaybackItem, mediaAuthorizationObject, new ObmeLiaFutureListener() {
            @Override
            public void onError(Object o, ErrorInfo errorInfo) {
                forwardFailure(o, (ObmeLiaErrorInfo) errorInfo);
            }

            @Override
            public void onSuccess(Object o, Object result) throws Exception {
                forwardSuccess(o, (DRMAgentProxyLicenseData) result);
            }

            public void forwardSuccess(Object o, DRMAgentProxyLicenseData licenseData) throws Exception {
                listener.onSuccess(o, licenseData);
            }

            public void forwardFailure(Object o, ObmeLiaErrorInfo obmeLiaErrorInfo) {
                listener.onError(o,
                    ObmeLiaNativeErrorUtility.PluginAgentErrorInfoFromObmeLiaNativeErrorInfo(obmeLiaErrorInfo).setErrorDescription("Failed to handle proxy license request due to internal error from inside secure agent").build());
            }
        });
    }

    @Override
    protected void handleLicenseRequest(MediaAuthorizationRequester mediaAuthorizationRequester,
            final DRMLicenseListener<MediaCacheItemPluginStatusInterface, PluginAgentErrorInfo> drmLicenseListener) {

        // Adapts the wrapper's license events to the plugin listener. On completion, the item's
        // rights are converted into a cache item status, and the online flag is passed through
        // unchanged.
        DRMContentWrapperLicenseListener wrapperLicenseListener = new DRMContentWrapperLicenseListener() {
            @Override
            public void onLicenseRequestStarted() {
                drmLicenseListener.onLicenseRequestStarted();
            }

            @Override
            public void onLicenseRequestComplete(DRMContentItemStatus itemStatus, boolean wasOnlineRequest) {
                drmLicenseListener.onLicenseRequestComplete(ObmeLiaMediaPluginConverter.QPMediaCacheItemPluginStatusFromDRMRightsType(itemStatus.getRights()), wasOnlineRequest);
            }

            @Override
            public void onLicenseRequestFailed(ObmeLiaErrorInfo errorInfo) {
                drmLicenseListener.onLicenseRequestFailed(ObmeLiaNativeErrorUtility.PluginAgentErrorInfoFromObmeLiaNativeErrorInfo(errorInfo).
                    setErrorDescription("Failed to handle license request due to an internal error from Inside Secure Agent").build());
            }
        };

        // The plugin requester is wrapped in AuthorizationRequesterImpl before it is handed to the
        // wrapper.
        contentWrapper.requestLicense(mPlaybackItem, new AuthorizationRequesterImpl(mediaAuthorizationRequester), wrapperLicenseListener);
    }

    @Override
    protected void handleOpenRequest(PlayerPluginInterface player, PlayerInterface playerInterface,
            MediaAuthorizationRequester mediaAuthorizationRequester,
            final GenericFutureListener<Object, PluginAgentErrorInfo> listener) {
        // This is the pending open request. WeakProxyAgentListener completes it when the agent
        // opens or fails; openContentAgent returning does not complete it.
        final ObmeLiaFutureListenerModel<Object> obmeLiaFutureListener =
            new ObmeLiaFutureListenerModel<Object>(null, new ObmeLiaFutureListener() {
                @Override
                public void onError(Object o, ErrorInfo errorInfo) {
                    forwardFailure(o, (ObmeLiaErrorInfo) errorInfo);
                }

                @Override
                public void onSuccess(Object o, Object object) throws Exception {
                    listener.onSuccess(o, object);
                }

                public void forwardFailure(Object o, ObmeLiaErrorInfo obmeLiaErrorInfo) {
                    listener.onError(o,
                        ObmeLiaNativeErrorUtility.PluginAgentErrorInfoFromObmeLiaNativeErrorInfo(obmeLiaErrorInfo).setErrorDescription("Failed to open the content for streaming due to internal error").build());
                }
            });

        // The listener is registered before the agent is opened so that the open callbacks reach
        // this request. It refers to this service only weakly.
        contentWrapper.setProxyAgentListener(new WeakProxyAgentListener(new WeakReference<ObmeLiaDrmAgentService>(this), obmeLiaFutureListener));

        // The configuration is kept in a field so the playback extension can read its output
        // policies later.
        this.proxyConfiguration = new AgentProxyConfiguration(mPlaybackItem, playerInterface,
                mediaAuthorizationRequester, mPlaybackItem.getPlaybackItemCore().getMediaPlaybackProperties());
        contentWrapper.openContentAgent(PlayerType.getPlayerType(player), this.proxyConfiguration);
    }

    @Override
    protected void handleCloseRequest(FutureCallbackListener<Void> listener) {
        try {
            // The configuration is cleared first, so the extension falls back to DISALLOW once
            // closing starts.
            this.proxyConfiguration = null;
            contentWrapper.closeContentAgent();
        } catch (Exception e) {
            CoreManager.aLog().e("Exception closing item due to " + e);
        }
        // Completion is reported even when closing throws; the exception is only logged.
        listener.onComplete(null, null);
    }

}
