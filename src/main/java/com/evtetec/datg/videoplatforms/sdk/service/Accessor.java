package com.evtetec.datg.videoplatforms.sdk.service;

import com.evtetec.datg.videoplatforms.sdk.error.AndroidSDKException;

import java.util.concurrent.Future;

import org.springframework.http.ResponseEntity;

/**
 * The base class used to to retrieve data over the network.
 * 
 * @param <T> A subclass of Object
 */
public abstract class Accessor<T> {
	/**
	 * Null until a non-null endpoint is set. Subclasses build a URI from it on every request.
	 */
	private String serviceEndpoint;
    /**
     * Stays at Integer.MAX_VALUE when the two-argument constructor is used, since that constructor
     * passes no timeout.
     */
    private int timeout = Integer.MAX_VALUE;
	private HttpRequestHandler<T> requestHandler;


	/**
	 * Constructor of an Accessor object.
	 * 
	 * @param serviceEndpoint the URL of the resource this object could use to retrieve some data.
	 * @param timeout         the time before an exception is thrown having received no response.
	 * @param requestHandler  the HttpRequestHandler which would handle callbacks from this request.
	 */
	public Accessor(String serviceEndpoint, int timeout, HttpRequestHandler<T> requestHandler) {
		setServiceEndpoint(serviceEndpoint);
        setRequestHandler(requestHandler);
        setTimeout(timeout);
	}
	
	/**
	 * Constructor of an Accessor object.
	 * 
	 * @param serviceEndpoint the URL of the resource this object could use to retrieve some data.
	 * @param requestHandler  the HttpRequestHandler which would handle callbacks from this request.
	 */
	public Accessor(String serviceEndpoint,	HttpRequestHandler<T> requestHandler) {
		setServiceEndpoint(serviceEndpoint);
		setRequestHandler(requestHandler);
	}
	
		
	/**
	 * Returns the URL of the resource this object could use to retrieve some data.
	 * 
	 * @return the URL of the resource this object could use to retrieve some data.
	 */
	protected String getServiceEndpoint() {
		return serviceEndpoint;
	}
	
	/**
	 * Sets the URL of the resource this object could use to retrieve some data.
	 * 
	 * @param serviceEndpoint the URL of the resource this object could use to retrieve some data.
	 */
	protected void setServiceEndpoint(String serviceEndpoint) {
		if (serviceEndpoint != null) {
			// Trimmed because java.net.URI rejects leading or trailing spaces. A null argument is
			// ignored and keeps the previous value, which is null on a new object.
			this.serviceEndpoint = serviceEndpoint.trim();
		}
	}
	
	/**
	 * Returns the time before an exception is thrown having received no data.
	 * 
	 * @return the time before an exception is thrown having received no data.
	 */
	protected int getTimeout() {
		return timeout;
	}
	
	/**
	 * Sets the time before an exception is thrown having received no data.
	 * 
	 * @param timeout the time before an exception is thrown having received no data.
	 */
	protected void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * Returns the request handler to trigger callbacks.
	 * 
	 * @return the request handler.
	 */
	protected HttpRequestHandler<T> getRequestHandler() {
		return requestHandler;
	}
	
	/**
	 * Sets the request handler to trigger callbacks.
	 * 
	 * @param requestHandler the request handler.
	 */
	protected void setRequestHandler(HttpRequestHandler<T> requestHandler) {
		// May be null. Subclasses check it before every callback, so a null handler drops results
		// and errors alike.
		this.requestHandler = requestHandler;
	}

	/**
	 * Executes an Asynchronous NetworkRequest
	 * 
	 * @return the Future<?> object hosting this request
	 * @throws AndroidSDKException if an error occurs
	 */
	public abstract Future<ResponseEntity<T>> getServiceAsync()
			throws AndroidSDKException;
	
}
