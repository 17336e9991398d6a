/*
 * Fetches configuration with a GET on the stored endpoint through ConfigApiDeserializer, with an
 * anonymous handler that filters results before they reach the caller's handler. A response is
 * forwarded only when its body is present and carries both features and webservices. Otherwise the
 * handler receives a config service error. Transport failures are turned into config-specific
 * service, timeout or I/O error codes. Any failure while starting the request is sent to the
 * handler with a null request and is then thrown as an invalid-host exception.
 */
package com.evtetec.datg.videoplatforms.sdk.service;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.Config;
import com.evtetec.datg.videoplatforms.sdk.service.resttemplate.RestTemplateRequest;
import com.evtetec.datg.videoplatforms.sdk.service.serialization.ConfigApiDeserializer;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Future;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

public class ConfigAccessor extends Accessor<Config>{

	public ConfigAccessor(String serviceEndpoint, HttpRequestHandler<Config> requestHandler) {
		super(serviceEndpoint, requestHandler);
	}
	
	public ConfigAccessor(String serviceEndpoint, int timeout, HttpRequestHandler<Config> requestHandler) {
		super(serviceEndpoint, timeout, requestHandler);
	}
	
	/* (non-Javadoc)
	 * @see com.evtetec.datg.videoplatforms.sdk.service.Accessor#getServiceAsync()
	 */
	@Override
	public Future<ResponseEntity<Config>> getServiceAsync()
			throws AndroidSDKException {
		
		try {
			RestTemplateRequest<Config> request = new RestTemplateRequest<Config>(new URI(getServiceEndpoint()), HttpMethod.GET, Config.class);
			return new ConfigApiDeserializer().executeAsync(request, getTimeout(), new HttpRequestHandler<Config>() {
				@Override
				public void onResponse(Request<Config> request, ResponseEntity<Config> response) {
					if (getRequestHandler() != null) {
						if (response.hasBody()) {
							Config result = response.getBody();
							// All three checks must pass: a body that lacks either features or
							// webservices counts as a failed config request, not a partial
							// success.
							if (result != null && result.getFeatures() != null && result.getWebservices() !=null) {
								getRequestHandler().onResponse(request, response);
							}else { // We do not have config in the response so error the request
								getRequestHandler().onError(request, 
										new AndroidSDKException(ErrorCode.ANDROID_SDK_CONFIG_SERVICE_ERROR));
							}
						} else { // We do not have config in the response so error the request
							getRequestHandler().onError(request, 
									new AndroidSDKException(ErrorCode.ANDROID_SDK_CONFIG_SERVICE_ERROR));
						}
					}
				}

				@Override
				public void onRequest(Request<Config> request) {
					if (getRequestHandler() != null) {
						getRequestHandler().onRequest(request);
					}
				}

				@Override
				public void onError(Request<Config> request, Exception ex) {
					if (getRequestHandler() != null) {
						// Error status codes from Spring become the generic config error, whatever
						// the status was.
						if (ex instanceof HttpStatusCodeException) {
							getRequestHandler().onError(request,
									new AndroidSDKException(ErrorCode.ANDROID_SDK_CONFIG_SERVICE_ERROR));
						} else if (ex instanceof ResourceAccessException) {
							// A ResourceAccessException caused by a socket timeout maps to the
							// timeout code, and any other cause maps to the I/O code.
							if (ex.getCause() instanceof SocketTimeoutException) {
								getRequestHandler().onError(request,
										new AndroidSDKException(ErrorCode.ANDROID_SDK_CONFIG_SERVICE_TIMEOUT));
							} else {
								getRequestHandler().onError(request,
										new AndroidSDKException(ErrorCode.ANDROID_SDK_CONFIG_SERVICE_IO_ERROR));
							}
						} else {
							// Exceptions of other kinds reach the handler unchanged.
							getRequestHandler().onError(request, ex);
						}
						
					}
				}
				
			});
		} catch(URISyntaxException exception) {
			// This runs before any request object exists, so the handler receives null as the
			// request.
			if (getRequestHandler() != null) {
				getRequestHandler().onError(null, exception);
			}
			throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, exception.getMessage());
		} catch(Exception e) {
			// This broader catch also covers failures other than URI syntax while starting the
			// request, such as a NullPointerException from new URI when no endpoint was ever set.
			// It notifies the handler with a null request and then throws the same invalid-host
			// code.
			if (getRequestHandler() != null) {
				getRequestHandler().onError(null, e);
			}
			throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, e.getMessage());
		}

	}

}
