/*
 * Fetches channels with a GET on the stored endpoint, passing the request and timeout to
 * ChannelsApiDeserializer together with an anonymous handler that wraps the caller's handler. The
 * wrapper forwards a response only when its body holds a non-null channel list, and otherwise
 * reports a channels service error. It maps transport failures to channel-specific error codes and
 * skips every callback when no handler is set. A malformed endpoint is reported to the handler
 * with a null request and is also thrown to the caller.
 */
package com.evtetec.datg.videoplatforms.sdk.service;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;
import com.evtetec.datg.videoplatforms.sdk.error.ErrorCode;
import com.evtetec.datg.videoplatforms.sdk.models.api.Channels;
import com.evtetec.datg.videoplatforms.sdk.service.resttemplate.RestTemplateRequest;
import com.evtetec.datg.videoplatforms.sdk.service.serialization.ChannelsApiDeserializer;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Future;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.ResourceAccessException;

public class ChannelsAccessor extends Accessor<Channels> {

	public ChannelsAccessor(String serviceEndpoint,	HttpRequestHandler<Channels> requestHandler) {
		super(serviceEndpoint, requestHandler);
	}
	
	public ChannelsAccessor(String serviceEndpoint, int timeout, HttpRequestHandler<Channels> requestHandler) {
		super(serviceEndpoint, timeout, requestHandler);
	}
	
	@Override
	public Future<ResponseEntity<Channels>> getServiceAsync()
			throws AndroidSDKException {
		try {
			// new URI throws URISyntaxException for a malformed endpoint, before any request
			// exists.
			RestTemplateRequest<Channels> request = new RestTemplateRequest<Channels>(new URI(getServiceEndpoint()), HttpMethod.GET, Channels.class);
			return new ChannelsApiDeserializer().executeAsync(request, 
						getTimeout(), new HttpRequestHandler<Channels>() {
				@Override
				public void onResponse(Request<Channels> request, ResponseEntity<Channels> response) {
					// The outer handler is read when the callback runs, so a handler set after
					// this call is the one notified.
					if (getRequestHandler() != null) {
						if (response.hasBody()) {
							Channels result = response.getBody();
							if (result != null && result.getChannel() != null) {
								getRequestHandler().onResponse(request, response);
							}else { // We do not have channels in the response so error the request
								getRequestHandler().onError(request, 
										new AndroidSDKException(ErrorCode.ANDROID_SDK_CHANNELS_SERVICE_ERROR));
							}
						} else { // We do not have channels in the response so error the request
							getRequestHandler().onError(request, 
									new AndroidSDKException(ErrorCode.ANDROID_SDK_CHANNELS_SERVICE_ERROR));
						}
					}
				}

				@Override
				public void onRequest(Request<Channels> request) {
					if (getRequestHandler() != null) {
						getRequestHandler().onRequest(request);
					}
				}

				@Override
				public void onError(Request<Channels> request, Exception ex) {
					if (getRequestHandler() != null) {
						// Spring throws HttpStatusCodeException for error status codes, so these
						// become a generic channels service error.
						if (ex instanceof HttpStatusCodeException) {
							getRequestHandler().onError(request, 
									new AndroidSDKException(ErrorCode.ANDROID_SDK_CHANNELS_SERVICE_ERROR));
						} else if (ex instanceof ResourceAccessException) {
							// An I/O failure whose cause is a socket timeout is reported as a
							// timeout, and any other I/O failure as an I/O error.
							if (ex.getCause() instanceof SocketTimeoutException) {
								getRequestHandler().onError(request,
										new AndroidSDKException(ErrorCode.ANDROID_SDK_CHANNELS_SERVICE_TIMEOUT));
							} else {
								getRequestHandler().onError(request,
										new AndroidSDKException(ErrorCode.ANDROID_SDK_CHANNELS_SERVICE_IO_ERROR));
							}
						} else {
							// Any other exception reaches the handler unchanged.
							getRequestHandler().onError(request, ex);
						}
					}
				}
			});
		} catch (URISyntaxException exception) {
			// The request is null here because building it failed.
			if (getRequestHandler() != null) {
				getRequestHandler().onError(null, exception);
			} 
			// The caller also gets an exception, with the URI parser's message, so callers without
			// a handler still see the failure.
			throw new AndroidSDKException(ErrorCode.ANDROID_SDK_SERVICE_INVALID_HOST, exception.getMessage());
		}
	}
	
}
