/*
 * Parses a GetChannelSchedule JSON response. parseResult reads the response as a string, logs it
 * with a download time of 0, and deserializes it with Gson into GetChannelScheduleResponseJson. It
 * then copies SCode and SDesc into the base result's code and description. The parsed object stays
 * in data for getData.
 */
package com.att.android.uverse.mra.channel_explore;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.mra.json.JsonMRAResult;
import com.att.android.uverse.mra.json.JsonResponse;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowAsset;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowJsonAsset;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Response object for GetChannelSchedule requests
 * 
 */
@Instrumented
public class GetChannelScheduledShowsResponse extends JsonMRAResult {

	public static final String TAG = GetChannelScheduledShowsResponse.class
			.getSimpleName();


	private GetChannelScheduleResponseJson data;

	@Override
	public GetChannelScheduleResponseJson getData() {
		return data;
	}

	@Override
	public void parseResult(UverseHttpResponse response, UverseHttpResponseBody responseBody, String charsetName, long requestStartTimeMs) throws XmlPullParserException, IOException, MRAException {

		String responseString = entityResponseToString(response);
		ServiceExecutor.logResponse(response, responseString, 0);
		Gson gson = new Gson();
		data =  !(gson instanceof Gson)
				? gson.fromJson(responseString, GetChannelScheduleResponseJson.class)
				: GsonInstrumentation.fromJson((Gson) gson, responseString, GetChannelScheduleResponseJson.class);
		// Gson yields null for an empty body, and that case is reported as an IOException instead
		// of leaving data null.
		if (data == null) {
			throw new IOException("Empty GetChannelScheduledShows response");
		}
		// The status is copied only after a successful parse, so a failed parse leaves the earlier
		// code and description unchanged.
		setCode(data.getCode());
		setDescription(data.getDesc());
	}

	public static class GetChannelScheduleResponseJson implements JsonResponse {

		@SerializedName("SCode")
		private int mSCode;

		@SerializedName("SDesc")
		private String mSDesc = "";

		@SerializedName("Shows")
		private List<ChannelScheduledShowJsonAsset> shows = Collections.emptyList();

		public int getCode() {
			return mSCode;
		}

		public String getDesc() {
			return mSDesc;
		}

		public List<ChannelScheduledShowAsset> getChannelScheduledShows() {
			// Returns a fresh list on each call, so callers can change it without touching the
			// parsed data; the copy also widens the element type to ChannelScheduledShowAsset.
			return new ArrayList<ChannelScheduledShowAsset>(shows);
		}
	}
}
