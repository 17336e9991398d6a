package com.ixletor.vstb.exposed.player.proxy;

import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

/**
 * Result of a proxy media authorization request. This object contains both the Media Authorization Token
 * and the Proxy License Data required to play back the stream using the proxy license server noted in
 * {@link #getLicenseUrl()}
 */
public interface ProxyLicenseToken {

    /**
     * Obtain the URL to attempt an authorized playback for
     *
     * @return An authorized URL for playback
     */
    String getPlaybackUrl();

    /**
     * Obtain the Media Authorization Data for this session
     *
     * @return Media Authorization Data for this session
     */
    MediaAuthorizationObject getMediaAuthorizationObject();

    /**
     * Obtain the URL to use when servicing HTTP DRM requests to the license server, if used
     *
     * @return The URL for the DRM server or null if not available
     */
    String getLicenseUrl();

    /**
     * Obtain custom data used in the license verification process, if used
     *
     * @return DRM custom data or null if not used
     */
    String getLicenseVerificationData();


    /**
     * Obtain the Proxy Client Associated with this token
     *
     * @return The {@link ProxyClient} for this AuthorizationToken
     */
    ProxyClient getProxyClient();
}
