/*
 * Turns the HTTP reply to a GetVODNetworks call into a result. parseResult reads, prints and logs
 * the body, maps it with Gson onto the nested GetVODNetworksResponseJson and copies its status
 * code and description into the inherited result. getData then supplies the catalog stamp and the
 * list of networks.
 */
package com.att.android.uverse.mra.vod;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.mra.json.JsonMRAResult;
import com.att.android.uverse.mra.json.JsonResponse;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class GetVODNetworksResponse extends JsonMRAResult {

    public static final String TAG = GetVODNetworksResponse.class.getSimpleName();

    private GetVODNetworksResponseJson data;

    @Override
    public GetVODNetworksResponseJson getData() {
        return data;
    }

    @Override
    public void parseResult(UverseHttpResponse resp, UverseHttpResponseBody body, String uri, long retryAfterSeconds) throws XmlPullParserException, IOException, MRAException {
        String json = entityResponseToString(resp);
        printJson(TAG, json);
        ServiceExecutor.logResponse(resp, json, 0L);
        Gson gson = new Gson();
        data = GsonInstrumentation.fromJson(gson, json, GetVODNetworksResponseJson.class);
        if (data == null) {
            // Gson returns null for an empty body, so an empty reply fails here rather than
            // leaving data null.
            throw new IOException("Empty GetVODNetworks response");
        }
        setCode(data.getCode());
        setDescription(data.getDescription());
    }

    public static class GetVODNetworksResponseJson implements JsonResponse {

        @SerializedName("SCode")
        private int code;

        @SerializedName("SDesc")
        private String description = "";

        /**
         * This is a boxed Long, so a reply without VODCatLastUpdated gives null rather than 0, and
         * callers that unbox it must check for null first.
         */
        @SerializedName("VODCatLastUpdated")
        private Long vodCatLastUpdated;

        @SerializedName("Networks")
        private List<SubscribedNetworkJson> networks = Collections.emptyList();

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public Long getVodCatLastUpdated() {
            return vodCatLastUpdated;
        }

        /**
         * Returns a new mutable ArrayList on each call, so callers can edit it without touching
         * the parsed data, even while the field still holds the immutable empty default. The
         * element type widens from SubscribedNetworkJson to SubscribedNetwork, which compiles only
         * because the JSON class is a subtype of it.
         */
        public List<SubscribedNetwork> getNetworks() {
            return new ArrayList<>(networks);
        }
    }
}
