/*
 * Runs a two-step exchange over one HttpClient. It posts a gzip-compressed first request, reads
 * the gzip-compressed reply and hands it to the first handler together with a listener. When that
 * listener's onResult is called with an authentication value, a HeavyTaskRunner task posts the
 * second request to the same URL with the same headers and passes a non-empty reply to the second
 * handler. The URL and headers are kept in instance fields between the two steps. Failures at
 * either step reach the first handler as text starting with "aka_error_start:" and a null
 * listener.
 */
package com.att.halox.plugin.core;

import android.content.Context;
import android.util.Log;

import com.att.halox.plugin.utils.LogUtil;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.MyConveyor.util.HeavyTaskRunner;
import com.dalvarel.itool.SystemUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

class EapAkaHttpSender {

    /**
     * Both fields are filled while the first call is prepared and read again by the background
     * task, so the second POST reuses the first call's URL and headers.
     */
    private String requestUrl = null;
    private Map<String, String> headers = null;

    /**
     * headers must be non-null because isEmpty is called on it; every entry becomes a request
     * header and is logged with its value.
     */
    private static HttpRequestBase buildPost(String urlAddress, Map<String, String> headers) {
        HttpRequestBase post = new HttpPost(urlAddress);
        if (!headers.isEmpty()) {
            for (String h : headers.keySet()) {
                String value = headers.get(h);
                LogUtil.LogMe("the header :" + h + ",value:" + value);
                post.addHeader(h, value);
            }
        }
        return post;
    }

    private final HttpGzipWriter gzipWriter = new MyHttpClientGzipWriter();

