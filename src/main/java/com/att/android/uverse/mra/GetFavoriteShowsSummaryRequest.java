/*
 * Builds a POST to the server's /GetFavoriteShowsSummary path whose GetFavoriteShowsSummaryReq
 * body holds only the AuthToken element.
 */
package com.att.android.uverse.mra;

import java.io.IOException;

public class GetFavoriteShowsSummaryRequest extends MRAPostRequest {

	public static final String ELEM_GET_FAVORITE_SHOWS_SUMMARY_REQ = "GetFavoriteShowsSummaryReq";
	
	public GetFavoriteShowsSummaryRequest(String appServerUri,
			String authToken) throws IOException {
		super(appServerUri + "/GetFavoriteShowsSummary", authToken,
				ELEM_GET_FAVORITE_SHOWS_SUMMARY_REQ);
	}
	
}
