/*
 * Joins a PlayReady domain by posting a SOAP JoinDomain request over HTTP, installing the server's
 * reply through DRMAgent.installEntitlement and reporting the outcome through protected callbacks.
 * joinDomain builds the connection itself but uses sendPostData and readResponse from
 * AbstractDRMLicenseAcquisitionHandler, so the same length checks and error wrapping apply. A 30x
 * answer restarts joinDomain with the Location URL. A single cancellation flag, set by cancel, is
 * checked before connecting and both before and after reading the reply.
 */
package com.obmelia.drmagent.v2.utils;

import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.HTTPConnectionHelper;
import com.obmelia.drmagent.v2.InstallEntitlementRequest;
import com.obmelia.drmagent.v2.exceptions.MediaAuthenticationRequiredRetrievalException;
import com.obmelia.drmagent.v2.exceptions.MediaNotFoundRetrievalException;
import com.obmelia.drmagent.v2.exceptions.MediaRetrievalException;
import com.obmelia.drmagent.v2.exceptions.MediaServerSideRetrievalException;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

@Instrumented
public class PlayReadyDRMJoinDomainHandler {

	public static String TAG = PlayReadyDRMJoinDomainHandler.class.getSimpleName();

	protected DRMAgent mDRMAgent;

	/**
	 * Set only by cancel and reset nowhere in this class, so one cancel stops every later
	 * joinDomain call on this instance at its first check.
	 */
	protected boolean mPendingActivationCancelled = false;
	protected Proxy mProxy;

	/**
	 * Header names and values for the SOAP request; joinDomain sends the text/xml content type and
	 * the JoinDomain action.
	 */
	public static final String CONTENT_TYPE_SOAP_HEADER_NAME = "Content-type";
	public static final String CONTENT_TYPE_SOAP_HEADER_VALUE_PLAYREADY = "text/xml";
	public static final String SOAP_ACTION_HEADER_NAME = "SOAPAction";

	public static final String SOAP_ACTION_JOIN_DOMAIN_HEADER_VALUE = "http://schemas.microsoft.com/DRM/2007/03/protocols/JoinDomain";
	public static final String SOAP_ACTION_LEAVE_DOMAIN_HEADER_VALUE = "http://schemas.microsoft.com/DRM/2007/03/protocols/LeaveDomain";

	
	public PlayReadyDRMJoinDomainHandler(DRMAgent drmAgent) {
		Utils.DEFENSE("drmAgent", drmAgent);

		mDRMAgent = drmAgent;
	}

	
	/**
	 * Sets a proxy to be used for making requests to the server. By default, no
	 * proxy is used.
	 * 
	 * @param proxy
	 */
	@SuppressWarnings("unused")
	public void setProxy(Proxy proxy) {
		mProxy = proxy;
	}
	
