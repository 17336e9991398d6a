/*
 * Acquires a DRM license over HTTP and installs it through the DRM agent, with protected hooks
 * that subclasses override to add headers and receive progress. acquireLicense first picks the
 * request type and resolves the URL through any configured connection helper. It then opens a POST
 * connection with generateLicenseConnection, sends the challenge with sendPostData, reads the body
 * with readResponse and passes it to DRMAgent.installEntitlement. The status code decides the
 * path: 200 and 206 install, 30x restarts the whole call with the Location URL, and other codes
 * become retrieval exceptions. A single cancellation flag, set by cancel, is checked before
 * connecting and again once the status is known.
 */
package com.obmelia.drmagent.v2.utils;

import android.os.Build;

import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMLicenseAcquisitionHandler;
import com.obmelia.drmagent.v2.DRMScheme;
import com.obmelia.drmagent.v2.HTTPConnectionHelper;
import com.obmelia.drmagent.v2.InstallEntitlementRequest;
import com.obmelia.drmagent.v2.InstallEntitlementResponse;
import com.obmelia.drmagent.v2.exceptions.MediaAuthenticationRequiredRetrievalException;
import com.obmelia.drmagent.v2.exceptions.MediaNotFoundRetrievalException;
import com.obmelia.drmagent.v2.exceptions.MediaRetrievalException;
import com.obmelia.drmagent.v2.exceptions.MediaServerSideRetrievalException;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public abstract class AbstractDRMLicenseAcquisitionHandler implements
		DRMLicenseAcquisitionHandler {

	public static String TAG = AbstractDRMLicenseAcquisitionHandler.class.getSimpleName();
	/**
	 * Cap, in bytes, on both the read chunk and the initial output buffer in readResponse; it also
	 * marks that no Content-Length was sent, which turns off the length check.
	 */
	private static final int MAX_BUFF_SIZE = 16192;

	protected DRMAgent mDRMAgent;
	protected DRMScheme mDRMScheme;
	/**
	 * Set only by cancel and reset nowhere in this class, so once cancelled, every later
	 * acquireLicense call on this instance stops at its first cancellation check and calls
	 * cancelled().
	 */
	protected boolean mPendingActivationCancelled = false;
	/**
	 * Set through setRightsIssuerURL; when non-null it replaces the URL argument of acquireLicense
	 * before that URL is rewritten.
	 */
	protected URL mRiURL;
	protected DRMContent mDRMContent;
	protected Proxy mProxy;

	
	/**
	 * Creates a new handler for the specified scheme through the specified DRM
	 * agent.
	 * 
	 * 
	 * @param drmAgent
	 * @param drmScheme
	 */
	@SuppressWarnings("unused")
	public AbstractDRMLicenseAcquisitionHandler(DRMAgent drmAgent,
			DRMScheme drmScheme) {
		Utils.DEFENSE("drmAgent", drmAgent);
		Utils.DEFENSE("drmScheme", drmScheme);

		mDRMAgent = drmAgent;
		mDRMScheme = drmScheme;
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obmelia.drmagent.v2.DRMLicenseAcquisitionHandler#getRequiredDRMScheme
	 * ()
	 */
	
	public final DRMScheme getRequiredDRMScheme() {
		return mDRMScheme;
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
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obmelia.drmagent.v2.DRMLicenseAcquisitionHandler#acquireLicense
	 * (com.obmelia.drmagent.v2.DRMContent, java.net.URL,
	 * java.lang.String)
	 */
	
	@SuppressWarnings("unused")
	public void acquireLicense(DRMContent drmContent, URL riURL, String data) {
		// Encodes the text with the platform default charset and delegates to the byte-array
		// overload.
		acquireLicense(drmContent, riURL, data.getBytes());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obmelia.drmagent.v2.DRMLicenseAcquisitionHandler#acquireLicense
	 * (com.obmelia.drmagent.v2.DRMContent, java.net.URL, byte[])
	 */
	
	public void acquireLicense(DRMContent drmContent, URL riURL, byte[] data) {
	
		// This check sits outside the try block, so in offline mode the DRMAgentException reaches
		// the caller instead of error(), and no connection is opened.
		if (mDRMAgent.getDRMAgentConfiguration().isOfflineMode()) {
			throw new DRMAgentException("In offline mode, can not download data", DRMError.IO_HTTP_OFFLINE_MODE_ERROR);
		}
		// Pick the right request url and type
		HTTPConnectionHelper.RequestType type = null;
		// A call without content is treated as PlayReady; only content whose scheme is not
		// PLAYREADY selects the WMDRM request type.
		if (drmContent == null) {
			type = HTTPConnectionHelper.RequestType.PLAYREADY_LICENSE_ACQUISITION;
		}
		else if (drmContent.getDRMScheme() == DRMScheme.PLAYREADY) {
			type = HTTPConnectionHelper.RequestType.PLAYREADY_LICENSE_ACQUISITION;
		}
		else {
			type = HTTPConnectionHelper.RequestType.WMDRM_LICENSE_ACQUISITION;
		}
	
		// A configured rights issuer URL takes precedence over the given one
		riURL = rewriteURL(type, mRiURL != null ? mRiURL : riURL);
		// Stored before the request starts so the hooks called below can read it through
		// mDRMContent.
		setDRMContent(drmContent);

		HttpURLConnection conn = null;
		try {
			conn = generateLicenseConnection(riURL);
			Map<String, List<String>> headers = new HashMap<String, List<String>>();
			addHeaders(riURL, type, headers);

			
			Map<String, List<String>> drmSpecificHeaders = retrieveDRMSpecificHeaders();
			// The handler's own headers are merged over the DRM-specific ones, so for a duplicate
			// name the value from addHeaders wins; the connection helper may then add more.
			drmSpecificHeaders.putAll(headers);
			if (mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper() != null) {
				mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper().addHeaders(HTTPConnectionHelper.RequestType.PLAYREADY_LICENSE_ACKNOWLEDGEMENT, riURL, drmSpecificHeaders);
			}

			for (Map.Entry<String, List<String>> header : drmSpecificHeaders.entrySet()) {
				// Only the first value of each list is sent; a null or empty list still sends the
				// header, with an empty value.
				conn.addRequestProperty(header.getKey(), (header.getValue() != null && !(header.getValue().isEmpty()) ? header.getValue().get(0) : ""));
			}
			
			int responseCode = 0;
			// Checked after the headers are built but before connect, so a cancel made earlier
			// sends nothing; the finally block still disconnects.
			if (isCancelled()) {
				cancelled();
				return;
			}
			
			// Start time for the duration passed to requestComplete, taken just before client
			// setup and connect.
			long start = System.currentTimeMillis();
			if (mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper() != null) {
				mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper().setupClient(conn, riURL);
			}
			conn.connect();
			// The body must be written before getResponseCode, because reading the status
			// completes the request.
			sendPostData(conn, data);
			
			if (mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper() != null) {
				mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper().processHeaders(type, riURL, conn.getHeaderFields());
			}
			
			
			responseCode = conn.getResponseCode();

			// A cancel made during the upload returns here without reading the body or installing
			// anything.
			if (isCancelled()) {
				cancelled();
				return;
			}
			
			byte[] responseBuffer;
			switch (responseCode) {
			
			//Ok we got a decent response: we will process and retrieve it
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_PARTIAL:
				if (isCancelled()) {
					cancelled();
					return;
				}
				// Reads the whole body; if a Content-Length was sent and the byte count differs, a
				// DRMAgentException is thrown and reported through error().
				responseBuffer = readResponse(conn, false);
				
				installingLicense();
				
				processResponse(responseBuffer);
				// The same bytes given to processResponse are wrapped in a fresh stream for
				// installation; if installation throws, every success callback is skipped and the
				// failure goes to error().
				InstallEntitlementResponse response = mDRMAgent.installEntitlement(new InstallEntitlementRequest(InstallEntitlementRequest.InstallEntitlementRequestType.PR_LICENSE_RESPONSE, new ByteArrayInputStream(responseBuffer)));
				
				// Response types other than these two trigger no install callback but still reach
				// requestComplete.
				switch(response.getInstallEntitlementResponseType()) {
					case LICENSE_ACKNOWLEDGEMENT_REQUESTED:
						// The agent's reply buffer is decoded with the default charset and passed,
						// together with the license URL actually used, before licenseInstalled
						// runs.
						licenseAcknowledgementRequested(riURL, new String(response.getInstallEntitlementResponseBuffer()));
						licenseInstalled();
						break;
						
					case SUCCESS:
						licenseInstalled();
						break;
				}
				
				// Reports 200 on this path even when the server answered 206.
				requestComplete(System.currentTimeMillis() - start, HttpURLConnection.HTTP_OK);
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
				// Restarts the full flow with the Location value as the new URL and the same
				// request body, including the offline check, URL resolution and headers.
				acquireLicense(drmContent, new URL(location), data);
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
				byte[] body = readResponse(conn, true);
				throw new MediaServerSideRetrievalException(riURL, responseCode, body);

			default:
				throw new MediaRetrievalException(
						riURL,
						responseCode,
						"Unhandled response code: " + responseCode,
						DRMError.IO_HTTP_ERROR);
			}

		}
		catch (MediaRetrievalException mriException) {
			// Retrieval exceptions, such as the one thrown for an unhandled status, go to
			// processResponse(URL, ...) instead of error(), and the method returns normally.
			processResponse(riURL, mriException);
			return;
		}
		catch (Exception exception) {
			// Any other failure, for example a DRMAgentException from readResponse or a null
			// license URL, is reported through error() with a prefixed message.
			error("Error occurred while making license request: "
					+ exception.getMessage(), exception);
		}
		finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Opens a POST connection to the license server, through the proxy if one
	 * is set.
	 * 
	 * @param riURL
	 * @return the configured connection
	 * @throws IOException
	 */
	protected HttpURLConnection generateLicenseConnection(URL riURL)
			throws IOException {
		// A null URL stops here; acquireLicense catches the exception and reports it through
		// error().
		if (riURL == null) {
			throw new IllegalStateException("License URL is null!");
		}

		HttpURLConnection conn = null;
		if (mProxy != null) {
			conn = (HttpURLConnection) URLConnectionInstrumentation.openConnectionWithProxy(riURL.openConnection(mProxy));
		}
		else {
			conn = (HttpURLConnection) URLConnectionInstrumentation.openConnection(riURL.openConnection());
		}

		// Configured timeouts are in seconds, so a value of 30 becomes 30000 ms.
		conn.setConnectTimeout(mDRMAgent.getDRMAgentConfiguration().getHttpConnectionTimeout() * 1000);
		conn.setReadTimeout(mDRMAgent.getDRMAgentConfiguration().getHttpConnectionDataTimeout() * 1000);

		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// Redirects are not followed automatically, so acquireLicense can handle 30x itself and
		// post the body again.
		conn.setInstanceFollowRedirects(false);

		// Add the user agent
		conn.setRequestProperty(HttpHeaders.USER_AGENT, mDRMAgent.getDRMAgentConfiguration().getUserAgent());
		return conn;
	}

	/**
	 * Writes the whole body, then flushes and closes the stream; a null connection or null data
	 * sends nothing and returns without error.
	 */
	protected static void sendPostData(HttpURLConnection conn, byte[] data) throws IOException {
		if (conn == null || data == null) {
			return;
		}

		OutputStream out = null;
		try {
			out = conn.getOutputStream();
			out.write(data);
			out.flush();
		}
		finally {

			if (out != null) {
				out.close();
			}
		}
	}

	
	/**
	 * Headers specific to the DRM scheme; the default supplies none.
	 */
	protected Map<String, List<String>> retrieveDRMSpecificHeaders() {
		return Collections.emptyMap();
	}
	
	/**
	 * When a connection helper is configured its result is used as is; otherwise the URL passes
	 * through unchanged.
	 */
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
	
	public void setRightsIssuerURL(URL url) {
		mRiURL = url;
	}
	
	private void setDRMContent(DRMContent drmContent) {
		mDRMContent = drmContent;
	}

	/**
	 * Copies the response or error body into a byte array, then checks the count against
	 * Content-Length; every failure inside the copy loop becomes a DRMAgentException with
	 * IO_HTTP_ERROR.
	 */
	static byte[] readResponse(HttpURLConnection conn, boolean error)
			throws IOException {
		
		String length = conn.getHeaderField("Content-Length");
		int buffSize = 0;
		
		if (length == null) {
			buffSize = MAX_BUFF_SIZE;
		} else {
			// A non-numeric Content-Length throws NumberFormatException here, outside the wrapping
			// try.
			buffSize = Integer.parseInt(length);
		}

		// At least one byte, so that a zero Content-Length still reads until end of stream,
		// and at most MAX_BUFF_SIZE, the output stream grows as the data arrives
		int allocSize = Math.min(Math.max(buffSize, 1), MAX_BUFF_SIZE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream(allocSize);
		byte[] buf = new byte[allocSize];

		long totalRead = 0;
		int read = 0;
		InputStream inputStream = null;
		if (error) {
			inputStream = conn.getErrorStream();
		} else {
			inputStream = conn.getInputStream();
		}
		try {
			while ((read = inputStream.read(buf, 0, buf.length)) != -1) {
				baos.write(buf, 0, read);
				totalRead += read;
				// The interrupt flag is checked after each chunk, so an interrupted thread stops
				// after at most one more read and gets a DRMAgentException.
				if (Thread.currentThread().isInterrupted()) {
					throw new InterruptedException("Interrupted after "+totalRead+" byte(s)");
				}
			}
			
			// The count is checked only when a length was declared and differs from 16192; for
			// example, Content-Length 500 with 480 bytes read fails, while reading more than
			// declared is accepted on API level 16 and below.
			if (buffSize != MAX_BUFF_SIZE && totalRead != buffSize && !(totalRead > buffSize && Build.VERSION.SDK_INT <= 16)) {
				throw new IOException("Read too few bytes: read "
						+ totalRead + " but expected " + buffSize);
			}
			byte[] readBuf = baos.toByteArray();
			
			return readBuf;
		} catch (Exception e) {
			throw new DRMAgentException(
					"Error while copying stream: "+e.getMessage(), DRMError.IO_HTTP_ERROR);
		} finally {
			baos.flush();
			baos.close();
			inputStream.close();
			
		}
	}
	
	//Can be overriden if a specific method in needed
	protected void addHeaders(URL url, HTTPConnectionHelper.RequestType type, Map<String, List<String>> headers) {
	}

	/*********************************************
	 * Empty Callback methods that can be overriden
	 *********************************************/
	
	protected void processResponse(byte[] responseBuffer) {
	}

	/**
	 * Notify listeners that the the PlayReady license has been acquired and is ready to be installed
	 */
	protected void installingLicense() {};

	/**
	 * Notify listeners that the the PlayReady acknowledgment has been successfully acquired
	 */
	protected void licenseAcknowledged() {};

	protected void cancelled() {};

	protected void error(String message, Exception e) {};

	/**
	 * Notify listeners that the license with PlayReady data  has been installed successfully
	 */
	public void licenseInstalled() {
	};

	/**
	 * Called with the license URL in use and the agent's acknowledgement data, just before
	 * licenseInstalled.
	 */
	protected void licenseAcknowledgementRequested(URL acknowledgementURL, String acknowledgementData) {
	};

	/**
	 * Receives retrieval exceptions from acquireLicense together with the license URL in use.
	 */
	public void processResponse(URL drmContentURL, MediaRetrievalException mriException) {
	};
	
	/**
	 * Called once per successful install with the milliseconds elapsed since just before connect,
	 * and the status 200.
	 */
	protected void requestComplete(long timeMs, int responseCode) {
	}
	
	protected class HttpHeaders
	{
	    public static final String LOCATION = "Location";

	    public static final String USER_AGENT = "User-Agent";
	}
		
}
