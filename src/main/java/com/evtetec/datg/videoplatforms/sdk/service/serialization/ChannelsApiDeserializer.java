/*
 * Sets up the cacheable API deserializer for Channels responses with String keys, a cache
 * container named "Channels" and a capacity of 100. Every constructor hands the same container
 * name, capacity and Channels class to the base, and they differ only in the context, message
 * converter and error handler they pass. executeAsync passes straight through to the base.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import android.content.Context;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.Channels;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

public class ChannelsApiDeserializer extends CacheableApiDeserializer<String, Channels> {
    /**
     * These statics are not final and are read inside each constructor, so reassigning them
     * changes only the instances built afterwards.
     */
    protected static String CACHE_CONTAINER = "Channels";
    protected static int CACHE_CAPACITY = 100;

    /**
     * Passes null as the context; the other arguments match the context-taking form.
     */
    public ChannelsApiDeserializer(){
        super(null, CACHE_CONTAINER, CACHE_CAPACITY, Channels.class);
    }

    public ChannelsApiDeserializer(Context context){
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, Channels.class);
    }

    public ChannelsApiDeserializer(Context context, ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, responseErrorHandler, Channels.class);
    }

    public ChannelsApiDeserializer(Context context, HttpMessageConverter<Channels> messageConverter) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, Channels.class);
    }

    public ChannelsApiDeserializer(Context context, HttpMessageConverter<Channels> messageConverter,
                                   ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, responseErrorHandler, Channels
                .class);
    }

    /**
     * Delegates unchanged to the base; the override adds no behaviour beyond fixing the type to
     * Channels.
     */
    @Override
    public Future<ResponseEntity<Channels>> executeAsync(Request<Channels> request,
                                                                   int timeout, HttpRequestHandler<Channels>
                                                                           httpRequestHandler)
            throws AndroidSDKException {
        return super.executeAsync(request, timeout, httpRequestHandler);
    }
}
