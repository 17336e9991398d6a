/*
 * Turns the HTTP reply to a GetShowSchedule call into a result. The body text is read, logged,
 * mapped by Gson onto GetShowScheduleResponseJson and kept in data, and the server's status code
 * and description are copied into the inherited result fields. getData returns the parsed object,
 * with its list of shows, once parseResult has run; before that it returns null.
 */
package com.att.android.uverse.mra.show_schedule;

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
public class GetShowScheduleResponse extends JsonMRAResult {

    public static final String TAG = GetShowScheduleResponse.class.getSimpleName();

    private GetShowScheduleResponseJson data;

    @Override
    public GetShowScheduleResponseJson getData() {
        return data;
    }

    @Override
    public void parseResult(UverseHttpResponse resp, UverseHttpResponseBody body, String uri, long retryAfterSeconds) throws XmlPullParserException, IOException, MRAException {
        String json = entityResponseToString(resp);
        ServiceExecutor.logResponse(resp, json, 0L);
        Gson gson = new Gson();
        data = GsonInstrumentation.fromJson(gson, json, GetShowScheduleResponseJson.class);
        // Gson gives null for an empty body, so an empty reply fails here with IOException instead
        // of leaving data null.
        if (data == null) {
            throw new IOException("Empty GetShowSchedule response");
        }
        setCode(data.getCode());
        setDescription(data.getDesc());
    }

}
