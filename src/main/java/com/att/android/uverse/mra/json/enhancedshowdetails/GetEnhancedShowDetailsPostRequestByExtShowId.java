/*
 * Requests enhanced show details by external show ID. The constructor wraps the ID in a private
 * body object and passes it to the base request, and that body turns itself into JSON through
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

public class GetEnhancedShowDetailsPostRequestByExtShowId extends GetEnhancedShowDetailsPostRequest {

    @Instrumented
    private static class GetEnhancedShowDetailsPostRequestByExtShowIdJson implements JsonConvertable {
        @Expose
        @SerializedName("ExtShowID")
        private final int extShowId;

        public GetEnhancedShowDetailsPostRequestByExtShowIdJson(int extShowId) {
            this.extShowId = extShowId;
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
     * The ID is copied into the body here, so the request always carries the value given at
     * construction.
     */
    public GetEnhancedShowDetailsPostRequestByExtShowId(String mraHost, String authToken, int extShowId) throws IOException {
        super(mraHost, authToken, new GetEnhancedShowDetailsPostRequestByExtShowIdJson(extShowId));
    }
}
