/*
 * Sets up the cacheable API deserializer for Config responses with String keys, a container named
 * "Config" and room for 100 entries. The five constructors differ only in whether a context,
 * message converter or error handler reaches the base. The container name, capacity and Config
 * class are always the same. executeAsync only forwards to the base implementation.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import android.content.Context;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.Config;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

public class ConfigApiDeserializer extends CacheableApiDeserializer<String, Config> {
    /**
     * These are mutable statics read at construction time, so a new value affects only the
     * deserializers created later.
     */
    protected static String CACHE_CONTAINER = "Config";
    protected static int CACHE_CAPACITY = 100;

    /**
     * Hands the base a null context together with the fixed cache settings.
     */
    public ConfigApiDeserializer(){
        super(null, CACHE_CONTAINER, CACHE_CAPACITY, Config.class);
    }

    public ConfigApiDeserializer(Context context){
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, Config.class);
    }

    public ConfigApiDeserializer(Context context, ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, responseErrorHandler, Config.class);
    }

    public ConfigApiDeserializer(Context context, HttpMessageConverter<Config> messageConverter) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, Config.class);
    }

    public ConfigApiDeserializer(Context context, HttpMessageConverter<Config> messageConverter,
                                   ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter,
                responseErrorHandler, Config.class);
    }

    /**
     * Pure pass-through to the base, with the request type fixed to Config.
     */
    @Override
    public Future<ResponseEntity<Config>> executeAsync(Request<Config> request,
                                                                    int timeout, HttpRequestHandler<Config>
                                                                            httpRequestHandler)
            throws AndroidSDKException {
        return super.executeAsync(request, timeout, httpRequestHandler);
    }
}
