/*
 * Fetches a PlayManifest by POSTing form parameters to the configured endpoint and reports the
 * outcome to the caller's HttpRequestHandler. getServiceAsync runs the request through a
 * PlayManifestApiDeserializer with the inherited timeout and returns that Future. An anonymous
 * handler in between accepts only manifests that carry at least one ad break. It also maps Spring
 * client exceptions to ANDROID_SDK_ENTITLEMENT_* error codes. A malformed endpoint is reported to
 * the handler and thrown.
 */
package com.evtetec.datg.videoplatforms.sdk.service;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.PlayManifest;
import com.evtetec.datg.videoplatforms.sdk.service.resttemplate.RestTemplateRequest;
import com.evtetec.datg.videoplatforms.sdk.service.serialization.PlayManifestApiDeserializer;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Future;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

public class PlayManifestAccessor extends Accessor<PlayManifest> {

	/**
	 * Form parameters used as the POST body; whatever the map holds when getServiceAsync runs goes
	 * into that request.
	 */
	private MultiValueMap<String, String> postParams;

	public PlayManifestAccessor(String serviceEndpoint, MultiValueMap<String, String> postParams, HttpRequestHandler<PlayManifest> requestHandler) {
		super(serviceEndpoint, requestHandler);
		this.postParams = postParams;
	}

	public PlayManifestAccessor(String serviceEndpoint, MultiValueMap<String, String> postParams, int timeout, HttpRequestHandler<PlayManifest> requestHandler) {
		super(serviceEndpoint, timeout, requestHandler);
		this.postParams = postParams;
	}

	public Future<ResponseEntity<PlayManifest>> getServiceAsync() throws AndroidSDKException {

		try {
			// A malformed endpoint makes new URI throw URISyntaxException, which jumps to the
			// catch block before anything is sent.
			Request<PlayManifest> request = new RestTemplateRequest<PlayManifest>(new URI(getServiceEndpoint()), HttpMethod.POST, null, postParams, PlayManifest.class);

			final PlayManifestApiDeserializer playManifestApiDeserializer = new PlayManifestApiDeserializer();

			return playManifestApiDeserializer.executeAsync(request, this.getTimeout(), new HttpRequestHandler<PlayManifest>() {

				// The body must be present, and it must hold a non-null ad collection whose ad
				// break list is non-null and non-empty. The checks run in that order, so each
				// getter is reached only when the previous one returned non-null. For example, a
				// manifest whose ad break list is empty has size 0 and is reported as
				// ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR rather than passed on.
				public void onResponse(Request<PlayManifest> request, ResponseEntity<PlayManifest> response) {
					// The caller's handler is fetched on each callback and skipped when null, so
					// no handler means no report from this path.
					if (getRequestHandler() != null) {
						// validate the response body before passing it on
						if (response.hasBody()) {
							PlayManifest entitlements = response.getBody();
							if (entitlements == null || entitlements.getAdCollection() == null || entitlements.getAdCollection().getAdbreak() == null || entitlements.getAdCollection().getAdbreak().size() <= 0) {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR));
							} else {
								getRequestHandler().onResponse(request, response);
							}
						} else {
							getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR));
						}
					}
				}

				public void onRequest(Request<PlayManifest> request) {
					if (getRequestHandler() != null) {
						getRequestHandler().onRequest(request);
					}
				}

				// An HttpStatusCodeException becomes the entitlement service error. A
				// ResourceAccessException becomes the timeout code when caused by a
				// SocketTimeoutException, and the I/O code otherwise. Other exceptions are passed
				// on unchanged.
				public void onError(Request<PlayManifest> request, Exception x) {
					if (getRequestHandler() != null) {
						if (x instanceof HttpStatusCodeException) {
							getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR));
						} else if (x instanceof ResourceAccessException) {
							if (x.getCause() instanceof SocketTimeoutException) {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_TIMEOUT));
							} else {
								getRequestHandler().onError(request, new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_IO_ERROR));
							}
						} else {
							getRequestHandler().onError(request, x);
						}
					}
				}
			});
		} catch (URISyntaxException e) {
			// There is no request to report, so null is passed with the raw exception, and the
			// caller also gets the AndroidSDKException thrown next.
			if (getRequestHandler() != null) {
				getRequestHandler().onError(null, e);
			}
			throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, e.getMessage());
		}
	}
}
