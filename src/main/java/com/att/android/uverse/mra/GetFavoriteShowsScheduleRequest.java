package com.att.android.uverse.mra;

import java.io.IOException;

/**
 * Defines the request built to retreive the broadcast data from the webservice.
 */
public class GetFavoriteShowsScheduleRequest extends MRAPostRequest {
	
	public static final String ELEM_GET_FAVORITE_SHOWS_SCHEDULE_REQ = "GetFavoriteShowsScheduleReq";

	public GetFavoriteShowsScheduleRequest(String appServerUri,
			String authToken) throws IOException {
		// Uses the three-argument constructor, so the body is built immediately and holds only the
		// AuthToken element.
		super(appServerUri + "/GetFavoriteShowsSchedule", authToken,
				ELEM_GET_FAVORITE_SHOWS_SCHEDULE_REQ);
	}
}
