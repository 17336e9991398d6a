/*
 * Turns the HTTP reply to an AuthorizeWatch call into a result. parseResult reads the body, prints
 * and logs it, maps it with Gson onto the nested AuthorizeWatchResponseJson and copies its status
 * code and description into the inherited result. Callers then take the heartbeat period, VOD
 * token and stream id from getData, which stays null until parseResult succeeds.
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

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class AuthorizeWatchResponse extends JsonMRAResult {

    public static final String TAG = AuthorizeWatchResponse.class.getSimpleName();

    private AuthorizeWatchResponseJson data;

    @Override
    public AuthorizeWatchResponseJson getData() {
        return data;
    }

    @Override
    public void parseResult(UverseHttpResponse resp, UverseHttpResponseBody body, String uri, long retryAfterSeconds) throws XmlPullParserException, IOException, MRAException {
        String json = entityResponseToString(resp);
        // The JSON is printed under this class's TAG before it is handed to the shared response
        // log.
        printJson(TAG, json);
        ServiceExecutor.logResponse(resp, json, 0L);
        Gson gson = new Gson();
        data = GsonInstrumentation.fromJson(gson, json, AuthorizeWatchResponseJson.class);
        if (data == null) {
            // Gson returns null for an empty body, so failing here means data is never null when
            // parseResult returns normally.
            throw new IOException("Empty AuthorizeWatch response");
        }
        setCode(data.getCode());
        setDescription(data.getDescription());
    }

    /**
     * Public and static, so callers can name the type that getData returns without needing an
     * outer instance.
     */
    public static class AuthorizeWatchResponseJson implements JsonResponse {

        @SerializedName("SCode")
        private int code;

        /**
         * Starts as an empty string, so a reply without SDesc gives "" instead of null. The other
         * fields have no defaults: a missing HeartbeatPeriod reads as 0, and a missing VODToken or
         * StreamID reads as null.
         */
        @SerializedName("SDesc")
        private String description = "";

        @SerializedName("HeartbeatPeriod")
        private int heartbeatPeriod;

        @SerializedName("VODToken")
        private String vodToken;

        @SerializedName("StreamID")
        private String streamID;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public int getHeartbeatPeriod() {
            return heartbeatPeriod;
        }

        public String getStreamID() {
            return streamID;
        }

        public String getVodToken() {
            return vodToken;
        }
    }

}
