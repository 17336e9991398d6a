/*
 * Turns an HTTP reply to GetShowData into a result. The body is read as a string, logged, parsed
 * by a fresh Gson into GetShowDataJsonResponse, and its status code and description are copied
 * into the result base class. getData returns null until parseResult has run.
 */
package com.att.android.uverse.mra.json.showdata;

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

@SuppressWarnings("serial")
@Instrumented
public class GetShowDataResponse extends JsonMRAResult {
    private GetShowDataJsonResponse data;

    @Override
    public GetShowDataJsonResponse getData() {
        return data;
    }

    @Override
    public void parseResult(UverseHttpResponse response, UverseHttpResponseBody responseBody,
                            String contentType, long receivedTime) throws XmlPullParserException, IOException, MRAException {
        String jsonStr = entityResponseToString(response);
        ServiceExecutor.logResponse(response, jsonStr, 0L);
        // Gson returns null for an empty body; that case is turned into an IOException before
        // setCode would dereference the result.
        Gson gson = new Gson();
        data = (GetShowDataJsonResponse) GsonInstrumentation.fromJson(gson, jsonStr, GetShowDataJsonResponse.class);
        if (data == null) {
            throw new IOException("Empty GetShowData response");
        }
        setCode(data.getsCode());
        setDescription(data.getsDesc());
    }
}
