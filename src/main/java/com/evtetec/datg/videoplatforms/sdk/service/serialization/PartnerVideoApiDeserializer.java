/*
 * Sets up the cacheable API deserializer for PartnerVideos responses with String keys, a container
 * named "PartnerVideos" and a capacity of 100. The constructors all give the base the same
 * container, capacity and PartnerVideos class. They differ in whether a context, a message
 * converter or an error handler is supplied. executeAsync adds nothing and forwards its call to
 * the base.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import android.content.Context;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.PartnerVideos;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

public class PartnerVideoApiDeserializer extends CacheableApiDeserializer<String, PartnerVideos> {

    /**
     * These mutable statics are read when each instance is built, so reassigning them changes only
     * later instances.
     */
    protected static String CACHE_CONTAINER = "PartnerVideos";
    protected static int CACHE_CAPACITY = 100;

    /**
     * Hands the base a null context along with the fixed container and capacity.
     */
    public PartnerVideoApiDeserializer(){
        super(null, CACHE_CONTAINER, CACHE_CAPACITY, PartnerVideos.class);
    }

    public PartnerVideoApiDeserializer(Context context){
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, PartnerVideos.class);
    }

    public PartnerVideoApiDeserializer(Context context, ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, responseErrorHandler, PartnerVideos.class);
    }

    public PartnerVideoApiDeserializer(Context context, HttpMessageConverter<PartnerVideos> messageConverter) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, PartnerVideos.class);
    }

    public PartnerVideoApiDeserializer(Context context, HttpMessageConverter<PartnerVideos> messageConverter,
                                       ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, responseErrorHandler, PartnerVideos.class);
    }

    /**
     * Calls the base implementation with the same request, timeout and handler.
     */
    @Override
    public Future<ResponseEntity<PartnerVideos>> executeAsync(Request<PartnerVideos> request,
                                                                   int timeout, HttpRequestHandler<PartnerVideos>
                                                                           httpRequestHandler)
            throws AndroidSDKException {
        return super.executeAsync(request, timeout, httpRequestHandler);
    }
}
