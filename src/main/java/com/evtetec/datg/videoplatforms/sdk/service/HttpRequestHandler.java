package com.evtetec.datg.videoplatforms.sdk.service;

import org.springframework.http.ResponseEntity;

/**
 * Callbacks through which a request, its typed successful response, or a failure is reported to
 * the caller.
 */
public interface HttpRequestHandler<T> {
	public void onResponse(Request<T> request, ResponseEntity<T> response);
	public void onRequest(Request<T> request);
	public void onError(Request<T> request, Exception e);
}
