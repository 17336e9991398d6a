/*
 * Builds the POST request that asks the service for popular search strings. The constructor adds
 * the endpoint path to the base URL and gives the superclass a JSON body holding the requested
 * count, and that body serializes itself with the Gson it is handed.
 */
package com.att.android.uverse.mra.json.searchdata;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.att.android.uverse.util.Log;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class GetPopularSearchesRequest extends JsonMRAPostRequest {
	public static final String GET_POPULAR_SEARCHES = "/GetPopularSearches";
	/**
	 * Upper bound for NumResults: the body constructor accepts only counts from 1 through this
	 * value.
	 */
	public final static int MAX_NUMBER_OF_RESULTS = 10000;

	public GetPopularSearchesRequest(String baseURL, String mraHeader, int numResults) throws IOException {
		super(baseURL + GET_POPULAR_SEARCHES, mraHeader, new GetPopularSearchesRequestJson(numResults));
	}

	@Override
	public String getApiRequestName() {
		return "GetPopularSearches";
	}

	@Instrumented
	private static class GetPopularSearchesRequestJson  implements JsonConvertable{
		@SerializedName("NumResults")
		@Expose
		private int numResults;

		public GetPopularSearchesRequestJson(int numResults) {
			// A count outside 1..10000, such as 0 or 10001, only logs, and numResults keeps its
			// default 0, which the body then sends.
			if(numResults > 0 && numResults <= MAX_NUMBER_OF_RESULTS) {
				this.numResults = numResults;
			} else {
				Log.d("MRAJsonPostRequest", "Illegal requested results number");
			}
		}

		@Override
		public String toJSON(Gson gson) {
			// For any non-null Gson the instanceof test holds, so serialization runs through
			// GsonInstrumentation.toJson.
			return ((Object) gson instanceof Gson)
					? GsonInstrumentation.toJson((Gson) gson, this)
					: gson.toJson(this);
		}
	}
}
