/*
 * Sends an entitlement request as a POST to the stored endpoint, carrying the form parameters
 * given at construction, and runs it through EntitlementApiDeserializer. An anonymous handler
 * wraps the caller's handler and forwards the response only when its body holds uplynk data. A
 * missing body or missing uplynk data becomes an entitlement service error. Transport failures map
 * to entitlement-specific service, timeout or I/O codes. When no handler is set, every callback is
 * silently dropped, but a malformed endpoint still throws.
 */
package com.evtetec.datg.videoplatforms.sdk.service;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.ResponseMessage;
import com.evtetec.datg.videoplatforms.sdk.service.resttemplate.RestTemplateRequest;
import com.evtetec.datg.videoplatforms.sdk.service.serialization.EntitlementApiDeserializer;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Future;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

public class EntitlementAccessor extends Accessor<ResponseMessage> {

	/**
	 * The map is kept by reference, so changes the caller makes before getServiceAsync runs are
	 * included in the POST.
	 */
	private MultiValueMap<String, String> postParams;
	
	public EntitlementAccessor(String serviceEndpoint, MultiValueMap<String, String> postParams, 
			HttpRequestHandler<ResponseMessage> requestHandler) {
		super(serviceEndpoint, requestHandler);
		// The two-argument super constructor leaves the timeout at the base class default of
		// Integer.MAX_VALUE.
		this.postParams = postParams;
	}
	
	public EntitlementAccessor(String serviceEndpoint, MultiValueMap<String, String> postParams, 
			int timeout, HttpRequestHandler<ResponseMessage> requestHandler) {
		super(serviceEndpoint, timeout, requestHandler);
		this.postParams = postParams;
	}

	@Override
	public Future<ResponseEntity<ResponseMessage>> getServiceAsync()
			throws AndroidSDKException {
		try {
			// postParams goes out as the POST parameters, and the response is bound to
			// ResponseMessage.
			RestTemplateRequest<ResponseMessage> request = new RestTemplateRequest<ResponseMessage>(
					new URI(getServiceEndpoint()), HttpMethod.POST, null, 
					postParams, ResponseMessage.class);
			return new EntitlementApiDeserializer().executeAsync(request, 
					getTimeout(), new HttpRequestHandler<ResponseMessage>() {
				@Override
				public void onResponse(Request<ResponseMessage> request, ResponseEntity<ResponseMessage> response) {
					if (getRequestHandler() != null) {
						if (response.hasBody()) {
							ResponseMessage result = response.getBody();
							// The response counts as successful only when it has a body with
							// uplynk data; otherwise the caller gets an error instead.
							if (result != null && result.getUplynkData() != null) {
								getRequestHandler().onResponse(request, response);
							}else {
								getRequestHandler().onError(request, 
										new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR));
							}
						} else {
							getRequestHandler().onError(request, 
									new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR));
						}
					}
				}

				@Override
				public void onRequest(Request<ResponseMessage> request) {
					if (getRequestHandler() != null) {
						getRequestHandler().onRequest(request);
					}
				}

				@Override
				public void onError(Request<ResponseMessage> request, Exception ex) {
					if (getRequestHandler() != null) {
						// Spring's error-status exceptions collapse into the single entitlement
						// service error code.
						if (ex instanceof HttpStatusCodeException) {
							getRequestHandler().onError(request,
									new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_ERROR));
						} else if (ex instanceof ResourceAccessException) {
							// For I/O failures the cause decides the code: a socket timeout gives
							// the timeout code, and any other cause gives the I/O code.
							if (ex.getCause() instanceof SocketTimeoutException) {
								getRequestHandler().onError(request,
										new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_TIMEOUT));
							} else {
								getRequestHandler().onError(request,
										new AndroidSDKException(ErrorCode.ANDROID_SDK_ENTITLEMENT_SERVICE_IO_ERROR));
							}
						} else {
							// Exceptions that match neither type are passed through unchanged.
							getRequestHandler().onError(request, ex);
						}
					}
				}
			});
		} catch(URISyntaxException exception) {
			// The handler gets a null request here because the URI could not be built.
			if (getRequestHandler() != null) {
				getRequestHandler().onError(null, exception);
			}
			// The exception is thrown even after the handler has been notified, carrying the
			// parser's message with the invalid-host code.
			throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, exception.getMessage());
		}
	}
}
