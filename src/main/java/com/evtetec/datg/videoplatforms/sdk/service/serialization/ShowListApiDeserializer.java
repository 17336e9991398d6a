/*
 * Wires the shared cacheable deserializer to ShowList results, passing the fixed cache container
 * name "ShowList", a capacity of 100 and ShowList.class so the base class knows the target type.
 * Each constructor forwards its optional Context, message converter and error handler to the
 * matching CacheableApiDeserializer constructor, always adding the same container name, capacity
 * and class. Requests then go through executeAsync, which hands them unchanged to the base class.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import android.content.Context;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.ShowList;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

/**
 * This deserializer populates ShowList based on endpoint results, with caching.
 */
public class ShowListApiDeserializer extends CacheableApiDeserializer<String, ShowList> {

    /**
     * These static fields are not final, so a new value assigned before construction changes what
     * every later instance passes to the base class.
     */
    protected static String CACHE_CONTAINER = "ShowList";
    protected static int CACHE_CAPACITY = 100;


    /**
     * Passes null for the Context, so the base class gets no Android context from this form.
     */
    public ShowListApiDeserializer() {
        super(null, CACHE_CONTAINER, CACHE_CAPACITY, ShowList.class);
    }

    public ShowListApiDeserializer(Context context) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, ShowList.class);
    }

    public ShowListApiDeserializer(Context context, ResponseErrorHandler errorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, errorHandler, ShowList.class);
    }

    /**
     * The converter is typed to ShowList, so it has to produce that exact model type.
     */
    public ShowListApiDeserializer(Context context, HttpMessageConverter<ShowList> messageConverter) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, ShowList.class);
    }

    public ShowListApiDeserializer(Context context, HttpMessageConverter<ShowList> messageConverter,
                                 ResponseErrorHandler errorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, errorHandler, ShowList.class);
    }

    /**
     * Returns the base class's Future as is, and any AndroidSDKException from the base propagates
     * to the caller.
     */
    @Override
    public Future<ResponseEntity<ShowList>> executeAsync(Request<ShowList> request,
                                                        int requestTimeoutMillis,
                                                        HttpRequestHandler<ShowList> requestHandler)
                                                        throws AndroidSDKException {
        return super.executeAsync(request, requestTimeoutMillis, requestHandler);
    }
}
