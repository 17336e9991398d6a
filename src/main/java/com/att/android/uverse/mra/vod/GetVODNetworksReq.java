/*
 * Builds the POST to "/GetVODNetworks", whose only body value is the VOD catalog's last-updated
 * stamp under "VODCatLastUpdated", the same key AuthorizeWatchReq sends. The request name drops
 * the leading slash, giving "GetVODNetworks".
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

public class GetVODNetworksReq extends JsonMRAPostRequest {

    public static final String GET_VOD_NETWORKS = "/GetVODNetworks";

    public GetVODNetworksReq(String serviceURL, String token, long vodCatalogLastUpdated) throws IOException {
        super(serviceURL + GET_VOD_NETWORKS, token,
                new GetVODNetworksJson(vodCatalogLastUpdated));
    }

    @Override
    public String getApiRequestName() {
        return GET_VOD_NETWORKS.substring(1);
    }

    @Instrumented
    private static class GetVODNetworksJson implements JsonConvertable {

        @Expose
        @SerializedName("VODCatLastUpdated")
        private long vodCatalogLastUpdated;

        /**
         * The stamp is a primitive long, so Gson always writes it, including when it is 0.
         */
        public GetVODNetworksJson(long vodCatalogLastUpdated) {
            this.vodCatalogLastUpdated = vodCatalogLastUpdated;
        }

        @Override
        public String toJSON(Gson gson) {
            return GsonInstrumentation.toJson(gson, this);
        }
    }

}
