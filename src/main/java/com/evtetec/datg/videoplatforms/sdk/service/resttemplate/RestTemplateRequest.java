/*
 * Holds what one HTTP call through Spring's RestTemplate needs: target URI, method, headers,
 * optional form parameters and the class the response body is read into. Every field but the
 * response type can be replaced through its setter. Headers start as an empty HttpHeaders when
 * none are given, so addHeader works on a fresh request.
 */
package com.evtetec.datg.videoplatforms.sdk.service.resttemplate;

import com.evtetec.datg.videoplatforms.sdk.service.Request;

import java.net.URI;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * A Request carried out with Spring's RestTemplate: URI, method, headers, form parameters and
 * the type the response body is read into.
 */
public class RestTemplateRequest<T> implements Request<T> {

	private URI serviceUri;
	private HttpMethod httpMethod;
	private HttpHeaders headers;
	private MultiValueMap<String, String> postParams;
	/**
	 * Final with no setter, so a request always reads its body into the type it was built with.
	 */
	private final Class<T> responseType;

	public RestTemplateRequest(URI serviceUri, HttpMethod httpMethod, Class<T> responseType) {
		// Short form for requests with no extra headers or form parameters: headers become an
		// empty HttpHeaders and postParams stays null.
		this(serviceUri, httpMethod, null, null, responseType);
	}

	public RestTemplateRequest(URI serviceUri, HttpMethod httpMethod, HttpHeaders headers,
			MultiValueMap<String, String> postParams, Class<T> responseType) {
		this.serviceUri = serviceUri;
		this.httpMethod = httpMethod;
		this.headers = headers != null ? headers : new HttpHeaders();
		// May be null, as the three-argument constructor passes, so readers of getPostParams must
		// allow for that.
		this.postParams = postParams;
		this.responseType = responseType;
	}

	@Override
	public HttpHeaders getHeaders() {
		return headers;
	}

	@Override
	public void setHeaders(HttpHeaders headers) {
		// Stores the argument without the constructor's null check; after setHeaders(null),
		// addHeader throws NullPointerException.
		this.headers = headers;
	}

	@Override
	public void addHeader(String key, String value) {
		headers.add(key, value);
	}

	@Override
	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	@Override
	public void setHttpMethod(HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	@Override
	public Class<T> getResponseType() {
		return responseType;
	}

	@Override
	public URI getServiceUri() {
		return serviceUri;
	}

	@Override
	public void setServiceUri(URI serviceUri) {
		this.serviceUri = serviceUri;
	}

	@Override
	public MultiValueMap<String, String> getPostParams() {
		return postParams;
	}

	@Override
	public void setPostParams(MultiValueMap<String, String> postParams) {
		this.postParams = postParams;
	}
}
