/*
 * Loads a PartnerSchedule with a GET to the configured endpoint and reports the outcome through
 * the caller's HttpRequestHandler. getServiceAsync builds the request and runs it through a
 * PartnerScheduleApiDeserializer with the inherited timeout, returning that call's Future. An
 * anonymous handler placed between the two filters bodies that lack a video and maps Spring client
 * exceptions to partner-schedule error codes. If the endpoint string is not a valid URI, the
 * handler is told and the method throws.
 */
package com.evtetec.datg.videoplatforms.sdk.service;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.PartnerSchedule;
import com.evtetec.datg.videoplatforms.sdk.service.resttemplate.RestTemplateRequest;
import com.evtetec.datg.videoplatforms.sdk.service.serialization.PartnerScheduleApiDeserializer;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Future;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

public class PartnerScheduleAssessor extends Accessor<PartnerSchedule> {

    public PartnerScheduleAssessor(String serviceEndpoint, HttpRequestHandler<PartnerSchedule> requestHandler) {
        super(serviceEndpoint, requestHandler);
    }

    public PartnerScheduleAssessor(String serviceEndpoint, int timeout, HttpRequestHandler<PartnerSchedule> requestHandler) {
        super(serviceEndpoint, timeout, requestHandler);
    }

    /**
     * Unlike the POST accessors in this package, this one sends a GET with no form parameters, so
     * only the endpoint and response type are given to the request.
     */
    @Override
    public Future<ResponseEntity<PartnerSchedule>> getServiceAsync() throws AndroidSDKException {

        try {
            // A malformed endpoint makes new URI throw URISyntaxException here, which skips
            // straight to the catch block without any network call.
            Request<PartnerSchedule> request = new RestTemplateRequest<PartnerSchedule>(new URI(getServiceEndpoint()), HttpMethod.GET, PartnerSchedule.class);

            final PartnerScheduleApiDeserializer partnerScheduleApiDeserializer = new PartnerScheduleApiDeserializer();

            return partnerScheduleApiDeserializer.executeAsync(request, this.getTimeout(), new HttpRequestHandler<PartnerSchedule>() {

                // Validates before forwarding: a missing body, a null schedule, or a schedule
                // whose video is null all become ANDROID_SDK_PARTNER_SCHEDULE_SERVICE_ERROR. Only
                // a schedule with a non-null video reaches the caller's onResponse.
                public void onResponse(Request<PartnerSchedule> request, ResponseEntity<PartnerSchedule> response) {
                    // The caller's handler is looked up again on each callback; if it is null, the
                    // result is dropped without being reported.
                    if (getRequestHandler() != null) {
                        // validate the response body before passing it on
                        if (response.hasBody()) {
                            PartnerSchedule partnerSchedule = response.getBody();
                            if (partnerSchedule == null || partnerSchedule.getVideo() == null) {
                                getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_SCHEDULE_SERVICE_ERROR));
                            } else {
                                getRequestHandler().onResponse(request, response);
                            }
                        } else {
                            getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_SCHEDULE_SERVICE_ERROR));
                        }
                    }
                }

                public void onRequest(Request<PartnerSchedule> request) {
                    if (getRequestHandler() != null) {
                        getRequestHandler().onRequest(request);
                    }
                }

                // Three cases are translated. An HttpStatusCodeException becomes the service
                // error. A ResourceAccessException whose cause is a SocketTimeoutException becomes
                // the timeout code, and any other ResourceAccessException becomes the I/O code.
                // Any other exception reaches the caller as it is.
                public void onError(Request<PartnerSchedule> request, Exception x) {
                    if (getRequestHandler() != null) {
                        if (x instanceof HttpStatusCodeException) {
                            getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_SCHEDULE_SERVICE_ERROR));
                        } else if (x instanceof ResourceAccessException) {
                            if (x.getCause() instanceof SocketTimeoutException) {
                                getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_SCHEDULE_SERVICE_TIMEOUT));
                            } else {
                                getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_SCHEDULE_SERVICE_IO_ERROR));
                            }
                        } else {
                            getRequestHandler().onError(request, x);
                        }
                    }
                }
            });
        } catch (URISyntaxException e) {
            // The request was never built, so null is passed as the request along with the raw
            // exception, and the caller then also receives the thrown AndroidSDKException.
            if (getRequestHandler() != null) {
                getRequestHandler().onError(null, e);
            }
            throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, e.getMessage());
        }
    }
}
