/*
 * Fetches a GeoLocation by POSTing form parameters to the configured endpoint and reports the
 * outcome to the caller's HttpRequestHandler. getServiceAsync builds the request and passes it,
 * with the inherited timeout, to a GeoApiDeserializer. It then returns the Future from that call.
 * An inner handler sits between the deserializer and the caller's handler: it checks response
 * bodies and turns Spring client exceptions into geo-specific AndroidSDKException codes. A
 * malformed endpoint is reported to the handler and is also thrown.
 */
package com.evtetec.datg.videoplatforms.sdk.service;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.GeoLocation;
import com.evtetec.datg.videoplatforms.sdk.service.resttemplate.RestTemplateRequest;
import com.evtetec.datg.videoplatforms.sdk.service.serialization.GeoApiDeserializer;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Future;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

public class GeoAccessor extends Accessor<GeoLocation> {

	/**
	 * Sent as the POST body; any change made to the map before getServiceAsync runs goes into that
	 * call's request.
	 */
	private MultiValueMap<String, String> postParams;

	public GeoAccessor(String serviceEndpoint, MultiValueMap<String, String> postParams, HttpRequestHandler<GeoLocation> requestHandler) {
		super(serviceEndpoint, requestHandler);
		this.postParams = postParams;
	}


	public GeoAccessor(String serviceEndpoint, MultiValueMap<String, String> postParams, int timeout, HttpRequestHandler<GeoLocation> requestHandler) {
		super(serviceEndpoint, timeout, requestHandler);
		this.postParams = postParams;
	}

	public Future<ResponseEntity<GeoLocation>> getServiceAsync() throws AndroidSDKException {

		try {
			// new URI throws URISyntaxException on a malformed endpoint string, which jumps to the
			// catch block before any request object or network call exists.
			Request<GeoLocation> request = new RestTemplateRequest<GeoLocation>(new URI(getServiceEndpoint()), HttpMethod.POST, null, postParams, GeoLocation.class);

			final GeoApiDeserializer geoApiDeserializer = new GeoApiDeserializer();

			return geoApiDeserializer.executeAsync(request, this.getTimeout(), new HttpRequestHandler<GeoLocation>() {

				// A body is forwarded only when it is present and its user is non-null; otherwise
				// the caller gets ANDROID_SDK_GEO_SERVICE_ERROR, so its onResponse can rely on
				// getUser() being set.
				public void onResponse(Request<GeoLocation> request, ResponseEntity<GeoLocation> response) {
					// The caller's handler is re-read on every callback and skipped when null, so
					// with no handler the outcome is not reported here.
					if (getRequestHandler() != null) {
						// validate the response body before passing it on
						if (response.hasBody()) {
							GeoLocation geoLocation = response.getBody();
							if (geoLocation == null || geoLocation.getUser() == null) {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_GEO_SERVICE_ERROR));
							} else {
								getRequestHandler().onResponse(request, response);
							}
						}
						else {
							getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_GEO_SERVICE_ERROR));
						}
					}
				}

				public void onRequest(Request<GeoLocation> request) {
					if (getRequestHandler() != null) {
						getRequestHandler().onRequest(request);
					}
				}

				// An HttpStatusCodeException (error HTTP status) becomes the general service
				// error. A ResourceAccessException caused by a SocketTimeoutException becomes the
				// timeout code, and any other ResourceAccessException becomes the I/O code. Every
				// other exception is passed on unchanged.
				public void onError(Request<GeoLocation> request, Exception x) {
					if (getRequestHandler() != null) {
						if (x instanceof HttpStatusCodeException) {
							getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_GEO_SERVICE_ERROR));
						} else if (x instanceof ResourceAccessException) {
							if (x.getCause() instanceof SocketTimeoutException) {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_GEO_SERVICE_TIMEOUT));
							} else {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_GEO_SERVICE_IO_ERROR));
							}
						} else {
							getRequestHandler().onError(request, x);
						}
					}
				}
			});
		} catch (URISyntaxException e) {
			// No request has been built yet, so the handler receives null with the raw
			// URISyntaxException; the caller also receives the AndroidSDKException thrown just
			// after.
			if (getRequestHandler() != null) {
				getRequestHandler().onError(null, e);
			}
			throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, e.getMessage());
		}
	}
}
