/*
 * Builds the POST to "/DeleteVODWatchedList", whose body names a show, a series and a network
 * along with the watched list's last-updated stamp. The constructor wraps those four values in
 * DeleteVODWatchedListJason, which Gson serializes for the parent request.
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

public class DeleteVODWatchedListReq extends JsonMRAPostRequest {

    public static final String DELETE_VOD_WATCHED_LIST = "/DeleteVODWatchedList";

    public DeleteVODWatchedListReq(String serviceURL, String token, long watchedListLastUpdated,
                                   String vodShowId, String vodSeriesId, int networkId) throws IOException {
        // vodShowId and vodSeriesId are adjacent Strings, so swapping them compiles but sends each
        // id under the other's key.
        super(serviceURL + DELETE_VOD_WATCHED_LIST, token,
                new DeleteVODWatchedListJason(watchedListLastUpdated, vodShowId, vodSeriesId, networkId));
    }

    @Override
    public String getApiRequestName() {
        // Strips the leading slash, giving "DeleteVODWatchedList".
        return DELETE_VOD_WATCHED_LIST.substring(1);
    }

    @Instrumented
    private static class DeleteVODWatchedListJason implements JsonConvertable {

        @Expose
        @SerializedName("WatchedListLastUpdated")
        private long watchedListLastUpdated;

        /**
         * These keys use mixed case, such as "VodShowId" and "NetworkId", unlike "VODShowID" and
         * "NetworkID" in AuthorizeWatchReq; the annotations fix the exact spelling that is sent.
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

        public DeleteVODWatchedListJason(long watchedListLastUpdated, String vodShowId, String vodSeriesId, int networkId) {
            this.watchedListLastUpdated = watchedListLastUpdated;
            this.vodShowId = vodShowId;
            this.vodSeriesId = vodSeriesId;
            this.networkId = networkId;

        }


        @Override
        public String toJSON(Gson gson) {
            return GsonInstrumentation.toJson(gson, this);
        }
    }

}
