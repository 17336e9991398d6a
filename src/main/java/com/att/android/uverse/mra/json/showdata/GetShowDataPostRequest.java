/*
 * Builds the POST request for the GetShowData call. The constructor appends the call name to the
 * endpoint and wraps the catalog timestamp, network id, filter value and show id in a small JSON
 * body object. It then hands the path, the device id and that body to the base request class.
 */
package com.att.android.uverse.mra.json.showdata;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

@SuppressWarnings("serial")
public class GetShowDataPostRequest extends JsonMRAPostRequest {
    /**
     * The filter values are distinct powers of two, so combining them with | keeps each bit, e.g.
     * BASEDATA | EXTENDED gives 5.
     */
    public interface VodFilters {
        int EXTENDED = 4;
        int EXTRAS = 2;
        int BASEDATA = 1;
    }

    public GetShowDataPostRequest(String targetEndpoint, String deviceId, String vodCatLastUpdated,
                                  int networkId, int vodFilters, String vodShowId) throws IOException {
        // The path is the endpoint, a slash and the call name, so an endpoint "base" becomes
        // "base/GetShowData".
        super(targetEndpoint + "/" + GET_SHOW_DATA, deviceId, new GetShowDataJson(vodCatLastUpdated, networkId, vodFilters, vodShowId));
    }

    private static final String GET_SHOW_DATA = "GetShowData";

    @Instrumented
    private static class GetShowDataJson implements JsonConvertable {
        @SerializedName(value = "VODCatLastUpdated")
        @Expose
        private String vodCatLastUpdated;
        @SerializedName(value = "NetworkID")
        @Expose
        private int networkId;
        @SerializedName(value = "VODFilters")
        @Expose
        private int vodFilters;
        @SerializedName(value = "VODShowID")
        @Expose
        private String vodShowId;

        public GetShowDataJson(final String vodCatLastUpdated, final int networkId, final int vodFilters, final String vodShowId) {
            this.vodCatLastUpdated = vodCatLastUpdated;
            this.networkId = networkId;
            this.vodFilters = vodFilters;
            this.vodShowId = vodShowId;
        }

        @Override
        public String toJSON(Gson gson) {
            return GsonInstrumentation.toJson(gson, this);
        }
    }

    @Override
    public String getApiRequestName() {
        return GET_SHOW_DATA;
    }
}
