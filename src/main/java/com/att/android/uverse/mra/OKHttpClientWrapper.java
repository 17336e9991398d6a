/*
 * Sends UverseHttpRequest objects through OkHttp and converts the replies into UverseHttpResponse
 * objects. Two clients are built once on a background thread: a direct client, restricted to TLS
 * 1.2 on older Android versions, and a base client from which a per-request HTTP proxy client is
 * made. When sponsored data is on and a proxy host and port are known, requests go through that
 * proxy. A failed or non-2xx proxied call disables the proxy for three minutes and retries
 * directly. The shared isProxyEnabled flag and timer track that window, and leaving sponsored mode
 * ends it early.
 */
package com.att.android.uverse.mra;

import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.SponsorshipDataProxyProvider;
import com.att.android.uverse.database.SponsorshipDataStateProvider;
import com.att.android.uverse.network.http.HttpClientProvider;
import com.att.android.uverse.network.http.HttpMediaType;
import com.att.android.uverse.network.http.UverseHttpRequest;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.att.android.uverse.network.http.UverseHttpResponseProtocol;
import com.att.android.uverse.network.http.UverseHttpResponseStatusLine;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.util.text.TextUtils;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

/**
 * This class is responsible for translating UverseHttpRequest objects to real http requests with okhttp
 * library.
 *
 */
@Instrumented
public class OKHttpClientWrapper implements HttpClientProvider {
    public static final String TAG = OKHttpClientWrapper.class.getSimpleName();

    private OkHttpClient okHttpClient;
    /**
     * Base for the proxy path; it gets no TLS 1.2 settings and is copied with a proxy for each
     * proxied request.
     */
    private OkHttpClient okHttpClientProxy;
    /**
     * While false, requests skip the proxy even when sponsored data is on.
     */
    private boolean isProxyEnabled = true;
    /**
     * Non-null only while the fallback window runs; set in handleFailResponse and cleared by
     * resetProxyParams.
     */
    private CountDownTimer timer = null;
    private SponsorshipDataStateProvider sponsorshipDataStateProvider;
    private final SponsorshipDataProxyProvider sponsorshipDataProxyProvider;
    private BackgroundExecutor backgroundExecutor;

    /**
     * Creates an OKHttpClientWrapper object.
     * Queries for one shared background execution thread.
     *
     * @param backgroundExecutorProvider provider for a background execution thread
     */

