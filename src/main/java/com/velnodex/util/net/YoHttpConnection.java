/*
 * Performs one blocking HTTP GET per YoHttpRequest on the calling thread and hands a
 * YoHttpResponse to an optional listener; the response carries either the server's reply or an
 * error code. The static get builds a single-use instance whose executeGet takes headers from the
 * request and cookies from the shared static COOKIE_MANAGER. It then starts a watchdog that
 * disconnects once the request timeout passes, connects, and stores the response cookies back into
 * that manager. The caught checked exceptions become error codes instead of being thrown. Static
 * helpers also resolve and parse URLs.
 */
package com.velnodex.util.net;

import android.text.TextUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSourceImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class is used to send HTTP Requests and receive HTTP Responses from a server endpoint.
 */
@Instrumented
public class YoHttpConnection {
    //SDK should use this global cookie manager
    public static CookieManager COOKIE_MANAGER = new CookieManager();
	/**
	 * Each instance shuts its executor down after its one request, so an instance cannot run a
	 * second request; get always creates a fresh one.
	 */
	private final ExecutorService TIMEOUT_EXECUTOR = Executors.newSingleThreadExecutor();
	private final EventSourceImpl<YoHttpResponse> mHttpResultSource;
    private final YoHttpRequest mRequest;
	
	private YoHttpConnection(YoHttpRequest rq, EventListener<YoHttpResponse> listener) {
        mHttpResultSource = new EventSourceImpl<>();
        mRequest = rq;
		if (listener != null) mHttpResultSource.addListener(listener);
	}
	public static void getForget(YoHttpRequest rq) {
        get(rq, null);
	}

    /**
     * A null request is only logged, and no listener is called.
     */
    public static void get(YoHttpRequest rq, EventListener<YoHttpResponse> listener) {
        if (rq == null) {
            YoLog.e(Constant.getLogTag(), "HTTP Request is null");
            return;
        }
        new YoHttpConnection(rq, listener).executeGet();
    }

