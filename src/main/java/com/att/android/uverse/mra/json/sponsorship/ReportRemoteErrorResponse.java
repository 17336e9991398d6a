/*
 * Turns the HTTP reply to a ReportRemoteError call into a result. parseResult reads the body text,
 * logs it, maps it with Gson onto ReportRemoteErrorResponseJson and copies the server's status
 * code and description into the inherited result fields, which callers read along with getData.
 */
package com.att.android.uverse.mra.json.sponsorship;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.mra.json.JsonMRAResult;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class ReportRemoteErrorResponse extends JsonMRAResult {

    private ReportRemoteErrorResponseJson data;

    @Override
    public ReportRemoteErrorResponseJson getData() {
        return data;
    }

    @Override
    public void parseResult(UverseHttpResponse resp, UverseHttpResponseBody body, String uri, long retryAfterSeconds) throws XmlPullParserException, IOException, MRAException {
        String json = entityResponseToString(resp);
        ServiceExecutor.logResponse(resp, json, 0L);
        Gson gson = new Gson();
        // A fresh Gson with default settings is used here, so the Expose markers play no part in
        // reading. Gson returns null for an empty body, and the next check turns that into an
        // IOException.
        data = GsonInstrumentation.fromJson(gson, json, ReportRemoteErrorResponseJson.class);
        if (data == null) {
            throw new IOException("Empty ReportRemoteError response");
        }
        setCode(data.getsCode());
        setDescription(data.getsDesc());
    }

}
