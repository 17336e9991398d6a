/*
 * Sets up the plain, non-caching API deserializer for ResponseMessage results. Each constructor
 * hands the base the ResponseMessage class, optionally with a custom message converter, an error
 * handler or both. No Android context is involved, unlike the cacheable deserializers.
 * executeAsync passes its request, timeout and handler on unchanged.
 */
package com.evtetec.datg.videoplatforms.sdk.service.serialization;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.models.api.ResponseMessage;
import com.evtetec.datg.videoplatforms.sdk.service.HttpRequestHandler;
import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.client.ResponseErrorHandler;

public class EntitlementApiDeserializer extends ApiDeserializer<ResponseMessage> {
    /**
     * Uses the base defaults for both the converter and the error handler.
     */
    public EntitlementApiDeserializer(){
        super(ResponseMessage.class);
    }

    public EntitlementApiDeserializer(ResponseErrorHandler responseErrorHandler) {
        super(responseErrorHandler, ResponseMessage.class);
    }

    public EntitlementApiDeserializer(HttpMessageConverter<ResponseMessage> messageConverter) {
        super(messageConverter, ResponseMessage.class);
    }

    public EntitlementApiDeserializer(HttpMessageConverter<ResponseMessage> messageConverter,
                                      ResponseErrorHandler responseErrorHandler) {
        super(messageConverter, responseErrorHandler, ResponseMessage.class);
    }

    /**
     * Delegates directly to the base and adds no behaviour.
     */
    @Override
    public Future<ResponseEntity<ResponseMessage>> executeAsync(Request<ResponseMessage> request,
                                                                          int timeout, HttpRequestHandler<ResponseMessage>
                                                                          httpRequestHandler)
            throws AndroidSDKException {
        return super.executeAsync(request, timeout, httpRequestHandler);
    }
}
