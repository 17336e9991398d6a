/*
 * Requests a PartnerVideos list with a GET to the configured endpoint and reports the result to
 * the caller's HttpRequestHandler. getServiceAsync hands the request and inherited timeout to a
 * PartnerVideoApiDeserializer and returns its Future. An anonymous handler in between accepts only
 * bodies holding at least one video and converts Spring client exceptions into partner-video error
 * codes. An unparseable endpoint is reported to the handler and also thrown.
 */
package com.evtetec.datg.videoplatforms.sdk.service;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.PartnerVideos;
import com.evtetec.datg.videoplatforms.sdk.service.resttemplate.RestTemplateRequest;
import com.evtetec.datg.videoplatforms.sdk.service.serialization.PartnerVideoApiDeserializer;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Future;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

public class PartnerVideoAccessor extends Accessor<PartnerVideos> {

	public PartnerVideoAccessor(String serviceEndpoint, HttpRequestHandler<PartnerVideos> requestHandler) {
		super(serviceEndpoint, requestHandler);
	}

	public PartnerVideoAccessor(String serviceEndpoint, int timeout, HttpRequestHandler<PartnerVideos> requestHandler) {
		super(serviceEndpoint, timeout, requestHandler);
	}

	@Override
	public Future<ResponseEntity<PartnerVideos>> getServiceAsync() throws AndroidSDKException {

		try {
			// new URI throws URISyntaxException for a malformed endpoint, so control goes to the
			// catch block and nothing is sent.
			Request<PartnerVideos> request = new RestTemplateRequest<PartnerVideos>(new URI(getServiceEndpoint()), HttpMethod.GET, PartnerVideos.class);

			final PartnerVideoApiDeserializer partnerVideoApiDeserializer = new PartnerVideoApiDeserializer();

			return partnerVideoApiDeserializer.executeAsync(request, this.getTimeout(), new HttpRequestHandler<PartnerVideos>() {

				// A response is forwarded only if its body has a non-null video list with one or
				// more entries. For example, a body whose video list is empty has size 0, fails
				// the size() <= 0 check, and becomes ANDROID_SDK_PARTNER_VIDEO_SERVICE_ERROR, as
				// does a response with no body.
				public void onResponse(Request<PartnerVideos> request, ResponseEntity<PartnerVideos> response) {
					if (getRequestHandler() != null) {
						// validate the response body before passing it on
						if (response.hasBody()) {
							PartnerVideos partnerVideos = response.getBody();
							if (partnerVideos == null || partnerVideos.getVideo() == null || partnerVideos.getVideo().size() <= 0) {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_VIDEO_SERVICE_ERROR));
							} else {
								getRequestHandler().onResponse(request, response);
							}
						} else {
							getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_VIDEO_SERVICE_ERROR));
						}
					}
				}

				public void onRequest(Request<PartnerVideos> request) {
					if (getRequestHandler() != null) {
						getRequestHandler().onRequest(request);
					}
				}

				// An HttpStatusCodeException maps to the service error. A ResourceAccessException
				// maps to the timeout code if its cause is a SocketTimeoutException, and to the
				// I/O code otherwise. All other exceptions pass through unchanged.
				public void onError(Request<PartnerVideos> request, Exception x) {
					if (getRequestHandler() != null) {
						if (x instanceof HttpStatusCodeException) {
							getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_VIDEO_SERVICE_ERROR));
						} else if (x instanceof ResourceAccessException) {
							if (x.getCause() instanceof SocketTimeoutException) {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_VIDEO_SERVICE_TIMEOUT));
							} else {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_PARTNER_VIDEO_SERVICE_IO_ERROR));
							}
						} else {
							getRequestHandler().onError(request, x);
						}
					}
				}
			});
		} catch (URISyntaxException e) {
			// With no request built yet, the handler gets null and the raw exception before the
			// wrapped AndroidSDKException is thrown to the caller.
			if (getRequestHandler() != null) {
				getRequestHandler().onError(null, e);
			}
			throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, e.getMessage());
		}
	}
}
