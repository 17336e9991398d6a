/*
 * Fetches a stream url for a network id with one blocking HTTP GET and hands the result to a
 * callback on the calling thread. getHlsStreamUrl uses the network id as the base url, adds a json
 * form query, and reads the body as text through entityToString. It then takes the first entry's
 * first content url with parseUrlFromJsonResponse and optionally adds a redirect format.
 * IOException and JSONException are passed to onError, and the HTTP client's connection manager is
 * shut down whether the request succeeds or fails.
 */
package com.att.android.uverse.tablet.livetv.player;

import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.ApacheInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the HLS stream url for the LiveTVFoxEntertainmentPlayer
 *
 */
@Instrumented
public class LiveTVFoxEntertainmentPlayerUrlRequester {

    private static final String TAG = LiveTVFoxEntertainmentPlayerUrlRequester.class.getSimpleName();
    private static final String encoding = "UTF-8";
    /**
     * Used only as the socket read timeout; no connect timeout is set on the parameters.
     */
    private static final int HTTP_TIMEOUT_MS = 20000;

    /**
     * getHlsStreamUrl calls one of these synchronously on the thread that invoked it, before
     * returning.
     */
    public interface UrlRequesterCallback {

        public void onSuccess(String hlsUrl);

        public void onError(Exception e);
    }


    /**
     * getHlsStreamUrl
     *
     * @param networkId
     * @param addRedirectFormat - appends "&format=redirect" to the returned url
     */
    public static void getHlsStreamUrl(String networkId, UrlRequesterCallback callback, boolean addRedirectFormat) {
        Log.d(TAG, "entering getHlsStreamUrl: networkId: " + networkId);

        // The argument checks throw instead of calling back, and the null-callback case has no
        // callback to call anyway.
        if (networkId == null) {
            Log.e(TAG, "No networkId; not attempting to fetch.");
            throw new IllegalArgumentException("No networkId");
        }

        if (callback == null) {
            Log.e(TAG, "No callback; not attempting to fetch.");
            throw new IllegalArgumentException("No callback");
        }

        // add form=json to url
        String url = networkId + "?form=json";

        // For network id N the request url is N?form=json, so the id is expected to be a complete
        // url with no query string of its own.
        Log.d(TAG, "entering getHlsStreamUrl: url: " + url);

        //Create an HTTP client with timeouts:
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(httpParameters, false);
        HttpConnectionParams.setSoTimeout(httpParameters, HTTP_TIMEOUT_MS);
        HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);


        //Set up request:
        HttpGet method = new HttpGet(url);

        HttpResponse response;
        HttpEntity entity;
        String responseStr = null;
        String returnHlsUrl = null;
        try {
            // Execute HTTP GET Request
            response = ApacheInstrumentation.execute(httpClient, method);


            entity = response.getEntity();

            // A response without a body is reported as an IllegalStateException through onError
            // instead of being parsed.
            if (entity != null) {
                responseStr = entityToString(entity);
                returnHlsUrl = parseUrlFromJsonResponse(responseStr);

                // if addRedirectFormat is true then append the redirect format and return the url
                if (addRedirectFormat) {
                    // A parsed url U becomes U&format=redirect, which assumes U already has a
                    // query string.
                    returnHlsUrl += "&format=redirect";
                }

                if (returnHlsUrl != null && !returnHlsUrl.isEmpty()) {
                    //success
                    Log.d(TAG, "callback.onSuccess() returnHlsUrl=" + returnHlsUrl);
                    callback.onSuccess(returnHlsUrl);
                } else {
                    Log.e(TAG, "Error calling getHlsStreamUrl() returnHlsUrl is null or empty");
                    callback.onError(new IllegalStateException("returnHlsUrl is null or empty"));
                }

            } else {
                Log.e(TAG, "Error calling getHlsStreamUrl() entity is null");
                callback.onError(new IllegalStateException("HttpEntity is null"));
            }

        } catch (IOException | JSONException e) {
            // responseStr is still null here if the failure happened before or while reading the
            // body.
            Log.e(TAG, "Error calling getHlsStreamUrl() responseStr=" + responseStr, e);
            callback.onError(e);
        } finally {
            // Runs in every case, including after the callback, so the client's connections are
            // released once per request.
            httpClient.getConnectionManager().shutdown();
        }
    }


    /**
     * Reads entries[0].media$content[0].plfile$url from the JSON response.
     *
     * @param response
     * @return
     */
    private static String parseUrlFromJsonResponse(String response) throws JSONException {
        // A missing key, an empty array or a non-string value throws JSONException, which
        // getHlsStreamUrl reports through onError.
        Log.d(TAG, "parseUrlFromJsonResponse() ");

        JSONObject jsonObj = JSONObjectInstrumentation.init(response);
        JSONArray entries = jsonObj.getJSONArray("entries");
        JSONObject firstEntry = entries.getJSONObject(0);
        JSONArray content = firstEntry.getJSONArray("media$content");
        JSONObject firstContent = content.getJSONObject(0);
        String url = firstContent.getString("plfile$url");

        Log.d(TAG, "parseUrlFromJsonResponse() url=" + url);

        return url;
    }

    /**
     * Decodes the body as UTF-8 with an 8192-character buffer and joins the lines with no
     * separator, so line breaks are dropped before the JSON is parsed.
     */
    private static String entityToString(HttpEntity entity)
            throws IOException {

        if (entity == null) {
            return "";
        }

        InputStream instream = entity.getContent();
        StringBuilder sb = new StringBuilder();



        BufferedReader reader = new BufferedReader(new InputStreamReader(instream,
                encoding), 8192);

        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // The stream is closed before the read error is rethrown to getHlsStreamUrl, which
            // then reports it through onError.
            instream.close();
            throw e;
        }



        if (entity.isRepeatable()) {
            instream.reset();
        } else {
            instream.close();
        }

        return sb.toString();
    }

}
