/*
 * Sets up the plain, non-caching API deserializer that reads PlayManifest responses. Each
 * constructor passes the PlayManifest class to the base, optionally with a custom message
 * converter, an error handler or both. No context is taken. executeAsync hands its arguments to
 * the base unchanged.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.PlayManifest;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

public class PlayManifestApiDeserializer extends ApiDeserializer<PlayManifest> {
    /**
     * Uses the base's default converter and error handling.
     */
    public PlayManifestApiDeserializer(){
        super(PlayManifest.class);
    }

    public PlayManifestApiDeserializer(ResponseErrorHandler responseErrorHandler) {
        super(responseErrorHandler, PlayManifest.class);
    }

    public PlayManifestApiDeserializer(HttpMessageConverter<PlayManifest> messageConverter) {
        super(messageConverter, PlayManifest.class);
    }

    public PlayManifestApiDeserializer(HttpMessageConverter<PlayManifest> messageConverter,
                                       ResponseErrorHandler responseErrorHandler) {
        super(messageConverter, responseErrorHandler, PlayManifest.class);
    }

    /**
     * Delegates directly; the override only fixes the result type to PlayManifest.
     */
    @Override
    public Future<ResponseEntity<PlayManifest>> executeAsync(Request<PlayManifest> request,
                                                                    int timeout, HttpRequestHandler<PlayManifest>
                                                                            httpRequestHandler)
            throws AndroidSDKException {
        return super.executeAsync(request, timeout, httpRequestHandler);
    }
}
