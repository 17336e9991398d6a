/*
 * Builds the POST request that records a show in the VOD watched list. The constructor adds the
 * endpoint path to the base URL. It passes the superclass a body object holding the list-update
 * stamp, show and series ids, network id, title, last played position and duration.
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

public class SetVODWatchedListReq extends JsonMRAPostRequest {

    public static final String SET_VOD_WATCHED_LIST = "/SetVODWatchedList";

    public SetVODWatchedListReq(String urlBase, String requestType, long watchListLastUpdated,
                                String vodShowId, String vodSeriesId, int networkId, String showTitle,
                                int lastPlayedPosition, int duration)
            throws IOException
    {
        // For a urlBase of B the request URL becomes B/SetVODWatchedList, joined with no slash
        // handling.
        super( urlBase + SET_VOD_WATCHED_LIST,
                requestType,
                new SetVODWatchedListJson(watchListLastUpdated, vodShowId, vodSeriesId, networkId,
                                          showTitle, lastPlayedPosition, duration) );
    }

    @Instrumented
    private static class SetVODWatchedListJson implements JsonConvertable {

        /**
         * GetVODWatchedListReq sends the key WatchListLastUpdated, but this body sends
         * WatchedListLastUpdated. The constructor parameter keeps the shorter name even though its
         * value is stored here.
         */
        @Expose
        @SerializedName("WatchedListLastUpdated")
        private long watchedListLastUpdated;

        /**
         * The id keys are spelled VodShowId, VodSeriesId and NetworkId here, not the
         * VODShowID-style keys that GetVodWatchedListItem reads.
         */
        @Expose
        @SerializedName("VodShowId")
        private String vodShowId;

        @Expose
        @SerializedName("VodSeriesId")
        private String vodSeriesId;

        @Expose
        @SerializedName("NetworkId")
        private int networkId;

        @Expose
        @SerializedName("ShowTitle")
        private String showTitle;

        @Expose
        @SerializedName("LastPlayedPosition")
        private int lastPlayedPosition;

        @Expose
        @SerializedName("Duration")
        private int duration;


        public SetVODWatchedListJson(long watchListLastUpdated, String vodShowId, String vodSeriesId,
                                     int networkId, String showTitle, int lastPlayedPosition, int duration)
        {
            this.watchedListLastUpdated = watchListLastUpdated;
            this.vodShowId = vodShowId;
            this.vodSeriesId = vodSeriesId;
            this.networkId = networkId;
            this.showTitle = showTitle;
            this.lastPlayedPosition = lastPlayedPosition;
            this.duration = duration;
        }

        @Override
        public String toJSON(Gson gson)
        {
            // Any non-null gson passes the instanceof test, so output goes through
            // GsonInstrumentation.toJson. With Gson's default settings, a null vodSeriesId or
            // showTitle is left out rather than written as null. For example, position 600 with
            // duration 1800 appear as "LastPlayedPosition":600,"Duration":1800.
            return gson instanceof Gson ? GsonInstrumentation.toJson((Gson) gson, this) : gson.toJson(this);
        }

    }

    @Override
    public String getApiRequestName()
    {
        return "SetVODWatchedList";
    }

}
