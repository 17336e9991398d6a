/*
 * Parses the SetFavorites reply. parseResult reads the body as text and logs it, both
 * pretty-printed and through ServiceExecutor. It then deserializes the body into
 * SetFavoritesResponseJson and copies its SCode and SDesc into the result's code and description.
 * The parsed object is kept for getData.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.mra.json.JsonMRAResult;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.att.android.uverse.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class SetFavoritesJsonMRAResult extends JsonMRAResult {
	private static final String TAG = SetFavoritesJsonMRAResult.class.getSimpleName();
	private SetFavoritesResponseJson data;
	
	@Override
	public void parseResult(UverseHttpResponse response, UverseHttpResponseBody body, String requestString, long every) throws XmlPullParserException, IOException, MRAException {
		String content = entityResponseToString(response);
		printJson(content);
		ServiceExecutor.logResponse(response, content, 0L);
		Gson gson = new Gson();
		data = !(gson instanceof Gson) ? gson.fromJson(content, SetFavoritesResponseJson.class) : GsonInstrumentation.fromJson((Gson) gson, content, SetFavoritesResponseJson.class);
		// Gson returns null for an empty body, which becomes an IOException here instead of a null
		// dereference on the next line.
		if (data == null) {
			throw new IOException("Empty SetFavorites response");
		}
		setCode(data.getCode());
		setDescription(data.getDesc());
	}

	@Override
	public SetFavoritesResponseJson getData() {
		return data;
	}
	
	/**
	 * Malformed JSON makes parse throw an unchecked exception before parseResult reaches fromJson.
	 */
	private void printJson(String fromServer) {
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		JsonParser jp = new JsonParser();
		JsonElement je = jp.parse(fromServer);
		String prettyJson = !(gson instanceof Gson) ? gson.toJson(je) : GsonInstrumentation.toJson((Gson) gson, je);
		LogUtil.d(TAG, prettyJson);
	}
}
