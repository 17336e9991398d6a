/*
 * Sets up the cacheable API deserializer for Schedule responses, keyed by String, kept in a
 * container named "Schedule" holding up to 100 entries as passed to the base. Each constructor
 * hands the base those fixed values and the Schedule class, differing only in context, message
 * converter and error handler. The executeAsync override simply calls the base.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import android.content.Context;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.Schedule;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

public class ScheduleApiDeserializer extends CacheableApiDeserializer<String, Schedule> {
    /**
     * These statics are not final and are read per constructor call, so a new value affects only
     * instances created after the change.
     */
    protected static String CACHE_CONTAINER = "Schedule";
    protected static int CACHE_CAPACITY = 100;

    /**
     * Supplies null as the context to the base.
     */
    public ScheduleApiDeserializer() {
        super(null, CACHE_CONTAINER, CACHE_CAPACITY, Schedule.class);
    }

    public ScheduleApiDeserializer(Context context) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, Schedule.class);
    }

    public ScheduleApiDeserializer(Context context, ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, responseErrorHandler, Schedule.class);
    }

    public ScheduleApiDeserializer(Context context, HttpMessageConverter<Schedule> messageConverter) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, Schedule.class);
    }

    public ScheduleApiDeserializer(Context context, HttpMessageConverter<Schedule> messageConverter,
                                   ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, responseErrorHandler, Schedule.class);
    }

    /**
     * Pass-through to the base, with the request type fixed to Schedule.
     */
    @Override
    public Future<ResponseEntity<Schedule>> executeAsync(Request<Schedule> request,
                                                               int timeout, HttpRequestHandler<Schedule>
                                                                       httpRequestHandler)
            throws AndroidSDKException {
        return super.executeAsync(request, timeout, httpRequestHandler);
    }
}