	private void executeGet() {
		HttpURLConnection c = null;
		InterruptThread t;
		YoHttpResponse rsp = null;
		// Progress marker: 0 until connect returns, 1 once connected, 2 after the status and
		// headers are read. It tells a connect timeout from a read timeout.
		int flag = 0;
		try {
			URL url = new URL(mRequest.getUrl());
			c = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
		    t = new InterruptThread(c, mRequest.getRequestTimeout());
			c.setReadTimeout(mRequest.getReadTimeout());
			c.setConnectTimeout(mRequest.getConnectTimeout());
			c.setRequestMethod("GET");
			c.setDoInput(true);

            for (Map.Entry<String, String> entry : mRequest.getHeaderMap().entrySet()) {
                c.setRequestProperty(entry.getKey(), entry.getValue());
            }

            List<URI> uris = COOKIE_MANAGER.getCookieStore().getURIs();
            YoLog.d(2048, Constant.getLogTag(), "Uris: " + uris.toString());

            // inject cookies
            List<HttpCookie> cookies = COOKIE_MANAGER.getCookieStore().get(url.toURI());

            if (cookies != null && cookies.size() > 0) {
                String joined = TextUtils.join(";", cookies);
                c.setRequestProperty("cookie", joined);
            }

			// Started just before connect, so the overall request timeout bounds connecting and
			// reading the status and headers together, on top of the per-socket timeouts.
			TIMEOUT_EXECUTOR.execute(t);
            YoLog.d(2048, Constant.getLogTag(), "Executing HTTP request:" + mRequest.getUrl());
			c.connect();
			flag = 1;
			
            final int responsecode = c.getResponseCode();
            String responsemessage = c.getResponseMessage();
            Map<String, List<String>> mHttpHeaders = c.getHeaderFields();
			flag = 2;
			
            YoLog.d(2048, Constant.getLogTag(), "The response is: " + responsecode);
			// For status 400 and above the error stream is used, and it can be null. An empty
			// stream replaces null so the response always has a body.
			InputStream body = responsecode >= 400 ? c.getErrorStream() : c.getInputStream();
			rsp = new YoHttpResponse(mHttpHeaders,
                                     body != null ? body : new ByteArrayInputStream(new byte[0]),
                                     responsecode, responsemessage);

            // add cookies to COOKIE_STORE
            rsp.updateCookieStore(COOKIE_MANAGER.getCookieStore(), url.getHost());

            // getURL reports the final URL after any followed redirects, so a case-insensitive
            // mismatch with the requested URL marks a redirect.
            String lastHttpURL = c.getURL().toString();
            if (!mRequest.getUrl().equalsIgnoreCase(lastHttpURL)) {
                YoLog.d(2048, Constant.getLogTag(), "Redirect: " + lastHttpURL);
                rsp.setRedirectUrl(lastHttpURL);
            }

        } catch (MalformedURLException e) {
			YoLog.e(Constant.getLogTag(), "******* Malformed URL exception:" + e.getMessage());
			rsp = new YoHttpResponse(Constant.ResponseErrorCode.ERR_MALFORMED_URL);
        } catch (URISyntaxException e) {
            YoLog.e(Constant.getLogTag(), "******* Malformed URL exception:" + e.getMessage());
            rsp = new YoHttpResponse(Constant.ResponseErrorCode.ERR_MALFORMED_URL);
		} catch (SocketTimeoutException e) {
			YoLog.e(Constant.getLogTag(), "******* Socket Timeout exception:" + e.getMessage() +
                    ", FLAG:" + flag);
			// A timeout with flag 0 happened before connect returned and gives
			// ERR_CONNECTION_FAILED; with flag 1 or 2 it gives ERR_READ_TIMEOUT.
			Constant.ResponseErrorCode errorCode = (flag == 0) ?
                    Constant.ResponseErrorCode.ERR_CONNECTION_FAILED :
                    Constant.ResponseErrorCode.ERR_READ_TIMEOUT;
			rsp = new YoHttpResponse(errorCode);
		} catch (IOException e) {
			YoLog.e(Constant.getLogTag(), "******* Server connection exception:" + e.getMessage() +
                    ", FLAG:" + flag);
			rsp = new YoHttpResponse(Constant.ResponseErrorCode.ERR_CONNECTION_FAILED);
		} finally {
			// shutdownNow interrupts the sleeping watchdog, which then returns without
			// disconnecting. This runs before notify so the timeout cannot cut off listeners.
			TIMEOUT_EXECUTOR.shutdownNow();
            if (mHttpResultSource.hasListeners())
				mHttpResultSource.notify(rsp);
            else {
                if (rsp != null)
				    rsp.close();
            }

            // Disconnecting only after listeners return keeps the body stream readable while they
            // are notified.
            if (c != null)
			    c.disconnect();
		}
	}

	/**
	 * Sleeps for the request timeout in milliseconds and then disconnects, which aborts a request
	 * still in progress. An interrupt ends it early without disconnecting.
	 */
	private class InterruptThread implements Runnable {
		final HttpURLConnection mConnection;
	    private final Integer mTimeout;
		
		InterruptThread(HttpURLConnection connection, Integer timeout) {
            mConnection = connection;
            mTimeout = timeout;
		}

        @Override
		public void run() {
			try {
				Thread.sleep(mTimeout);
			} catch (InterruptedException e) {
				return;
			}
			mConnection.disconnect();
            YoLog.e(Constant.getLogTag(), "Timer thread closed HTTP connection, exiting");
		}	
	}

    public static String getAbsolute(String uri, String base) {
        try {
            URL url = new URL(base);
            URL relative = new URL(url, uri);
            return relative.toString();
        } catch (Throwable tw) {
            throw new RuntimeException(tw);
        }
    }

    public static URL getUrl(String url) {
        try {
            return new URL(url);
        }
        catch (Throwable drop) { }
        return null;
    }

    /**
     * Returns null when getUrl cannot parse the string.
     */
    public static String getHost(String url) {
        URL asURL = getUrl(url);
        return (asURL == null ? null : asURL.getHost());
    }
}
