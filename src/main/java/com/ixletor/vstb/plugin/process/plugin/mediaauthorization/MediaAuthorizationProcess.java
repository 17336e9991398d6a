package com.ixletor.vstb.plugin.process.plugin.mediaauthorization;

import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.plugin.process.plugin.NetworkRequestProcess;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.Map;

/**
 * A process that requests the authorization to play or download a {@link MediaItem}.
 */
public interface MediaAuthorizationProcess extends NetworkRequestProcess {

    /**
     * Type of media authorization being requested
     */
    enum RequestType {
        PlaybackAuthenticationRequest,
        PrePlaybackInitialAuthenticationRequest,
        PrePlaybackInitialOfflineAuthenticationRequest,
        ProxyPlaybackAuthenticationRequest,
        DownloadAuthenticationRequest,
        DownloadConfirmationRequest,
        ContentInformationRequest
    }

    /**
     * Sets whether or not to ignore the internal cache when requesting the authorization.
     *
     * @param ignore True to ignore the internal cache, False otherwise.
     */
    void setIgnoreCache(boolean ignore);

    /**
     * Sets whether or not to force a cache update when requesting the authorization.
     *
     * @param update True to update the cache
     */
    void setUpdateCache(boolean update);

    /**
     * Allows the addition of additional simple url parameters (key=value) to the requests
     *
     * @param additionalUrlParameters Map that contains the key - values of the parameters.
     */
    void setAdditionalUrlParameters(Map<String, String> additionalUrlParameters);

    /**
     * Set the proxy client associated with the request.
     *
     * @param proxyClient The proxy client to associate with the request.
     */
    void setProxyClient(ProxyClient proxyClient);

    RequestType getRequestType();

    MediaItem getMediaItem();

    void cancel();
}
