package com.ixletor.vstb.plugin.process.plugin.mediaauthorization;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

/**
 * Runs before each media authorization request starts and after it succeeds; each step reports
 * to its listener so that the next one runs.
 */
public interface MediaAuthorizationProcessor {

    void preInitializeMediaAuthorizationRequest(MediaAuthorizationProcess requestProcess, FutureListener<Void> listener);

    void finalizeMediaAuthorizationRequest(MediaAuthorizationProcessResponse response, MediaAuthorizationObject mediaAuthorizationObject,
                                           FutureListener<MediaAuthorizationObject> listener);
}
