/*
 * Parses the GetMyHomePage response body into MyHomePageResponseJson and copies its status code
 * and description into this result. getData then returns the parsed object, or null if parseResult
 * has not yet run.
 */
package com.att.android.uverse.mra.json.myuverse;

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
public class MyHomePageDataJsonMRAResult extends JsonMRAResult {

    private final static String TAG = "MyHomePageDataJsonMRAResult";

    private MyHomePageResponseJson data;

    @Override
    public void parseResult(UverseHttpResponse result, UverseHttpResponseBody context, String responseEncoding, long responseTime) throws XmlPullParserException, IOException, MRAException {

        String returnedData = entityResponseToString(result);
        // log response
        ServiceExecutor.logResponse(result, returnedData, 0L);

        Gson gson = new Gson();
        // Goes through the instrumentation wrapper instead of calling gson.fromJson directly; Gson
        // returns null for an empty body, which the next check turns into an IOException.
        data = GsonInstrumentation.fromJson(gson, returnedData, MyHomePageResponseJson.class);
        if (data == null) {
            throw new IOException("Empty GetMyHomePage response");
        }
        // SCode and SDesc come from the JSON body and default to 0 and an empty string when those
        // keys are missing.
        setCode(data.getsCode());
        setDescription(data.getsDesc());
    }

    @Override
    public MyHomePageResponseJson getData() {
        return data;
    }
}
