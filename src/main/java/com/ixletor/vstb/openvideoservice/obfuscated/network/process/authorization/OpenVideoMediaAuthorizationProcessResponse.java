/*
 * Carries the outcome of an authorization process: an authorization object, an error, or a roaming
 * check result. The DRM rights constructor picks the authorization object variant from the media
 * item's type. The roaming constructor turns a detected roaming state into an authorization
 * failure.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.network.process.authorization;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorCode;
import com.ixletor.core.config.exposed.error.ConfigComponentErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RoamingCheckActionResponse;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.base.AbstractNetworkRequestProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

public class OpenVideoMediaAuthorizationProcessResponse extends AbstractNetworkRequestProcessResponse implements MediaAuthorizationProcessResponse {

    final MediaAuthorizationObject authorizationObject;
    private final RoamingCheckActionResponse roamingCheckResponse;

    public OpenVideoMediaAuthorizationProcessResponse(DrmRightsObject drmRightsObject, MediaItem mediaItem, ProxyClient proxyClient) {
        // Cached media items get an authorization object bound to the cache item, and the proxy
        // client is ignored. Any other item gets one built with the proxy client, which may be
        // null.
        if (mediaItem instanceof MediaCacheItem) {
            this.authorizationObject = new OpenVideoMediaAuthorizationObject(drmRightsObject, (MediaCacheItem) mediaItem);
        } else {
            this.authorizationObject = new OpenVideoMediaAuthorizationObject(drmRightsObject, proxyClient);
        }
        this.roamingCheckResponse = null;
    }

    /**
     * No error is passed to the superclass; the content details path uses this constructor for its
     * success result.
     */
    public OpenVideoMediaAuthorizationProcessResponse(MediaAuthorizationObject authorizationObject) {
        this.authorizationObject = authorizationObject;
        this.roamingCheckResponse = null;
    }

    /**
     * The skipped download confirmation passes a null error here, giving success with neither an
     * authorization object nor a roaming result.
     */
    public OpenVideoMediaAuthorizationProcessResponse(ErrorInfo errorInfo) {
        super(errorInfo);
        this.authorizationObject = null;
        roamingCheckResponse = null;
    }

    public OpenVideoMediaAuthorizationProcessResponse(@NonNull RoamingCheckActionResponse response) {
        // The roaming check's own error is stored first. When roaming is reported, it is replaced
        // by MEDIA_AUTHORIZATION_FAILED, and the original error stays nested under a roaming-check
        // error.
        super(response.getError());
        this.roamingCheckResponse = response;
        this.authorizationObject = null;
        if (response.isRoaming()) {
            setError(new VSTBErrorInfo.Builder(VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED)
                    .setErrorDescription("Media Authorization failed due to roaming")
                    .setInternalError(
                            new ConfigComponentErrorInfo.Builder(ConfigComponentErrorCode.LOCATION_ROAMING_CHECK)
                                    .setErrorDescription("Roaming Detected")
                                    .setInternalError(response.getError())
                                    .build()
                    )
                    .build());
        }
    }

    @Override
    public FutureCallbackListener<Void> getAuthenticationProcessListener() {
        // Always returns null for this response type.
        return null;
    }

    @Override
    public MediaAuthorizationObject getMediaAuthorizationToken() {
        return authorizationObject;
    }

    /**
     * Non-null only for responses built from a roaming check.
     */
    @Nullable
    public RoamingCheckActionResponse getRoamingCheckActionResponse() {
        return roamingCheckResponse;
    }
}
