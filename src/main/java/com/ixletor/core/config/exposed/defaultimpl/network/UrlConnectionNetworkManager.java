/*
 * Sends one HTTP request for AbstractNetworkManager over HttpURLConnection and turns the answer
 * into a NetworkResponse. Parameters go in the query string, or form an encoded body when the
 * method takes a body and nothing else is to be sent. Timeouts come from the request or the
 * network configuration. The status decides which stream the body is read from, and a status
 * outside 200–299 also attaches an error built by createErrorInfo. The connection is disconnected
 * on every way out, exceptions included.
 */
package com.ixletor.core.config.exposed.defaultimpl.network;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.ThreadPool;
import com.ixletor.core.config.exposed.network.HttpMethod;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkUploadInterface;
import com.ixletor.core.config.exposed.network.impl.AbstractNetworkManager;
import com.ixletor.core.config.exposed.util.UrlBuilder;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The default network manager, on {@link HttpURLConnection}.
 */
public class UrlConnectionNetworkManager extends AbstractNetworkManager {

    public UrlConnectionNetworkManager(Context context, ThreadPool threadPool) {
        super(context, threadPool);
    }

    @Override
    protected NetworkResponse sendHTTPRequest(NetworkRequest request, HttpMethod httpMethod, byte[] bytes,
                                              NetworkUploadInterface uploadInterface) throws Exception {
        String url = request.getUrl();
        // Parameters stay in the URL when the method has no body, or when bytes or an uploader
        // already fill the body. For example, a method whose hasMessageBody is true, with
        // parameter a=1 and neither bytes nor an uploader, sends a=1 as the body and keeps the URL
        // unchanged.
        if (!httpMethod.hasMessageBody() || bytes != null || uploadInterface != null) {
            url = new UrlBuilder(url).addParams(request.getParameters()).toString();
        } else {
            // Any leading ? is cut, so only the encoded pairs form the body. bytes is non-null
            // from here on even with no parameters, so output is still opened below.
            bytes = new UrlBuilder("").addParams(request.getParameters()).toString().replaceFirst("^\\?", "").getBytes("UTF-8");
        }
        CoreManager.aLog().d("Opening URL (length: %d) %s", url.length(), url);
        // Start of the duration recorded in the response, which covers connecting, uploading and
        // reading the body.
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(httpMethod.name());
            connection.setConnectTimeout((int) getNetworkConfiguration().getDefaultNetworkConnectionTimeoutMS());
            // A request timeout above 0 overrides the configured default, and 0 or less falls back
            // to it.
            connection.setReadTimeout(request.getRequestTimeout() > 0 ? request.getRequestTimeout()
                    : (int) getNetworkConfiguration().getDefaultNetworkRequestTimeoutMS());
            // Headers must be set before getOutputStream or getResponseCode connects, because
            // HttpURLConnection rejects request properties once connected.
            for (Map.Entry<String, String> header : request.getRawHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (bytes != null || uploadInterface != null) {
                connection.setDoOutput(true);
                // A form Content-Type is set only for bytes rather than an uploader, at least one
                // parameter, a method with a body, and no Content-Type from the caller.
                if (uploadInterface == null && request.getParameters().size() > 0 && httpMethod.hasMessageBody()
                        && !request.getRawHeaders().containsKey("Content-Type")) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                OutputStream out = connection.getOutputStream();
                try {
                    if (bytes != null) {
                        out.write(bytes);
                    } else {
                        uploadInterface.upload(out);
                    }
                } finally {
                    // Closing in finally releases the stream even when the upload throws, and that
                    // exception still leaves through the outer finally.
                    out.close();
                }
            }
            // Sends the request if it has not been sent yet, then waits for the status line.
            int responseCode = connection.getResponseCode();
            boolean success = responseCode >= 200 && responseCode < 300;
            // getErrorStream may return null, for example when the server sent no body. The body
            // then becomes an empty array.
            InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = in == null ? new byte[0] : new HttpEntityConverter().inputStreamToBytes(in);
            // On failure build is called twice: once to give createErrorInfo a response, and once
            // for the returned response that carries the error.
            NetworkResponse.Builder builder = new NetworkResponse.Builder().setRequest(request)
                    .setResponseCode(responseCode)
                    .setHeaders(connection.getHeaderFields())
                    .setResponseBytes(body)
                    .setDuration(System.currentTimeMillis() - start);
            // Any status outside 200–299, such as 304 or 404, counts as a failure here even though
            // its body is still kept.
            if (!success) {
                builder.setNetworkErrorInfo(createErrorInfo(request, responseCode, connection.getResponseMessage(), body,
                        builder.build()));
            }
            return builder.build();
        } finally {
            // Runs after the body has been read fully into memory, both on success and on any
            // exception.
            connection.disconnect();
        }
    }
}