    public void sendRequests(Context context, final NetWorkResponse firstResponse, final NetWorkResponse secondResponse, EapAkaRequest firstRequest, final EapAkaRequest secondRequest) {
        // One client serves both calls, so after a successful first call it stays open and the
        // background task shuts it down in its finally block.
        final HttpClient httpclient = new DefaultHttpClient();
        HttpRequestBase request = null;
        // Any exception while loading the URL, applying headers or writing the body is reported
        // and ends the exchange before a network call is made.
        try {


            requestUrl = firstRequest.loadUrl().getValue();

            LogUtil.LogMe("the url in first request is:" + requestUrl);

            headers = new HashMap<String, String>();
            Log.d(Class.class.getSimpleName(), "log tag 1");
            firstRequest.applyHeader(headers);
            Log.d(Class.class.getSimpleName(), "log tag 2");

            request = buildPost(requestUrl, headers);


            Log.d(Class.class.getSimpleName(), "log tag 3");
            Log.d(Class.class.getSimpleName(), "log tag 4");
            // The first body is built with a null argument, while the second passes the
            // authentication value; the cast holds because buildPost always creates an HttpPost.
            gzipWriter.writeByGzipFormat(null, firstRequest.buildRequestData(null), firstResponse, (HttpPost) request);
            Log.d(Class.class.getSimpleName(), "log tag 5");

        } catch (Exception e) {
            Log.e(Class.class.getSimpleName(), "the exceptions on debug:" + e.getMessage());
            firstResponse.onResponse("aka_error_start:" + e.getMessage(), null);
            httpclient.getConnectionManager().shutdown();
            return;
        }
        try {
            LogUtil.LogMe("before request!");
            // The first call executes synchronously on the thread that invoked sendRequests.
            HttpResponse response = httpclient.execute(request);
            LogUtil.LogMe("after request!");
            int responseCode = response.getStatusLine().getStatusCode();
            LogUtil.LogMe("http response status code for first call:" + responseCode);
            // Only 200 counts as success; a 500, for example, is reported as
            // "aka_error_start:Invalid responseCode in firstRequest,responseCode is:500".
            if (responseCode == 200) {

                // The reply is always read as gzip, so a body that is not gzip makes this
                // constructor throw an IOException, which is handled by the catch below.
                GZIPInputStream zin = new GZIPInputStream(response.getEntity().getContent());
                final String firstResponseTxt = EakAkaUtil.streamReader(zin, firstResponse);
                if (SystemUtil.isTxtEmpty(firstResponseTxt)) {
                    LogUtil.LogMe("firstResponseTxt is null ,give up!");
                    firstResponse.onResponse("aka_error_start:firstResponseTxt is null ,give up!", null);
                } else {
                    LogUtil.LogMe("firstResponseTxt is :" + firstResponseTxt);
                    // The second call starts only when this handler, or whatever it passes the
                    // listener to, calls onResult.
                    firstResponse.onResponse(firstResponseTxt, new ResponseHandlerListener() {
                        @Override
                        public void onResult(final String response_authentication) {
                            final HttpClient finalHttpclient = httpclient;
                            // The second call is submitted to HeavyTaskRunner as a task instead of
                            // running inside onResult.
                            HeavyTaskRunner.runTask(new Tasker() {
                                @Override
                                public void onTask() {
                                    try {
                                        // An empty authentication value stops before any request;
                                        // every error in this stage is still reported through
                                        // firstResponse, and only a non-empty second reply goes to
                                        // secondResponse.
                                        if (SystemUtil.isTxtEmpty(response_authentication)) {
                                            LogUtil.LogMe("response_authentication is null ,give up!");
                                            firstResponse.onResponse("aka_error_start:response_authentication is null ,give up!", null);
                                        } else {
                                            LogUtil.LogMe("build the second call...");
                                            // A new post is built from the saved URL and headers
                                            // rather than reusing the first request object.
                                            HttpRequestBase request = buildPost(requestUrl, headers);
                                            gzipWriter.writeByGzipFormat(null, secondRequest.buildRequestData(response_authentication), secondResponse, (HttpPost) request);
                                            HttpResponse response = finalHttpclient.execute(request);
                                            int responseCode1 = response.getStatusLine().getStatusCode();
                                            LogUtil.LogMe("http response status code for second call:" + responseCode1);
                                            // As with the first call, only 200 is accepted, and
                                            // any other code is appended to the error text.
                                            if (responseCode1 == 200) {
                                                GZIPInputStream zin1 = new GZIPInputStream(response.getEntity().getContent());
                                                final String secondResponseTxt = EakAkaUtil.streamReader(zin1, secondResponse);
                                                if (SystemUtil.isTxtEmpty(secondResponseTxt)) {
                                                    LogUtil.LogMe("secondResponseTxt is null ,give up!");
                                                    firstResponse.onResponse("aka_error_start:secondResponseTxt is null ,give up!", null);
                                                } else {
                                                    LogUtil.LogMe("secondResponseTxt received");
                                                    secondResponse.onResponse(secondResponseTxt, null);
                                                }
                                            } else {
                                                firstResponse.onResponse("aka_error_start:Invalid responseCode in secondRequest,responseCode is:" + responseCode1, null);
                                            }
                                        }
                                    } catch (IOException ex) {
                                        Log.e(getClass().getSimpleName(), "IOException ..>>>> is :" + ex.getMessage());
                                        LogUtil.LogMe("IOException ..>>>> is :" + ex.getMessage());
                                        firstResponse.onResponse("aka_error_start:" + ex.getMessage(), null);
                                    } finally {
                                        if (finalHttpclient != null) {
                                            finalHttpclient.getConnectionManager().shutdown();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            } else {
                // Here the exchange ends, so the client is shut down right after the error is
                // reported.
                firstResponse.onResponse("aka_error_start:Invalid responseCode in firstRequest,responseCode is:" + responseCode, null);
                httpclient.getConnectionManager().shutdown();


            }


        } catch (MalformedURLException e) {
            LogUtil.e("d", "the MalformedURLException in the request:" + e.getMessage());
            firstResponse.onResponse("aka_error_start:" + e.getMessage(), null);
            httpclient.getConnectionManager().shutdown();
        } catch (IOException e) {
            LogUtil.e("d", "the IOException in the request:" + e.getMessage());
            firstResponse.onResponse("aka_error_start:" + e.getMessage(), null);
            httpclient.getConnectionManager().shutdown();
        }
    }

}
