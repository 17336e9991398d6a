/*
 * Builds a JSON POST request for one channel's schedule. The URL is the base URL plus
 * /GetChannelSchedule, and the body is a small object holding the channel ID and tuner position,
 * which Gson serializes.
 */
package com.att.android.uverse.mra.channel_explore;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

/**
 * A request to get the schedule for a channel
 * 
 */
public class GetChannelScheduledShowsReq extends JsonMRAPostRequest {

	public static final String GET_CHANNEL_SCHEDULE = "/GetChannelSchedule";

	public GetChannelScheduledShowsReq(String baseUrl, String authorization, int channelId, int tunerPosition) throws IOException {
		super(baseUrl + GET_CHANNEL_SCHEDULE, authorization, new GetChannelScheduleJson(channelId, tunerPosition));
	}

	@Override
	public String getApiRequestName() {
		// The same name as the URL path segment, without the leading slash.
		return "GetChannelSchedule";
	}

    @Instrumented
	private static class GetChannelScheduleJson implements JsonConvertable {

		@Expose
		@SerializedName("ChannelID")
		private int channelId;

		@Expose
		@SerializedName("TunerPosition")
		private int tunerPosition;

		public GetChannelScheduleJson(int channelId, int tunerPosition) {
			this.channelId = channelId;
			this.tunerPosition = tunerPosition;
		}

		@Override
		public String toJSON(Gson gson) {

			// For any non-null gson the instanceof test holds, so serialization goes through
			// GsonInstrumentation.toJson; channel 5 on tuner 1 gives a body with ChannelID 5 and
			// TunerPosition 1.
			return  !(gson instanceof Gson) ? gson.toJson(this) : GsonInstrumentation.toJson((Gson) gson, this);


		}

	}
}
