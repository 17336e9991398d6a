/*
 * Builds the POST request that fetches one VOD series with its episodes and extras. The
 * constructor joins the base URI, a slash and the endpoint name. It wraps the catalog timestamp,
 * network ID and series ID in a JSON body. getApiRequestName reuses the same endpoint constant.
 */
package com.att.android.uverse.mra.json.seriesdata;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class GetSeriesDataPostRequest extends JsonMRAPostRequest {

    /**
     * Serves both as the path segment and as the request name, so changing it changes both.
     */
    private static final String GET_SERIES_DATA = "GetSeriesData";


    public GetSeriesDataPostRequest(String remoteSvcBaseURI,
                                    String mraHeader,
                                    String vodCatLastUpdated,
                                    int networkId,
                                    String vodSeriesId) throws IOException {
        // The slash is added here: a base "X" becomes "X/GetSeriesData", so the base must not
        // already end in a slash, or the path gets two.
        super(remoteSvcBaseURI + "/" + GET_SERIES_DATA,
                mraHeader,
                new GetSeriesDataJson(vodCatLastUpdated, networkId, vodSeriesId));
    }

    @Override
    public String getApiRequestName() {
        return GET_SERIES_DATA;
    }

    @Instrumented
    private static class GetSeriesDataJson implements JsonConvertable {

        @SerializedName("VODCatLastUpdated")
        @Expose
        private String vodCatLastUpdated;

        @SerializedName("NetworkID")
        @Expose
        private int networkId;

        @SerializedName("VODSeriesID")
        @Expose
        private String vodSeriesId;

        public GetSeriesDataJson(String vodCatLastUpdated, int networkId, String vodSeriesId) {
            // A null catalog timestamp is sent as "" so that VODCatLastUpdated is always a string.
            // vodSeriesId gets no such substitution and is stored as given.
            this.vodCatLastUpdated = vodCatLastUpdated!=null ? vodCatLastUpdated : "" ;
            this.networkId = networkId;
            this.vodSeriesId = vodSeriesId;
        }

        @Override
        public String toJSON(Gson gson) {
            // For a non-null Gson the instanceof check holds, so GsonInstrumentation.toJson does
            // the work. @Expose affects output only if that Gson is set to require it.
            return ((Object) gson instanceof Gson)
						? GsonInstrumentation.toJson((Gson) gson, this)
						: gson.toJson(this);
        }

    }
}
