/*
 * Builds the POST request that asks for the VOD watched list. The constructor adds the endpoint
 * path to the base URL. It then hands the superclass a body object carrying the day count and the
 * last-update stamp.
 */
package com.att.android.uverse.mra.vod;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class GetVODWatchedListReq extends JsonMRAPostRequest {

    public static final String GET_VOD_WATCHED_LIST = "/GetVODWatchedList";

    public GetVODWatchedListReq(String urlBase, String requestType, int numberOfDays, long watchListLastUpdated)
        throws IOException
    {
        // For a urlBase of B the request URL becomes B/GetVODWatchedList. The two parts are joined
        // as passed, with no slash added or removed.
        super(urlBase + GET_VOD_WATCHED_LIST,
              requestType,
              new GetVODWatchedListJason(numberOfDays, watchListLastUpdated));
    }

    @Instrumented
    private static class GetVODWatchedListJason implements JsonConvertable {

        @Expose
        @SerializedName("NumberOfDays")
        private int numberOfDays;

        @Expose
        @SerializedName("WatchListLastUpdated")
        private long watchListLastUpdated;

        public GetVODWatchedListJason(int numberOfDays, long watchListLastUpdated)
        {
            this.numberOfDays = numberOfDays;
            this.watchListLastUpdated = watchListLastUpdated;
        }

        @Override
        public String toJSON(Gson gson)
        {
            // Any non-null gson passes the instanceof test, so output goes through
            // GsonInstrumentation.toJson. For example, 7 days and stamp 0 give
            // {"NumberOfDays":7,"WatchListLastUpdated":0}.
            return gson instanceof Gson ? GsonInstrumentation.toJson((Gson) gson, this) : gson.toJson(this);
        }

    }

    @Override
    public String getApiRequestName()
    {
        return "GetVODWatchedList";
    }

}
