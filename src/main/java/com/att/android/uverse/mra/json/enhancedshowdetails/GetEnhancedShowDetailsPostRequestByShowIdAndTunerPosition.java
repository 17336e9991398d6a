/*
 * Requests enhanced show details by show ID together with a tuner position. The constructor packs
 * both values into a private body object for the base request, and the body turns itself into JSON
 * through toJSON.
 */
package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class GetEnhancedShowDetailsPostRequestByShowIdAndTunerPosition extends GetEnhancedShowDetailsPostRequest {

    @Instrumented
    private static class GetEnhancedShowDetailsPostRequestByShowIdAndTunerPositionJson implements JsonConvertable {
        @Expose
        @SerializedName("ShowID")
        private final int showId;
        @Expose
        @SerializedName("TunerPosition")
        private final int tunerPosition;

        public GetEnhancedShowDetailsPostRequestByShowIdAndTunerPositionJson(int showId, int tunerPosition) {
            this.showId = showId;
            this.tunerPosition = tunerPosition;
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

    public GetEnhancedShowDetailsPostRequestByShowIdAndTunerPosition(String mraHost, String authToken, int showId, int tunerPosition) throws IOException {
        // Argument order matters here: showId comes first and tunerPosition second, matching the
        // body constructor.
        super(mraHost, authToken, new GetEnhancedShowDetailsPostRequestByShowIdAndTunerPositionJson(showId, tunerPosition));
    }
}
