package com.evtetec.datg.videoplatforms.sdk.service;

import java.net.URI;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Describes one HTTP call for a deserializer's executeAsync; the accessors build it from a URI, a
 * method, the response type and, for POSTs, form parameters.
 */
public interface Request<T> {

	public HttpHeaders getHeaders();
	public void setHeaders(HttpHeaders headers);
	public void addHeader(String key, String value);

	/**
	 * @return the httpMethod
	 */
	public HttpMethod getHttpMethod();

	/**
	 * @param httpMethod the httpMethod to set
	 */
	public void setHttpMethod(HttpMethod httpMethod);

	/**
	 * @return the responseType
	 */
	public Class<T> getResponseType();

	/**
	 * @return the serviceUri
	 */
	public URI getServiceUri();

	/**
	 * @param serviceUri the serviceUri to set
	 */
	public void setServiceUri(URI serviceUri);

    /**
     * @return the postParams
     */
    public MultiValueMap<String, String> getPostParams();

    /**
     * @param postParams the postParams to set
     */
    public void setPostParams(MultiValueMap<String, String> postParams);

}
