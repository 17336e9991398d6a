/*
 * Posts a GetVODTermsReq body that contains only the AuthToken element to the /GetVODTerms path
 * under the given server URI.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

public class GetVODTermsRequest extends MRAPostRequest {

	public static String ELEM_GET_VOD_TERMS_REQ = "GetVODTermsReq";
	
	public GetVODTermsRequest(String appServerUri, String authToken) throws IOException {
		super(appServerUri + "/GetVODTerms", authToken, ELEM_GET_VOD_TERMS_REQ);
	}
	
	// No child elements.
}
