/*
 * Builds the POST request that reports a failed remote call to the service. The constructor
 * appends "/ReportRemoteError" to the base URL and passes the parent the target, the token and a
 * body object that Gson turns into JSON. The body carries the name, status code, time, request
 * text and response text passed in, under the RS-prefixed keys.
 */
package com.att.android.uverse.mra.json.sponsorship;

import com.att.android.uverse.mra.JsonMRAPostRequest;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

public class ReportRemoteErrorRequest extends JsonMRAPostRequest {

    private static final String REPORT_REMOTE_ERROR = "ReportRemoteError";

    public ReportRemoteErrorRequest(String serviceURL, String token, String name,
                                    int statusCode, long time, String request,
                                    String response) throws IOException {
        // This constant has no leading slash, unlike the other request constants, so the separator
        // is added here: a base URL ending in "svc" becomes "svc/ReportRemoteError".
        super(serviceURL + "/" + REPORT_REMOTE_ERROR, token,
                new ReportRemoteErrorJson(name, statusCode, time, request, response));
    }

    @Override
    public String getApiRequestName() {
        // Returns the constant as it is, since it has no slash to strip.
        return REPORT_REMOTE_ERROR;
    }

    @Instrumented
    private static class ReportRemoteErrorJson implements JsonConvertable {

        /**
         * The SerializedName values are the wire keys, so renaming a Java field leaves the JSON
         * unchanged, while editing an annotation changes what is sent.
         */
        @Expose
        @SerializedName("RSName")
        private String manifestName;

        @Expose
        @SerializedName("RSCode")
        private int errorCode;

        @Expose
        @SerializedName("RSTime")
        private long time;

        @Expose
        @SerializedName("RSRequest")
        private String request;

        @Expose
        @SerializedName("RSResponse")
        private String response;

        public ReportRemoteErrorJson(String manifestName, int errorCode, long time, String request,
                                     String response) {
            super();
            this.manifestName = manifestName;
            this.errorCode = errorCode;
            this.time = time;
            this.request = request;
            this.response = response;
        }

        @Override
        public String toJSON(Gson gson) {
            return GsonInstrumentation.toJson(gson, this);
        }
    }
}
