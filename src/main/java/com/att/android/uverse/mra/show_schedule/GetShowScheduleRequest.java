/*
 * Builds the POST to "/GetShowSchedule" for either a single show or a whole series. The isSeries
 * flag picks which of two body classes goes to the parent, and each class serializes the id under
 * its own key together with the tuner filter flag. Both bodies send that boolean as the integer 1
 * or 0.
 */
package com.att.android.uverse.mra.show_schedule;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class GetShowScheduleRequest extends JsonMRAPostRequest {

    public static final String GET_SHOW_SCHEDULE = "/GetShowSchedule";

    public GetShowScheduleRequest(String serviceURL, String token, int id,
                                  boolean isSeries, boolean filterLowestTuner) throws IOException {
        // Example: id 42 with isSeries true and filterLowestTuner false yields a body with
        // SeriesID 42 and FilterLowestTuner 0. With isSeries false, the same id goes out as ShowID
        // 42.
        super(serviceURL + GET_SHOW_SCHEDULE, token,
                isSeries ? new GetSeriesScheduleRequestJson(id, filterLowestTuner) :
                        new GetShowScheduleRequestJson(id, filterLowestTuner));
    }

    @Override
    public String getApiRequestName() {
        // Drops the leading slash, giving "GetShowSchedule".
        return GET_SHOW_SCHEDULE.substring(1);
    }

    @Instrumented
    static class GetShowScheduleRequestJson implements JsonConvertable {

        @Expose
        @SerializedName("ShowID")
        private int showId;

        @Expose
        @SerializedName("FilterLowestTuner")
        private int filterLowestTuner;

        public GetShowScheduleRequestJson(int showId, boolean filterLowestTuner) {
            this.showId = showId;
            // The flag is stored as an int, so the JSON holds 1 or 0 rather than true or false.
            this.filterLowestTuner = filterLowestTuner ? 1 : 0;
        }

        @Override
        public String toJSON(Gson gson) {
            return GsonInstrumentation.toJson(gson, this);
        }
    }

    @Instrumented
    static class GetSeriesScheduleRequestJson implements JsonConvertable {

        @Expose
        @SerializedName("SeriesID")
        private int seriesId;

        @Expose
        @SerializedName("FilterLowestTuner")
        private int filterLowestTuner;

        public GetSeriesScheduleRequestJson(int seriesId, boolean filterLowestTuner) {
            this.seriesId = seriesId;
            this.filterLowestTuner = filterLowestTuner ? 1 : 0;
        }

        @Override
        public String toJSON(Gson gson) {
            return GsonInstrumentation.toJson(gson, this);
        }
    }

}
