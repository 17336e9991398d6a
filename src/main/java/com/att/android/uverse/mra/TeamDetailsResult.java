/*
 * Turns a getTeamDetails HTTP response into a typed result. The body is read as text, logged, and
 * deserialized from JSON with Gson, and its code and description are copied into the base result's
 * status fields. getData exposes the deserialized object afterwards.
 */
package com.att.android.uverse.mra;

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
public class TeamDetailsResult extends JsonMRAResult {

	public static final String TAG = "TeamDetailsResult";

	/**
	 * Stays null until parseResult gets a non-empty body.
	 */
	private GetTeamDetailsResultJson _data;

	@Override
	public JsonResponse getData() { return _data; }

	@Override
	public void parseResult(UverseHttpResponse response, UverseHttpResponseBody entity, String responseType, long sleepTime)
			throws XmlPullParserException, IOException, MRAException {

		String json = entityResponseToString(response);
		ServiceExecutor.logResponse(response, json, 0);

		Gson gson = new Gson();
		if (gson instanceof Gson)
			_data = GsonInstrumentation.fromJson(gson, json, GetTeamDetailsResultJson.class);
		else
			_data = gson.fromJson(json, GetTeamDetailsResultJson.class);
		// Gson returns null for an empty body, so an empty response becomes an IOException before
		// any status is set.
		if (_data == null) {
			throw new IOException("Empty TeamDetails response");
		}
		setCode(_data.getCode());
		setDescription(_data.getDesc());
	}

}
