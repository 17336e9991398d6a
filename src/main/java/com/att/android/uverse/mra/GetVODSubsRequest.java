/*
 * Posts to the server's /GetVODSubs path with a GetVODSubsReq body that has only the AuthToken
 * element, built in the constructor.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

/**
 * Request builder for the GetVODSubs MRA transaction.
 */
public class GetVODSubsRequest extends MRAPostRequest {

	private static final String ELEM_GET_VOD_SUBS_REQ = "GetVODSubsReq";
	
	public GetVODSubsRequest(String appServerUrl, String authToken) throws IOException {
		super(appServerUrl + "/GetVODSubs", authToken, ELEM_GET_VOD_SUBS_REQ);	
	}
}
