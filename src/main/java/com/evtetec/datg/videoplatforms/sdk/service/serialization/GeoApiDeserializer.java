/*
 * Sets up the plain, non-caching API deserializer that reads GeoLocation responses. The
 * constructors pass the GeoLocation class to the base, optionally with a message converter, an
 * error handler or both. executeAsync is a direct pass-through to the base.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import android.content.Context;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.GeoLocation;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

public class GeoApiDeserializer extends ApiDeserializer<GeoLocation> {
    public GeoApiDeserializer(){
        super(GeoLocation.class);
    }

    public GeoApiDeserializer(ResponseErrorHandler responseErrorHandler) {
        super(responseErrorHandler, GeoLocation.class);
    }

    public GeoApiDeserializer(HttpMessageConverter<GeoLocation> messageConverter) {
        super(messageConverter, GeoLocation.class);
    }

    /**
     * Only the converter and the error handler are handed to the base here.
     */
    public GeoApiDeserializer(Context context, HttpMessageConverter<GeoLocation> messageConverter,
                              ResponseErrorHandler responseErrorHandler) {
        super(messageConverter, responseErrorHandler, GeoLocation.class);
    }

    /**
     * Forwards the request, timeout and handler unchanged to the base.
     */
    @Override
    public Future<ResponseEntity<GeoLocation>> executeAsync(Request<GeoLocation> request, int timeout, HttpRequestHandler<GeoLocation>
            httpRequestHandler) throws AndroidSDKException {
        return super.executeAsync(request, timeout, httpRequestHandler);
    }
}
