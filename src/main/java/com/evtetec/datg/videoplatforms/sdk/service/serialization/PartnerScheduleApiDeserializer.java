/*
 * Sets up the cacheable API deserializer for PartnerSchedule responses, keyed by String, stored in
 * a container named "PartnerSchedule" with a capacity of 100. Every constructor passes those fixed
 * cache settings and the PartnerSchedule class to the base. They vary only in the optional
 * context, message converter and error handler. The executeAsync override delegates straight back
 * to the base.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import android.content.Context;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.PartnerSchedule;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

public class PartnerScheduleApiDeserializer extends CacheableApiDeserializer<String, PartnerSchedule> {

    /**
     * These are non-final statics read inside each constructor, so changing them affects only
     * instances built afterwards.
     */
    protected static String CACHE_CONTAINER = "PartnerSchedule";
    protected static int CACHE_CAPACITY = 100;

    /**
     * Builds the deserializer with a null context; the cache name and size are the same as in the
     * other forms.
     */
    public PartnerScheduleApiDeserializer(){
        super(null, CACHE_CONTAINER, CACHE_CAPACITY, PartnerSchedule.class);
    }

    public PartnerScheduleApiDeserializer(Context context){
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, PartnerSchedule.class);
    }

    public PartnerScheduleApiDeserializer(Context context, ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, responseErrorHandler, PartnerSchedule.class);
    }

    public PartnerScheduleApiDeserializer(Context context, HttpMessageConverter<PartnerSchedule> messageConverter) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, PartnerSchedule.class);
    }

    public PartnerScheduleApiDeserializer(Context context, HttpMessageConverter<PartnerSchedule> messageConverter,
                                          ResponseErrorHandler responseErrorHandler) {
        super(context, CACHE_CONTAINER, CACHE_CAPACITY, messageConverter, responseErrorHandler, PartnerSchedule
                .class);
    }

    /**
     * Delegates unchanged to the base; it only fixes the generic type to PartnerSchedule.
     */
    @Override
    public Future<ResponseEntity<PartnerSchedule>> executeAsync(Request<PartnerSchedule> request,
                                                                      int timeout, HttpRequestHandler<PartnerSchedule>
                                                                              httpRequestHandler)
            throws AndroidSDKException {
        return super.executeAsync(request, timeout, httpRequestHandler);
    }
}
