/*
 * Requests enhanced show details by a start time and a tuner position rather than by a show ID.
 * The constructor packs both values into a private body object for the base request, and the body
 * turns itself into JSON through toJSON.
 */
package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class GetEnhancedShowDetailsPostRequestByStartTimeAndTunerPosition extends GetEnhancedShowDetailsPostRequest {

    @Instrumented
    private static class GetEnhancedShowDetailsPostRequestByStartTimeAndTunerPositionJson implements JsonConvertable {
        @Expose
        @SerializedName("StartTime")
        private final long startTime;
        @Expose
        @SerializedName("TunerPosition")
        private final int tunerPosition;

        public GetEnhancedShowDetailsPostRequestByStartTimeAndTunerPositionJson(long startTime, int tunerPosition) {
            this.startTime = startTime;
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

    /**
     * Takes startTime as a long and tunerPosition as an int, in that order, matching the body
     * constructor.
     */
    public GetEnhancedShowDetailsPostRequestByStartTimeAndTunerPosition(String mraHost, String authToken, long startTime, int tunerPosition) throws IOException {
        super(mraHost, authToken, new GetEnhancedShowDetailsPostRequestByStartTimeAndTunerPositionJson(startTime, tunerPosition));
    }
}
