/*
 * Builds the AuthorizeLive JSON POST request: the URL is the base URL plus /AuthorizeLive, and the
 * given request model is the body.
 */
package com.att.android.uverse.mra.json;

import com.att.android.uverse.mra.JsonMRAPostRequest;

import java.io.IOException;

/**
 * A JSON MRA API request for AuthorizeLive
 * 
 */
public class AuthorizeLiveJsonMRARequest extends JsonMRAPostRequest {

	public AuthorizeLiveJsonMRARequest(String baseUrl, String authorization, AuthorizeLiveJsonRequestModel data) throws IOException {
		super(baseUrl + "/AuthorizeLive", authorization, data);
	}

	@Override
	public String getApiRequestName() {
		return "AuthorizeLive";
	}

}
