/*
 * Runs a proxy playback authorization for one playback item and proxy client, then asks a DRM
 * agent for proxy license data and gives both to the caller as a ProxyLicenseToken. invoke starts
 * a MediaAuthorizationProcess. Its response callback picks a DRM agent for the returned content,
 * waits for that agent's service and requests the license data. Each stage that fails reports
 * through the caller's FutureListener instead. The date and id made at construction link the
 * starting, started and ended session events sent to the plugin manager.
 */
package com.ixletor.vstb.exposed.player.proxy;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.player.v4.PlayerPluginManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentProxyLicenseData;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentService;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * An invoker for the Process {@link MediaAuthorizationProcess.RequestType#ProxyPlaybackAuthenticationRequest}
 */
public class ProxyMediaAuthorizationRequest {

    private final Context context;
    /**
     * The same item whose core receives the new MediaAuthorizationObject once authorization
     * succeeds, and which is passed to the DRM agent when its service is requested.
     */
    final PlaybackItem playbackItem;
    final ProxyClient proxyClient;
    /**
     * Both values are fixed per instance, so invoking twice reuses one date and id for both
     * sessions' events.
     */
    final Date requestDate;
    final String requestId;

    public ProxyMediaAuthorizationRequest(final Context context, final PlaybackItem playbackItem,
                                          final ProxyClient proxyClient) {
        this.context = context;
        this.playbackItem = playbackItem;
        this.proxyClient = proxyClient;

        // This date and id are passed along with the logged Proxy Session events
        this.requestDate = new Date();
        this.requestId = UUID.randomUUID().toString();
    }

    /**
     * Uses the item passed in, not the field, while keeping this instance's date, id and proxy
     * client; callers decide when the session has ended.
     */
    public void logProxyClientSessionEndedEvent(PlaybackItem playbackItem) {
        InternalLibraryManager.getInstance().getPluginManager().notifyOnProxyClientSessionEnded(playbackItem, requestDate, requestId, proxyClient);
    }

    /**
     * Invokes the request to obtain a playback token with the given {@link #playbackItem} and the {@link #proxyClient}
     * This also attempts to request a proxy DRM license from the DRM Service if applicable, returning
     * the data required to request an authorized DRM license from another service. After that completes,
     * the listener will be notified.
     * @param listener The Listener to be notified upon completion
     */
    public void invoke(final FutureListener<ProxyLicenseToken> listener) {
        CoreManager.aLog().d("Requesting Proxy Media Authentication for " + playbackItem);


        // The starting event goes out before the process is even built, so it is sent whether or
        // not authorization later succeeds.
        InternalLibraryManager.getInstance().getPluginManager().notifyOnProxyClientSessionStarting(playbackItem, requestDate, requestId, proxyClient);

        MediaAuthorizationProcess authorizationProcess = InternalLibraryManager.getInstance().getPluginManager().getProcessFactory().getMediaAuthorizationProcess(
                MediaAuthorizationProcess.RequestType.ProxyPlaybackAuthenticationRequest, playbackItem,
                new ProcessResponseListener<MediaAuthorizationProcessResponse>() {
                    @Override
                    public void onComplete(final MediaAuthorizationProcessResponse response) {
                        // The authentication listener is completed before the error check, so it
                        // is released on the failure paths as well.
                        FutureCallbackListener<Void> authenticationProcessListener = response.getAuthenticationProcessListener();
                        if (authenticationProcessListener != null) {
                            authenticationProcessListener.onComplete(null, null);
                        }


                        final ErrorInfo error = response.getError();
                        if (error != null) { // Error
                            CoreManager.aLog().e("Proxy License Media Authentication request failed due to " + error);
                            // Only here is the process response passed as the request object;
                            // every later failure and the success path pass null.
                            listener.onError(response, error);
                            return;
                        }

                        final MediaAuthorizationObject mediaAuthorizationToken = response.getMediaAuthorizationToken();
                        MediaContainerDescriptor mediaContainerDescription = mediaAuthorizationToken.getMediaContainerDescription();

                        List<DRMAgentPluginInterface> supportedDrmAgents = PlayerPluginManager.getInstance().getRegisteredDRMAgents(mediaContainerDescription);
                        // Only the first registered agent is used when several support the
                        // container; an empty list becomes null and leads to PLUGIN_NOT_FOUND
                        // below.
                        final DRMAgentPluginInterface drmAgentPlugin = supportedDrmAgents.isEmpty() ? null : supportedDrmAgents.get(0);
                        if(drmAgentPlugin == null) {
                            CoreManager.aLog().e("Proxy License Media Authentication request failed due to no available plugin to request license from");

                            ErrorInfo vstbErrorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.PLUGIN_NOT_FOUND)
                                    .setErrorDescription("The DRM/Content Type returned by the MediaAuthorization is not supported by the current plugins").build();

                            listener.onError(response, vstbErrorInfo);
                            return;
                        }

                        CoreManager.aLog().d("Proxy License Media Authentication Success - Verifying request with Agent");

                        // Update this playback item's authentication data
                        playbackItem.getPlaybackItemCore().setMediaAuthorizationObject(mediaAuthorizationToken);

                        // The playback item already carries the new authorization object by this
                        // point, so the agent service requested with that item can see it.
                        final DRMAgentPluginInterface.DRMAgentPluginServiceListener serviceListener = new DRMAgentPluginInterface.DRMAgentPluginServiceListener() {
                            @Override
                            public void onServiceReady(final DRMAgentService drmAgentService) {
                                CoreManager.aLog().d("Proxy Request Agent Service Ready");

                                // The license data is requested with the same authorization token
                                // that the returned ProxyLicenseToken exposes, so both describe
                                // one authorization.
                                drmAgentService.requestProxyLicenseData(mediaAuthorizationToken, new GenericFutureListener<DRMAgentProxyLicenseData, PluginAgentErrorInfo>() {
                                    @Override
                                    public void onSuccess(Object request, final DRMAgentProxyLicenseData proxyLicenseData) throws Exception {
                                        // The started event is sent only when the license data
                                        // arrives; a failure in any earlier stage sends no started
                                        // event.
                                        InternalLibraryManager.getInstance().getPluginManager().notifyOnProxyClientSessionStarted(
                                                playbackItem, requestDate, requestId, proxyClient);

                                        try {
                                            // The token's getters read the captured authorization
                                            // token and license data on every call. The license
                                            // URL and custom data come straight from the agent's
                                            // data and may be null.
                                            listener.onSuccess(null, new ProxyLicenseToken() {
                                                @Override
                                                public ProxyClient getProxyClient() {
                                                    return proxyClient;
                                                }

                                                @Override
                                                public MediaAuthorizationObject getMediaAuthorizationObject() {
                                                    return mediaAuthorizationToken;
                                                }

                                                @Override
                                                public String getPlaybackUrl() {
                                                    return mediaAuthorizationToken.getContentUrl();
                                                }

                                                @Override
                                                public String getLicenseUrl() {
                                                    return proxyLicenseData.getLicenseUrl();
                                                }

                                                @Override
                                                public String getLicenseVerificationData() {
                                                    return proxyLicenseData.getCustomData();
                                                }
                                            });
                                        } catch (Exception e) {
                                            // An exception thrown by the caller's onSuccess is
                                            // logged and dropped, so it never reaches the DRM
                                            // agent's callback.
                                            CoreManager.aLog().d("Exception calling listener", e);
                                        }
                                    }

                                    @Override
                                    public void onError(final Object request, final PluginAgentErrorInfo errorInfo) {
                                        CoreManager.aLog().e("Service request failed due to " + errorInfo);

                                        // The agent's PluginAgentErrorInfo is wrapped in a
                                        // VSTBErrorInfo, so the caller always receives the
                                        // library's error type with a stage-specific description.
                                        listener.onError(null, new VSTBErrorInfo.Builder(errorInfo)
                                                .setErrorDescription("Error performing ProxyLicense Request due to Authentication error").build());
                                    }
                                });
                            }

                            @Override
                            public void onServiceFailed(final PluginAgentErrorInfo errorInfo) {
                                CoreManager.aLog().e("Service request failed due to " + errorInfo);
                                // Service start failures are reported the same way, with their own
                                // description, which lets callers tell the failure apart from a
                                // license request error.
                                listener.onError(null, new VSTBErrorInfo.Builder(errorInfo)
                                        .setErrorDescription("Error Initializing DRM Agent Service for Proxy License Request").build());
                            }
                        };

                        // The agent replies through serviceListener, with either onServiceReady or
                        // onServiceFailed.
                        drmAgentPlugin.requestDRMAgentService(context, playbackItem, serviceListener);
                    }
                });

        // The cache flag and the proxy client are set after the process is built but before
        // initiateProcess, so both apply to the request it starts.
        authorizationProcess.setIgnoreCache(true);
        authorizationProcess.setProxyClient(proxyClient);
        authorizationProcess.initiateProcess();
    }
}
