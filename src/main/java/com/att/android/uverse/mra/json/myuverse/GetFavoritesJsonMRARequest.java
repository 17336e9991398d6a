/*
 * Builds the GetFavorites POST request. It appends "/GetFavorites" to the service URI, passes the
 * auth token, and sends a body whose only field is the caller's FavLastUpdated timestamp.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class GetFavoritesJsonMRARequest extends JsonMRAPostRequest {

    private static final String SERVER_URI_REQUEST_PATH = "/GetFavorites";

    public GetFavoritesJsonMRARequest(String service_uri, String auth_token, long favLastUpdated) throws IOException {
        super(service_uri + SERVER_URI_REQUEST_PATH, auth_token, new Json(favLastUpdated));
    }

    @Override
    public String getApiRequestName() {
        return "GetFavorites";
    }

    /**
     * The request body. Only FavLastUpdated is serialized, under that JSON key.
     */
    @Instrumented
    static class Json implements JsonConvertable {

        @SerializedName("FavLastUpdated")
        @Expose
        long favLastUpdated;

        Json(long favLastUpdated) {
            this.favLastUpdated = favLastUpdated;
        }

        /**
         * Serializes this body with the supplied Gson. When g is a non-null Gson, the call goes
         * through the instrumentation wrapper's toJson.
         */
        @Override
        public String toJSON(Gson g) {
            String json = "";
            if (!(g instanceof Gson)) {
                json = g.toJson(this);
            } else {
                json = GsonInstrumentation.toJson((Gson) g, this);
            }
            return json;

        }
    }


}
