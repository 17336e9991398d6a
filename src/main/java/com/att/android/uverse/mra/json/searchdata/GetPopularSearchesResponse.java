/*
 * Turns the body of a popular-searches reply into a SearchJson and copies its status code and
 * description into this result. getData returns null until parseResult has stored the parsed
 * object in data.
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
public class GetPopularSearchesResponse extends JsonMRAResult {
	public final static String TAG = "GetPopularSearchesResponse";
	private SearchJson data;

	@Override
	public JsonResponse getData() {
		return data;
	}

	@Override
	public void parseResult(final UverseHttpResponse entityResponse, UverseHttpResponseBody responseBody,
	                        String requestUrl, long requestStartTime) throws XmlPullParserException, IOException,
			MRAException {
		String response = entityResponseToString(entityResponse);
		ServiceExecutor.logResponse(entityResponse, response, 0);
		Gson gson = new Gson();
		// Gson returns null for an empty body, which the check below turns into an IOException.
		// Malformed JSON instead raises Gson's unchecked syntax exception.
		data = ((Object) gson instanceof Gson)
				? GsonInstrumentation.fromJson((Gson) gson, response, SearchJson.class)
				: gson.fromJson(response, SearchJson.class);

		if (data == null) {
			throw new IOException("Empty GetPopularSearches response");
		}
		// The code and description come from SCode and SDesc. If the reply omits them, the result
		// gets 0 and "".
		setCode(data.getCode());
		setDescription(data.getDesc());
	}
}
