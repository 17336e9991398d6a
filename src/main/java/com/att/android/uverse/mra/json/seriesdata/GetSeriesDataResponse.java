/*
 * Parses a series-data reply into a GetSeriesDataJsonResponse, keeps it for getData, and copies
 * its status code and description into this result. getData returns null until parseResult
 * succeeds.
 */
package com.att.android.uverse.mra.json.seriesdata;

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
public class GetSeriesDataResponse extends JsonMRAResult {

	@SuppressWarnings("unused")
	private GetSeriesDataJsonResponse data;

	/**
	 * The return type narrows to GetSeriesDataJsonResponse, so callers get the series, episode and
	 * extra getters without a cast.
	 */
	@Override
	public GetSeriesDataJsonResponse getData() {
		return data;
	}

	@Override
	public void parseResult(final UverseHttpResponse entityResponse, UverseHttpResponseBody responseBody,
	                        String requestUrl, long requestStartTime) throws XmlPullParserException, IOException,
			MRAException {
		String response = entityResponseToString(entityResponse);
		ServiceExecutor.logResponse(entityResponse, response, 0);
		Gson gson = new Gson();
		// Gson returns null for an empty body, which becomes an IOException below. Malformed JSON
		// instead throws Gson's unchecked syntax exception.
		data = ((Object) gson instanceof Gson)
						? GsonInstrumentation.fromJson((Gson) gson, response, GetSeriesDataJsonResponse.class)
						: gson.fromJson(response, GetSeriesDataJsonResponse.class);

		if (data == null) {
			throw new IOException("Empty GetSeriesData response");
		}
		setCode(data.getsCode());
		setDescription(data.getsDesc());
	}

}
