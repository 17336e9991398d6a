/*
 * Retrieves a ShowList with a GET to the configured endpoint and reports the result through the
 * caller's HttpRequestHandler. getServiceAsync hands the request and inherited timeout to a
 * ShowListApiDeserializer and returns its Future. An anonymous handler placed between them accepts
 * only lists with at least one category. It also converts Spring client exceptions into
 * show-service error codes. An invalid endpoint is reported to the handler and thrown.
 */
package com.evtetec.datg.videoplatforms.sdk.service;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.ShowList;
import com.evtetec.datg.videoplatforms.sdk.service.resttemplate.RestTemplateRequest;
import com.evtetec.datg.videoplatforms.sdk.service.serialization.ShowListApiDeserializer;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Future;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

public class ShowListAccessor extends Accessor<ShowList> {

	public ShowListAccessor(String serviceEndpoint, HttpRequestHandler<ShowList> requestHandler) {
		super(serviceEndpoint, requestHandler);
	}

	public ShowListAccessor(String serviceEndpoint, int timeout, HttpRequestHandler<ShowList> requestHandler) {
		super(serviceEndpoint, timeout, requestHandler);
	}

	@Override
	public Future<ResponseEntity<ShowList>> getServiceAsync() throws AndroidSDKException {

		try {
			// new URI throws URISyntaxException for a malformed endpoint, sending control to the
			// catch block with nothing sent.
			Request<ShowList> request = new RestTemplateRequest<ShowList>(new URI(getServiceEndpoint()), HttpMethod.GET, ShowList.class);

			final ShowListApiDeserializer showListApiDeserializer = new ShowListApiDeserializer();

			return showListApiDeserializer.executeAsync(request, this.getTimeout(), new HttpRequestHandler<ShowList>() {

				// Only a body holding a non-null, non-empty category list is forwarded. A missing
				// body, null categories, or an empty list (size 0) becomes
				// ANDROID_SDK_SHOWS_SERVICE_ERROR.
				public void onResponse(Request<ShowList> request, ResponseEntity<ShowList> response) {
					if (getRequestHandler() != null) {
						// validate the response body before passing it on
						if (response.hasBody()) {
							ShowList show = response.getBody();
							if (show == null || show.getCategories() == null || show.getCategories().size() <= 0) {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_SHOWS_SERVICE_ERROR));
							} else {
								getRequestHandler().onResponse(request, response);
							}
						} else {
							getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_SHOWS_SERVICE_ERROR));
						}
					}
				}

				public void onRequest(Request<ShowList> request) {
					if (getRequestHandler() != null) {
						getRequestHandler().onRequest(request);
					}
				}

				// An HttpStatusCodeException maps to the service error. A ResourceAccessException
				// maps to the timeout code when its cause is a SocketTimeoutException and to the
				// I/O code otherwise. Anything else passes through as it is.
				public void onError(Request<ShowList> request, Exception x) {
					if (getRequestHandler() != null) {
						if (x instanceof HttpStatusCodeException) {
							getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_SHOWS_SERVICE_ERROR));
						} else if (x instanceof ResourceAccessException) {
							if (x.getCause() instanceof SocketTimeoutException) {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_SHOWS_SERVICE_TIMEOUT));
							} else {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_SHOWS_SERVICE_IO_ERROR));
							}
						} else {
							getRequestHandler().onError(request, x);
						}
					}
				}
			});
		} catch (URISyntaxException e) {
			// The handler receives null in place of a request, plus the raw exception; the caller
			// then also receives the thrown AndroidSDKException.
			if (getRequestHandler() != null) {
				getRequestHandler().onError(null, e);
			}
			throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, e.getMessage());
		}
	}
}
