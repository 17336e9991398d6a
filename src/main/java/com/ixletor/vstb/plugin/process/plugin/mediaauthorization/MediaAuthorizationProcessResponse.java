package com.ixletor.vstb.plugin.process.plugin.mediaauthorization;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

/**
 * Response of a {@link MediaAuthorizationProcess}.
 */
public interface MediaAuthorizationProcessResponse {

    /**
     * @return the authorization of the media item, null when the process failed
     */
    MediaAuthorizationObject getMediaAuthorizationToken();

    FutureCallbackListener<Void> getAuthenticationProcessListener();

    /**
     * @return the error of a failed authorization, null on success
     */
    ErrorInfo getError();
}
