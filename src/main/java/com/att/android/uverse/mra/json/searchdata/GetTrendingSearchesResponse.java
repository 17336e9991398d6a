/*
 * Parses a trending-searches reply into a SearchTrendingJson, keeps it for getData, and copies its
 * status code and description into this result. getData returns null until parseResult has
 * succeeded.
 */
package com.att.android.uverse.mra.json.searchdata;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.mra.json.JsonMRAResult;
import com.att.android.uverse.mra.json.JsonResponse;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class GetTrendingSearchesResponse extends JsonMRAResult {
    private SearchTrendingJson data;

    @Override
    public JsonResponse getData() {
        return data;
    }

    @Override
    public void parseResult(UverseHttpResponse entityResponse, UverseHttpResponseBody responseBody, String requestUrl, long requestStartTime) throws XmlPullParserException, IOException, MRAException {
        String response = entityResponseToString(entityResponse);
        ServiceExecutor.logResponse(entityResponse, response, 0);
        Gson gson = new Gson();
        // An empty body makes Gson return null, and the check below rejects it with an
        // IOException. Malformed JSON surfaces as Gson's unchecked syntax exception instead.
        data = ((Object) gson instanceof Gson)
						? GsonInstrumentation.fromJson((Gson) gson, response, SearchTrendingJson.class)
						: gson.fromJson(response, SearchTrendingJson.class);

        if (data == null) {
            throw new IOException("Empty GetTrendingSearches response");
        }
        // The code and description come from SCode and SDesc, so a reply without them yields 0 and
        // "".
        setCode(data.getCode());
        setDescription(data.getDesc());
    }
}
