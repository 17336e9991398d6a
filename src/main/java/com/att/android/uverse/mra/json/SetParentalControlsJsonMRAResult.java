/*
 * Reads the SetParentalControls response body as text, logs it, and deserializes it with Gson into
 * a response object. It then copies that object's status code and description onto the result.
 * getData returns the parsed object, which stays null until parseResult succeeds.
 */
package com.att.android.uverse.mra.json;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Handles deserialization of server response for updating parental control
 * settings
 * 
 */
@Instrumented
public class SetParentalControlsJsonMRAResult extends JsonMRAResult {

	private SetParentalControlsResponseJson data;

	/**
	 * Parse response from set parental controls requests
	 */
	@Override
	public void parseResult(UverseHttpResponse resp, UverseHttpResponseBody result_entity, String httpUrl,
			long timeoutTimeStamp) throws XmlPullParserException, IOException, MRAException {

		// The body is read from resp's content stream, and the result_entity argument is not used.
		String jsonText = entityResponseToString(resp);
		ServiceExecutor.logResponse(resp, jsonText, 0L);

		Gson g = new Gson();
		data = GsonInstrumentation.fromJson(g, jsonText, SetParentalControlsResponseJson.class);
		// Gson returns null for empty input, which is reported as an IOException before any code
		// or description is set.
		if (data == null) {
			throw new IOException("Empty SetParentalControls response");
		}
		setCode(data.getsCode());
		setDescription(data.getsDesc());
	}

	@Override
	public SetParentalControlsResponseJson getData() {
		return data;
	}

}