    @Inject
    public OKHttpClientWrapper(final BackgroundExecutorProvider backgroundExecutorProvider,
                               SponsorshipDataStateProvider sponsorshipDataStateProvider,
                               SponsorshipDataProxyProvider sponsorshipDataProxyProvider) {
        this.sponsorshipDataStateProvider = sponsorshipDataStateProvider;
        this.sponsorshipDataProxyProvider = sponsorshipDataProxyProvider;
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);
        // Both clients are assigned only inside this posted task, so execute relies on it having
        // run; until then the client fields are null.
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(30000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000L, TimeUnit.MILLISECONDS);
                // Restrict to TLSv1.2 on SDK 16-21
                builder = enableTls12(builder);
                okHttpClient = builder.build();
                okHttpClientProxy = new OkHttpClient.Builder()
                    .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                    .build();
                backgroundExecutor.quit();
            }
        });
    }

    @Override
    public UverseHttpResponse execute(UverseHttpRequest request) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder = builder.url(request.getUrl());

        // Anything else, including a POST with no body, goes out as OkHttp's default GET. The
        // media type is the request type plus a charset, e.g. "application/xml; charset=utf-8".
        if (request.getMethod() == UverseHttpRequest.Method.POST && request.getRequestBody() != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse(request.getRequestType() + "; charset=utf-8"), request.getRequestBody());
            builder = builder.post(requestBody);
        }

        for (Iterator<Map.Entry<String, String>> it = request.getHeaders().entrySet().iterator();it.hasNext();) {
            Map.Entry<String, String> entry = it.next();
            // Null header values are sent as empty strings.
            builder = builder.addHeader(null == entry.getKey()? null: entry.getKey(),
                    null == entry.getValue()? "": entry.getValue());
            // Each copied header is removed from the request's own map, so afterwards that request
            // carries no headers.
            it.remove();
        }
        Request okhttp_request;
            if(builder instanceof Request.Builder) {
                okhttp_request = OkHttp3Instrumentation.build(builder);
            } else {
                okhttp_request = builder.build();
            }
        Response okhttp_response = null;
        // The proxy is used only when all four hold: sponsored data on, no open fallback window,
        // and a non-empty proxy host and port.
        if (sponsorshipDataStateProvider.isSponsoredData() && isProxyEnabled && !TextUtils.isEmpty(sponsorshipDataProxyProvider.getSponsoredDataProxyUrl()) && !TextUtils.isEmpty(sponsorshipDataProxyProvider.getSponsoredDataProxyPort())) {
            try {
                OkHttpClient.Builder builderProxy = okHttpClientProxy.newBuilder();
                // Each call gets a fresh client with the base client's timeouts; e.g. port "8080"
                // gives an HTTP proxy at that host and port 8080. A non-numeric port throws
                // NumberFormatException, which the catch turns into the direct fallback.
                builderProxy.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(sponsorshipDataProxyProvider.getSponsoredDataProxyUrl(), Integer.parseInt(sponsorshipDataProxyProvider.getSponsoredDataProxyPort()))));
                OkHttpClient client = builderProxy.build();
                Call okCall;
                if(client instanceof OkHttpClient) {
                    okCall = OkHttp3Instrumentation.newCall((OkHttpClient)client, okhttp_request);
                }else{
                    okCall = client.newCall(okhttp_request);
                }
                okhttp_response = okCall.execute();
            } catch (Exception e) {
                // Any failure of the proxied call is logged and handled like a missing response.
                okhttp_response = null;
                ExceptionLogger.logException(e);
            }

            // isSuccessful covers codes 200 to 299, so a 404 or 500 also triggers the fallback;
            // the bad response is closed first to free its connection.
            if (null == okhttp_response || !okhttp_response.isSuccessful()) { // ServerError
                if (null != okhttp_response) {
                    okhttp_response.close();
                }
                okhttp_response = handleFailResponse(okhttp_request);
            }
        } else {
            // Leaving sponsored mode ends an open window at once; if sponsored data is still on
            // but the proxy is disabled, the timer keeps running and this call goes direct.
            if (!sponsorshipDataStateProvider.isSponsoredData() && (null != timer)) {
                resetProxyParams();
            }

            okhttp_response = null;
            Call okCall;
            if(okHttpClient instanceof OkHttpClient) {
                okCall = OkHttp3Instrumentation.newCall((OkHttpClient)okHttpClient, okhttp_request);
            }else {
                okCall = okHttpClient.newCall(okhttp_request);
            }
            // Unlike on the proxy path, IOExceptions from this call reach the caller.
            okhttp_response = okCall.execute();
        }

        if (null == okhttp_response) {
            throw new NullPointerException("Got null HTTP response");
        }
        if (null == okhttp_response.body()) {
            throw new NullPointerException("No entity in HTTP response");
        }

        ResponseBody okhttp_body = okhttp_response.body();

        UverseHttpResponseBody.UverseHttpResponseBodyBuilder responseBodyBuilder = new UverseHttpResponseBody.UverseHttpResponseBodyBuilder();
        // The live body stream is handed over unread; the response is not closed here.
        responseBodyBuilder = responseBodyBuilder.setContentStream(okhttp_body.byteStream());
        // With no Content-Type the media type stays unset.
        if(null != okhttp_body.contentType()) {
            responseBodyBuilder = responseBodyBuilder.setHttpMediaType(new HttpMediaType.HttpMediaTypeBuilder()
                    .setType(okhttp_body.contentType().type())
                    .setSubType(okhttp_body.contentType().subtype()).build());
        }
        UverseHttpResponse.UverseHttpResponseBuilder responseBuilder = new UverseHttpResponse.UverseHttpResponseBuilder()
                .setCode(okhttp_response.code())
                .setResponseBody(responseBodyBuilder.build())
                .setStatusLine(new UverseHttpResponseStatusLine(UverseHttpResponseProtocol.get(okhttp_response.protocol().toString()), okhttp_response.code(), okhttp_response.message()));

        for (Iterator<Map.Entry<String, List<String> >> it= okhttp_response.headers().toMultimap().entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, List<String>> entry = it.next();
            // Only the first value of each header name is kept; e.g. a second Set-Cookie value is
            // dropped.
            responseBuilder = responseBuilder.addHeader(entry.getKey(), entry.getValue().get(0));
            it.remove();
        }

        return responseBuilder.build();
    }

    /**
     * Called from the timer's onFinish and from execute; clearing the timer lets a later failure
     * open a new window.
     */
    private void resetProxyParams() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        isProxyEnabled = true;
    }

    /**
     * Opens the fallback window, then sends the request on the direct client; IOExceptions reach
     * execute's caller.
     */
    private Response handleFailResponse(Request request) throws IOException {
        isProxyEnabled = false;
        if (null == timer) {
            // 180000 ms is three minutes, and onTick is empty, so only onFinish matters. A running
            // timer is not restarted, so repeated failures do not extend the window.
            timer = new CountDownTimer(180000L, 180000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    resetProxyParams();
                }
            };
            timer.start();
        }
        Call okCall;
        if(okHttpClient instanceof OkHttpClient) {
            okCall = OkHttp3Instrumentation.newCall((OkHttpClient)okHttpClient, request);
        }else{
            okCall = okHttpClient.newCall(request);
        }
        return okCall.execute();
    }

    /**
     * Changes the builder only on SDK 16 to 21; e.g. SDK 19 is patched, SDK 22 untouched. If the
     * context cannot be set up, the error is logged and OkHttp's defaults stay.
     */
    private OkHttpClient.Builder enableTls12(OkHttpClient.Builder client) {
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments select the default key managers, trust managers and random
                // source.
                sc.init(null, null, null);
                client.sslSocketFactory(new SSLSocketFactoryCompat(sc.getSocketFactory()));
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // The TLS 1.2-only modern spec comes first, COMPATIBLE_TLS follows as a wider set,
                // and CLEARTEXT keeps plain http URLs allowed.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                client.connectionSpecs(specs);
            } catch (NoSuchAlgorithmException | KeyManagementException exc) {
                Log.e(TAG, exc.getMessage());
                ExceptionLogger.logException(exc);
            }
        }
        return client;
    }


    /* Socket factory that enables only TLSv1.2 on created SSL sockets.
    */
    class SSLSocketFactoryCompat extends SSLSocketFactory {

        /**
         * One array shared by all patched sockets.
         */
        private final String[] TLS_V12_ONLY = {"TLSv1.2"};
        SSLSocketFactory delegate;

        public SSLSocketFactoryCompat(SSLSocketFactory base) {
            this.delegate = base;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Cipher suites come from the wrapped factory unchanged; only protocols are narrowed.
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Every createSocket variant delegates, then passes the result through patch.
            return patch(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
            return patch(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

        /**
         * Non-SSL sockets are returned as they are.
         */
        private Socket patch(Socket s) {
            if (s instanceof SSLSocket) {
                ((SSLSocket) s).setEnabledProtocols(TLS_V12_ONLY);
            }
            return s;
        }

    }
}
