/*
 * Wires the shared cacheable deserializer to Videos results, passing the fixed cache container
 * name "Videos", a capacity of 100 and Videos.class so the base class knows the target type. Each
 * constructor forwards its optional Context, message converter and error handler to the matching
 * CacheableApiDeserializer constructor, always adding the same container name, capacity and class.
 * Requests then go through executeAsync, which hands them unchanged to the base class.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import android.content.Context;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.Videos;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

/**
 * This deserializer populates Videos based on endpoint results, with caching.
 */
public class VideoApiDeserializer extends CacheableApiDeserializer<String, Videos> {

    /**
     * These static fields are not final, so a new value assigned before construction changes what
     * every later instance passes to the base class.
     */
    protected static String CACHE_CONTAINER = "Videos";
    protected static int CACHE_CAPACITY = 100;


    /**
     * Passes null for the Context, so the base class gets no Android context from this form.
     */
    public VideoApiDeserializer() {
        super(null, CACHE_CONTAINER, CACHE_CAPACITY, Videos.class);
    }

    public VideoApiDeserializer(Context context) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, Videos.class);
    }

    public VideoApiDeserializer(Context context, ResponseErrorHandler errorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, errorHandler, Videos.class);
    }

    /**
     * The converter is typed to Videos, so it has to produce that exact model type.
     */
    public VideoApiDeserializer(Context context, HttpMessageConverter<Videos> messageConverter) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, Videos.class);
    }

    public VideoApiDeserializer(Context context, HttpMessageConverter<Videos> messageConverter,
                                 ResponseErrorHandler errorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, errorHandler, Videos.class);
    }

    /**
     * Returns the base class's Future as is, and any AndroidSDKException from the base propagates
     * to the caller.
     */
    @Override
    public Future<ResponseEntity<Videos>> executeAsync(Request<Videos> request,
                                                        int requestTimeoutMillis,
                                                        HttpRequestHandler<Videos> requestHandler)
                                                        throws AndroidSDKException {
        return super.executeAsync(request, requestTimeoutMillis, requestHandler);
    }
}