	public void joinDomain(URL riURL, String data) {
		// Pick the right request url and type
		HTTPConnectionHelper.RequestType type = HTTPConnectionHelper.RequestType.PLAYREADY_JOIN_DOMAIN;
		// Only the configured connection helper can change the URL; no stored rights issuer URL is
		// consulted here.
		riURL = rewriteURL(type, riURL);

		HttpURLConnection conn = null;
		try {
			
			if (mProxy != null) {
				conn = (HttpURLConnection) URLConnectionInstrumentation.openConnectionWithProxy(riURL.openConnection(mProxy));
			}
			else {
				conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(riURL.openConnection());
			}
			
			// Configured timeouts are in seconds and are converted to milliseconds, so 30 becomes
			// 30000.
			conn.setConnectTimeout(mDRMAgent.getDRMAgentConfiguration().getHttpConnectionTimeout() * 1000);
			conn.setReadTimeout(mDRMAgent.getDRMAgentConfiguration().getHttpConnectionDataTimeout() * 1000);

			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Redirects are left to the 30x branch below, which posts the same data again.
			conn.setInstanceFollowRedirects(false);

			conn.setRequestProperty(HttpHeaders.USER_AGENT, mDRMAgent.getDRMAgentConfiguration().getUserAgent());
			conn.addRequestProperty(CONTENT_TYPE_SOAP_HEADER_NAME, CONTENT_TYPE_SOAP_HEADER_VALUE_PLAYREADY);
			conn.addRequestProperty(SOAP_ACTION_HEADER_NAME, SOAP_ACTION_JOIN_DOMAIN_HEADER_VALUE);

			int responseCode = 0;
			// Checked only after the connection is configured, so a cancel made before this point
			// sends nothing.
			if (isCancelled()) {
				cancelled();
				return;
			}
			if (mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper() != null) {
				mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper().setupClient(conn, riURL);
			}
			conn.connect();

			// With null data no body is written, but the request still goes out.
			if (data != null) {
				AbstractDRMLicenseAcquisitionHandler.sendPostData(conn, data.getBytes());
			}
			
			if (mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper() != null) {
				mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper().processHeaders(HTTPConnectionHelper.RequestType.PLAYREADY_JOIN_DOMAIN, riURL, conn.getHeaderFields());
			}
			
			// Reading the status completes the request, so the body must already be written at
			// this point.
			responseCode = conn.getResponseCode();

			byte[] responseBuffer = null;
			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_PARTIAL:

				if (isCancelled()) {
					cancelled();
					return;
				}
				// Uses the license handler's reader, so a body whose size differs from its
				// Content-Length fails with a DRMAgentException.
				responseBuffer = AbstractDRMLicenseAcquisitionHandler.readResponse(conn, false);
				processResponse(responseBuffer);
				
				// This second check means a cancel made during the read or processResponse skips
				// installation.
				if (isCancelled()) {
					cancelled();
					return;
				}
				// The install result is not inspected; joinDomainInstalled runs whenever
				// installEntitlement returns without throwing.
				mDRMAgent.installEntitlement(new InstallEntitlementRequest(InstallEntitlementRequest.InstallEntitlementRequestType.PR_JOIN_DOMAIN_RESPONSE, new ByteArrayInputStream(responseBuffer)));
				joinDomainInstalled();
				return;

			case HttpURLConnection.HTTP_MOVED_PERM:
			case HttpURLConnection.HTTP_MOVED_TEMP:
			case HttpURLConnection.HTTP_SEE_OTHER:
			case 307:

				// Location header should have a valid redirect
				String location = conn.getHeaderField(HttpHeaders.LOCATION);
				if (location == null) {
					throw new DRMAgentException(
							"No location header found on 30x redirect",
							DRMError.IO_HTTP_ERROR);
				}
				// Repeats the whole join with the Location URL and the same data, including URL
				// rewriting and headers; the finally block then disconnects this connection as
				// well.
				joinDomain(new URL(location), data);
				conn.disconnect();
				return;

			case HttpURLConnection.HTTP_UNAUTHORIZED:
				throw new MediaAuthenticationRequiredRetrievalException(riURL);

			case HttpURLConnection.HTTP_NOT_FOUND:
				throw new MediaNotFoundRetrievalException(riURL);

			case 500:
			case 501:
			case 502:
			case 503:
			case 504:
			case 505:
				// Server errors read the body from the error stream so the exception can carry it.
				byte[] body = AbstractDRMLicenseAcquisitionHandler.readResponse(conn, true);
				throw new MediaServerSideRetrievalException(riURL, responseCode, body);

			default:
				throw new MediaRetrievalException(
						riURL,
						responseCode,
						"Unhandled response code: " + responseCode,
						DRMError.IO_HTTP_ERROR);
			}

		} 
		catch (Exception exception) {
			// Every failure inside the try, including HTTP status exceptions and install errors,
			// reaches error() with only the exception's message.
			error(exception.getMessage(), exception);
		}
		finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	protected URL rewriteURL(HTTPConnectionHelper.RequestType type, URL defaultURL) {
		if (mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper() != null) {
			return mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper().rewriteURL(type, defaultURL);
		}

		return defaultURL;
	}
	
	protected boolean isCancelled() {
		return mPendingActivationCancelled;
	}

	protected void cancel() {
		mPendingActivationCancelled = true;
	}

	protected void cancelled() {};

	protected void processResponse(byte[] responseBuffer) {};

	protected void error(String error, Exception e) {};

	/**
	 * Called after the reply has been passed to the agent for installation.
	 */
	protected void joinDomainInstalled() {
	};

	protected class HttpHeaders
	{
	    public static final String LOCATION = "Location";
	    public static final String USER_AGENT = "User-Agent";
	}

}
