/*
 * Sends a getTeamDetails POST whose JSON body carries a sports team id and two search filter
 * flags. The constructor wraps its arguments in a nested JSON holder, and the base request turns
 * that holder into text through toJSON.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class TeamDetailsRequest extends JsonMRAPostRequest {
    @Instrumented
    private static class GetTeamDetailsJson implements JsonConvertable {
        /**
         * The serialized names equal the Java field names, so the JSON keys are NameID,
         * FilterLowestTuner and FilterRepeatsSearch.
         */
        @Expose @SerializedName("NameID")
        private int NameID;

        @Expose @SerializedName("FilterLowestTuner")
        private boolean FilterLowestTuner;

        @Expose @SerializedName("FilterRepeatsSearch")
        private boolean FilterRepeatsSearch;

        public GetTeamDetailsJson(int sportsTeamId, boolean filterLowestTuner, boolean filterRepeatSearches) {
            super();
            this.NameID = sportsTeamId;
            this.FilterLowestTuner = filterLowestTuner;
            this.FilterRepeatsSearch = filterRepeatSearches;
        }

        @Override
        public String toJSON(Gson gson){
            String json;
            if(gson instanceof Gson)
                json = GsonInstrumentation.toJson(gson, this);
            else
                json = gson.toJson(this);
            return json;
        }
    }
	
	 public TeamDetailsRequest(String urlBase, String authToken, int sportsTeamId, boolean filterLowestTuner, boolean filterRepeatSearches) throws IOException {
	        // The endpoint is urlBase with /getTeamDetails appended exactly as written.
	        super(urlBase + "/getTeamDetails", authToken, new GetTeamDetailsJson(sportsTeamId, filterLowestTuner, filterRepeatSearches));
	    }

	    public String getApiRequestName() {
	        return "getTeamDetails";
	    }
}
