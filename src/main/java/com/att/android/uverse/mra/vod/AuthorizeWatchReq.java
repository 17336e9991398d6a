/*
 * Builds the POST to "/AuthorizeWatch", whose body carries the authorization parameters for a VOD
 * show id. The constructor forwards the delivery and network values, both last-updated stamps, the
 * PIN, the network id and the show id into AuthorizeWatchJson. Gson writes that object out under
 * the keys named in its annotations.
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

public class AuthorizeWatchReq extends JsonMRAPostRequest {

    public static final String AUTHORIZE_WATCH = "/AuthorizeWatch";

    public AuthorizeWatchReq(String serviceURL, String token, int delivery, int network,
                             long parentalControlsLastUpdated, String PIN, long vodCatalogLastUpdated,
                             int networkId, String vodShowId) throws IOException {
        // The arguments are positional and several share a type. Swapping network and networkId,
        // or the two long stamps, still compiles but sends wrong values, so this order must match
        // AuthorizeWatchJson's constructor.
        super(serviceURL + AUTHORIZE_WATCH, token,
                new AuthorizeWatchJson(delivery, network, parentalControlsLastUpdated, PIN,
                        vodCatalogLastUpdated, networkId, vodShowId));
    }

    @Override
    public String getApiRequestName() {
        // Strips the leading slash, giving "AuthorizeWatch".
        return AUTHORIZE_WATCH.substring(1);
    }

    @Instrumented
    private static class AuthorizeWatchJson implements JsonConvertable {

        @Expose
        @SerializedName("Delivery")
        private int delivery;

        @Expose
        @SerializedName("Network")
        private int network;

        /**
         * The wire key is "pcLastUpdated", not the field name, so change the annotation rather
         * than the field to alter what the server receives.
         */
        @Expose
        @SerializedName("pcLastUpdated")
        private long parentalControlsLastUpdated;

        /**
         * The PIN is sent as a JSON string under "PIN". A null PIN is left out of the output
         * unless the supplied Gson was built with serializeNulls.
         */
        @Expose
        @SerializedName("PIN")
        private String pin;

        @Expose
        @SerializedName("VODCatLastUpdated")
        private long vodCatalogLastUpdated;

        @Expose
        @SerializedName("NetworkID")
        private int networkId;

        @Expose
        @SerializedName("VODShowID")
        private String vodShowId;

        public AuthorizeWatchJson(int delivery, int network, long parentalControlsLastUpdated,
                                  String pin, long vodCatalogLastUpdated, int networkId,
                                  String vodShowId) {
            this.delivery = delivery;
            this.network = network;
            this.parentalControlsLastUpdated = parentalControlsLastUpdated;
            this.pin = pin;
            this.vodCatalogLastUpdated = vodCatalogLastUpdated;
            this.networkId = networkId;
            this.vodShowId = vodShowId;
        }

        @Override
        public String toJSON(Gson gson) {
            return GsonInstrumentation.toJson(gson, this);
        }

    }

}
