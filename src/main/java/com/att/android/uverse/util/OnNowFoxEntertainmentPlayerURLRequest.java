/*
 * Resolves a player URL for a feed address. It sends a blocking HTTP GET with "?form=json"
 * appended, takes the "plfile$url" value from the first media item of the first entry in the JSON
 * reply, and appends "&format=redirect". The outcome goes to a listener held through a weak
 * reference, and each callback is skipped if that listener has been collected.
 */
package com.att.android.uverse.util;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;

@Instrumented
public class OnNowFoxEntertainmentPlayerURLRequest {
	
	private static final String JSON_RESPONSE_ENTRIES_ARRAY = "entries";
	private static final String JSON_RESPONSE_MEDIA_ARRAY = "media$content";
	private static final String JSON_RESPONSE_URL = "plfile$url";
	
	public static final String TAG = "OnNowFoxEntertainmentPlayerURLRequest";
	
	private static final int HTTP_CONNECTION_BUFFER_SIZE = 8192;
	/**
	 * Twenty seconds, applied to both the connect timeout and the socket read timeout.
	 */
	private static final int HTTP_CONNECTION_TIMEOUT = 20 * 1000;

	public interface IOnNowFoxEntertainmentPlayerURLListener {
		void onSuccess(String playerURL);

		void onFailure();
	}

	/**
	 * Runs on the calling thread and blocks until the request finishes, so it belongs off the UI
	 * thread; fNetworkId is used as the base of the request URL.
	 */
	public static void getNetworkPlayerURL(String fNetworkId,
			WeakReference<IOnNowFoxEntertainmentPlayerURLListener> listenerRef) {

		// A null or empty id fails at once without any network access.
		if (TextUtils.isEmpty(fNetworkId)) {
			Log.e(TAG, "Fox Entertainment Network Id is empty");

			if (listenerRef.get() != null) {
				listenerRef.get().onFailure();
			}
			return;
		}
		
		/*
		 * Build the URL to be used to get the Fox Entertainment Player URL
		 */
		String url = fNetworkId + "?form=json";
		
		/*
		 * Set All the HTTP Connection Parameters
		 */
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params,
				HTTP_CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, HTTP_CONNECTION_TIMEOUT);
		HttpConnectionParams.setSocketBufferSize(params,
				HTTP_CONNECTION_BUFFER_SIZE);

		/*
		 * Create a new HTTP Get request
		 */
		DefaultHttpClient httpClient = new DefaultHttpClient(params);
		HttpGet httpGet = new HttpGet(url);

		try {
			// The status code is not checked, so any reply carrying an entity goes on to parsing.
			HttpResponse mHttpResponse = ApacheInstrumentation.execute(httpClient, httpGet);
			
			HttpEntity mHttpEntity = mHttpResponse.getEntity();

			if (mHttpEntity != null) {
				String fJsonString = HTTPUtil.entityToString("UTF-8", mHttpEntity.getContent());

				// A parsed value ending in "?a=1" ends in "?a=1&format=redirect" after this step.
				String fPlayerUrl = parsePlayerURlFromJsonResponse(fJsonString) + "&format=redirect";

				if (listenerRef.get() != null) {
					listenerRef.get().onSuccess(fPlayerUrl);
				}
			} else {
				Log.e(TAG, "Fox Entertainment Json Response is empty");

				if (listenerRef.get() != null) {
					listenerRef.get().onFailure();
				}
			}
		} catch (IOException  | JSONException e) {
			// Missing keys or empty arrays in the reply surface here as JSONException, alongside
			// network and read failures.
			Log.e(TAG, "Failed to retrieve Fox Entertainment player URL");

			if (listenerRef.get() != null) {
				listenerRef.get().onFailure();
			}
		} finally {
			// Runs on every path, including after a callback throws, and releases the client's
			// connections.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Finds the url for the player
	 * 
	 * @param jsonResponse
	 * @return
	 * @throws JSONException
	 */
	private static String parsePlayerURlFromJsonResponse(String jsonResponse)
			throws JSONException {
		/*
		 * Get the json array in the response and access its member
		 * media$content
		 */
		JSONArray entries = JSONObjectInstrumentation.init(jsonResponse).getJSONArray(JSON_RESPONSE_ENTRIES_ARRAY);
		// Only the first entry and its first media item are read; an empty array makes
		// getJSONObject(0) throw JSONException.
		JSONArray medialContent = entries.getJSONObject(0).getJSONArray(JSON_RESPONSE_MEDIA_ARRAY);
		String url = medialContent.getJSONObject(0).getString(JSON_RESPONSE_URL);

		return url;
	}
}
