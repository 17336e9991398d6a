/*
 * Builds the POST request for trending searches. The endpoint path is added to the base URL, and
 * the superclass gets a JSON body holding the requested count. The body object serializes itself
 * through the Gson passed to toJSON.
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

public class GetTrendingSearchesRequest extends JsonMRAPostRequest {

    public static final String GET_TRENDING_SEARCHES = "/GetTrendingSearches";
    /**
     * This cap is far lower than the popular-searches cap: the body constructor accepts only
     * counts from 1 through 25.
     */
    public final static int MAX_NUMBER_OF_RESULTS = 25;


    public GetTrendingSearchesRequest(String baseURL, String mraHeader, int numResults) throws IOException {
        super(baseURL + GET_TRENDING_SEARCHES, mraHeader, new GetTrendingSearchesRequestJson(numResults));
    }

    @Override
    public String getApiRequestName() {
        return "GetTrendingSearches";
    }
    @Instrumented
    private static class GetTrendingSearchesRequestJson implements JsonConvertable {
        @SerializedName("NumResults")
        @Expose
        private int numResults;

        public GetTrendingSearchesRequestJson(int numResults) {
            // A count outside 1..25, such as 30 or -1, only logs, and numResults stays at 0, so
            // the body carries NumResults 0.
            if (numResults > 0 && numResults <= MAX_NUMBER_OF_RESULTS) {
                this.numResults = numResults;
            } else {
                Log.d("MRAJsonPostRequest", "Illegal requested results number");
            }
        }

        @Override
        public String toJSON(Gson gson) {
            // For any non-null Gson the instanceof test is true, so the body goes through
            // GsonInstrumentation.toJson. @Expose on the field matters only if that Gson is set to
            // require it.
            return ((Object) gson instanceof Gson)
						? GsonInstrumentation.toJson((Gson) gson, this)
						: gson.toJson(this);
         }
    }
}
