package com.att.android.uverse.mra.json;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAResult;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public abstract class JsonMRAResult extends MRAResult implements Serializable {
	public final static long serialVersionUID = 1;
	public static final String TAG = "JSONMRAResult";
	public String expectedRootElement = null;

	/**
	 * Logs JSON text with indentation and line breaks for readability
	 * 
	 * @param tag
	 * @param json
	 */
	public void printJson(String tag, String json) {
		// Malformed JSON makes the parse below throw rather than log.
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		JsonParser jp = new JsonParser();
		JsonElement je = jp.parse(json);

		LogUtil.d(tag, GsonInstrumentation.toJson(gson, je));
	}

	/**
	 * Parses the HTTP response object
	 * 
	 * @param resp the HTTP response object
	 * @param result_entity The result entity
	 * @param contentLength The content length
	 * @param httpUrl The HTTP url
	 * @param timeoutTimeStamp The timeout timestamp
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws MRAException
	 */
	public void parseResult(UverseHttpResponse resp, InputStream result_entity, long contentLength, String httpUrl, long timeoutTimeStamp)
			throws XmlPullParserException, IOException, MRAException {
		// The stream is read to the end and closed, so it can't be read again afterwards.
		logEntity(result_entity);
	}

	/**
	 * readLine drops line breaks, so a multi-line body is logged as one joined line. The reader
	 * decodes with the platform default charset and closes the stream.
	 */
	public static void logEntity(InputStream es) throws IllegalStateException, IOException {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(es))) {
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		}
		Log.d(TAG, sb.toString());
	}

	/**
	 * This reads the whole body, closes its stream and joins the lines with no separators. JSON
	 * stays parseable because line breaks are only whitespace between tokens.
	 */
	protected String entityResponseToString(UverseHttpResponse resp) throws IOException {
		String jsonText;
		StringBuilder sb = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(resp.getResponseBody().getContentStream()))) {
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		}
		jsonText = sb.toString();

		return jsonText;
	}

	public abstract JsonResponse getData();
}
