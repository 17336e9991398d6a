/*
 * Requests enhanced show details by the internal show ID. The constructor wraps the ID in a
 * private body object, passes it to the base request, and the body turns itself into JSON through
 * toJSON.
 */
package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class GetEnhancedShowDetailsPostRequestByShowId extends GetEnhancedShowDetailsPostRequest  {

    @Instrumented
    private static class GetEnhancedShowDetailsPostRequestByShowIdJson implements JsonConvertable {
        @Expose
        @SerializedName("ShowID")
        private final int showId;

        public GetEnhancedShowDetailsPostRequestByShowIdJson(int showId) {
            this.showId = showId;
        }

        @Override
        public String toJSON(Gson gson) {
            if (!(gson instanceof Gson)) {
                return gson.toJson(this);
            }
            else {
                return GsonInstrumentation.toJson((Gson) gson, this);
            }
        }
    }

    /**
     * The body is built before the super call returns, so the request carries exactly this show
     * ID.
     */
    public GetEnhancedShowDetailsPostRequestByShowId(String mraHost, String authToken, int showId) throws IOException {
        super(mraHost, authToken, new GetEnhancedShowDetailsPostRequestByShowIdJson(showId));
    }
}
