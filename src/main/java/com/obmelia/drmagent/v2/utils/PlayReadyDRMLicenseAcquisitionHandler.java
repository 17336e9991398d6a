/*
 * Handles PlayReady license acquisition and acknowledgement on top of the parent handler, using
 * its mDRMAgent and mDRMContent fields. Acquisition requests get a SOAPAction header and a
 * text/xml content type from retrieveDRMSpecificHeaders. When a retrieval fails with HTTP 500 and
 * a body, processResponse parses the SOAP fault. For two status codes it then joins the domain and
 * retries acquisition with a fresh challenge. licenseAcknowledgementRequested posts the
 * acknowledgement SOAP message, inline or on a new thread depending on a flag, follows redirects
 * by calling itself, and reports the outcome through licenseAcknowledged() or error().
 */
package com.obmelia.drmagent.v2.utils;

import com.obmelia.drmagent.v2.DRMAgent;
import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMError;
import com.obmelia.drmagent.v2.DRMScheme;
import com.obmelia.drmagent.v2.HTTPConnectionHelper;
import com.obmelia.drmagent.v2.JoinDomainRequest;
import com.obmelia.drmagent.v2.PlayReadySoapError;
import com.obmelia.drmagent.v2.exceptions.MediaAuthenticationRequiredRetrievalException;
import com.obmelia.drmagent.v2.exceptions.MediaNotFoundRetrievalException;
import com.obmelia.drmagent.v2.exceptions.MediaRetrievalException;
import com.obmelia.drmagent.v2.exceptions.MediaServerSideRetrievalException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PlayReady specific implementation to handle license acquisition
 */
public class PlayReadyDRMLicenseAcquisitionHandler extends AbstractDRMLicenseAcquisitionHandler {
	
	/**
	 * Acquisition and acknowledgement requests share these header names and the content type, and
	 * differ only in the SOAPAction value.
	 */
	public static final String CONTENT_TYPE_SOAP_HEADER_NAME = "Content-type";
	public static final String CONTENT_TYPE_SOAP_HEADER_VALUE_PLAYREADY = "text/xml";
	public static final String SOAP_ACTION_HEADER_NAME = "SOAPAction";
	public static final String SOAP_ACTION_LICENSE_ACQUISITION_HEADER_VALUE = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense";
	public static final String SOAP_ACTION_LICENSE_ACKNOWLEDGEMENT_HEADER_VALUE = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcknowledgeLicense";
	
	/**
	 * When true, licenseAcknowledgementRequested starts a new thread and returns at once; the
	 * default false runs the exchange on the caller's thread.
	 */
	private boolean acknowledgeLicenseAsynchronously = false;
	
	public PlayReadyDRMLicenseAcquisitionHandler(DRMAgent dRMAgent) {
		super(dRMAgent, DRMScheme.PLAYREADY);
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * PlayReady overrides default implementation to ensure we return:
	 * <ul>
	 * <li>The SOAP action header
	 * <li>The SOAP content-type
	 * </ul>
	 */
	@Override
	protected Map<String, List<String>> retrieveDRMSpecificHeaders() {
		// A new map is built on each call, with exactly one value per header.
		Map<String, List<String>> headers = new HashMap<String, List<String>>();
		headers.put(SOAP_ACTION_HEADER_NAME, Arrays.asList(new String[]{SOAP_ACTION_LICENSE_ACQUISITION_HEADER_VALUE}));
		headers.put(CONTENT_TYPE_SOAP_HEADER_NAME, Arrays.asList(new String[]{CONTENT_TYPE_SOAP_HEADER_VALUE_PLAYREADY}));
		return headers;
	}
	
	public boolean isAcknowledgeLicenseAsynchronously() {
		return acknowledgeLicenseAsynchronously;
	}

	public void setAcknowledgeLicenseAsynchronously(
			boolean acknowledgeLicenseAsynchronously) {
		this.acknowledgeLicenseAsynchronously = acknowledgeLicenseAsynchronously;
	}

	@Override
	public void processResponse(URL laURL, MediaRetrievalException e) {
		// Only a 500 that carries a body is handled here; any other status, or a 500 without
		// content, is rethrown unchanged.
		if(e.getHttpStatusCode() == 500 && e.getContent() != null) {
			// PlayReady server side error
			String laErrorString = new String( e.getContent() );
			
			// Parse the SOAP error
			PlayReadySoapError error = new PlayReadySoapError(laErrorString);
			// Called for every parsed 500 fault before the domain check, whatever its status code.
			processError(error);
			
			// The null check covers SOAP faults without a status code; only these two codes are
			// treated as domain errors.
			if(error.getStatusCode() != null &&
					(error.getStatusCode().equals("0x8004c605") ||
					error.getStatusCode().equals("0x8004c606"))) {
				// Domain related error: join the domain
				if(joinDomainRequired(e.getContent(), null) == true) {
					// Retry license acquisition
					byte[] challenge = mDRMContent.retrieveChallenge();
					// The retry uses a newly retrieved challenge rather than the original one; if
					// the join returns false, the method returns without rethrowing e.
					acquireLicense(mDRMContent, laURL, challenge);
				}
			}

		} else {
			throw(e);
		}
	}
	
	@Override
	protected void licenseAcknowledgementRequested(final URL laURL, final String soapMessage) {
		// The whole exchange lives in a Runnable so the same code can run inline or on a separate
		// thread, chosen at the end of the method.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Process license acknowledgement URL through abstraction layer
				URL url = rewriteURL(HTTPConnectionHelper.RequestType.PLAYREADY_LICENSE_ACKNOWLEDGEMENT, laURL);
				
				HttpURLConnection connection = null;
				// Every exception thrown below, including those raised for bad status codes, is
				// caught and passed to error() rather than to the caller, and the finally block
				// disconnects in all cases.
				try {
					// Generate connection
					connection = generateLicenseConnection(url);
					
					// Set HTTP client if necessary
					if(mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper() != null) {
						mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper().setupClient(connection, url);
					}
					
					// Headers to be processed by server
					Map<String, List<String>> headers = new HashMap<String, List<String>>();
					if(mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper() != null) {
						mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper().addHeaders(HTTPConnectionHelper.RequestType.PLAYREADY_LICENSE_ACKNOWLEDGEMENT, url, headers);
					}
					
					// Set headers
					for(Map.Entry<String, List<String>> entry : headers.entrySet()) {
						// A null or empty value list becomes an empty header value; of several
						// values only the first is sent.
						String value = "";
						if( entry.getValue() != null && !entry.getValue().isEmpty() ) {
							// Note: we take the first value only
							value = entry.getValue().get(0);
						}
						connection.addRequestProperty(entry.getKey(), value);
					}
					
					// Set PlayReady-specific header
					connection.addRequestProperty(SOAP_ACTION_HEADER_NAME, SOAP_ACTION_LICENSE_ACKNOWLEDGEMENT_HEADER_VALUE);
					
					// Set PlayReady-specific content type header
					connection.addRequestProperty(CONTENT_TYPE_SOAP_HEADER_NAME, CONTENT_TYPE_SOAP_HEADER_VALUE_PLAYREADY);
					
					// Request was cancelled?
					if(isCancelled()) {
						// Returning here skips connect(), and the finally block still disconnects.
						return;
					}
					
					// Connect
					connection.connect();
					
					// A null SOAP message still connects and reads the status, just without a POST
					// body.
					if(soapMessage != null) {
						// Send acknowledgement
						sendPostData(connection, soapMessage.getBytes());
					}
					
					// Process headers
					if(mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper() != null) {
						mDRMAgent.getDRMAgentConfiguration().getHttpConnectionHelper().processHeaders(HTTPConnectionHelper.RequestType.PLAYREADY_LICENSE_ACKNOWLEDGEMENT, url, connection.getHeaderFields());
					}
					
					// Request was cancelled?
					if(isCancelled()) {
						return;
					}

					// Retrieve response code
					int responseCode = connection.getResponseCode();
					// For example, 200 or 206 counts as success, 302 follows Location, 401, 404
					// and 500 to 505 map to specific exceptions, and 403 falls to the default
					// case.
					switch (responseCode) {
						case HttpURLConnection.HTTP_OK:
						case HttpURLConnection.HTTP_PARTIAL:
							// OK
							licenseAcknowledged();
							break;
						case HttpURLConnection.HTTP_MOVED_TEMP:
						case HttpURLConnection.HTTP_MOVED_PERM:
						case HttpURLConnection.HTTP_SEE_OTHER:
						case 307: // Temporary redirect
							// Redirection, new location header var will be populated
							String locationHeader = connection.getHeaderField("Location");
							if (locationHeader != null) {
								// Re-attempt request
								licenseAcknowledgementRequested(new URL(locationHeader), soapMessage);
								return;
							}
							// Thrown inside the try, so it ends up in error() like the other
							// failures.
							throw new DRMAgentException("No location header found on 30x redirect", DRMError.IO_HTTP_ERROR);
						case HttpURLConnection.HTTP_UNAUTHORIZED:
							// Authentication required
							throw new MediaAuthenticationRequiredRetrievalException(url);
						case HttpURLConnection.HTTP_NOT_FOUND:
							// Not found
							throw new MediaNotFoundRetrievalException(url);
						case HttpURLConnection.HTTP_INTERNAL_ERROR:
						case 501: // Not implemented
						case 502: // Bad gateway
						case 503: // Service unavailable
						case 504: // Gateway timeout
						case 505: // HTTP version not supported
							// Server side error
							byte[] content = readResponse(connection, true);
							throw new MediaServerSideRetrievalException(url, responseCode, content);
						default:
							throw new MediaRetrievalException(url, responseCode, "Unhandled response code: " + responseCode, DRMError.IO_HTTP_ERROR);
					}
				} catch (Exception e) {
					error("Error occurred while making request: " + e.getMessage(), e);
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		};
		
		// The offline check runs before any request and throws straight to the caller, even in
		// asynchronous mode.
		if(mDRMAgent.getDRMAgentConfiguration().isOfflineMode()) {
			throw new DRMAgentException("In offline mode, can not download data", DRMError.IO_HTTP_OFFLINE_MODE_ERROR);
		}
		
		if (acknowledgeLicenseAsynchronously == true) {
			// Asynchronous mode gives the caller no result; completion is signalled only via
			// licenseAcknowledged() or error() on the new thread.
			new Thread(runnable).start();
		} else {
			runnable.run();
		}
	}
	
	/**
	 * Join domain
	 * @param laResponse	LA response
	 * @param customData	CustomData
	 * @return	true if succeeded, false otherwise
	 */
	protected boolean joinDomainRequired(byte[] laResponse, String customData) {
		try {
			// Any exception from building the request or from joinDomain is reported through
			// error() and turned into false.
			JoinDomainRequest joinDomainRequest = new JoinDomainRequest(laResponse);
			joinDomainRequest.setCustomData(customData);
			return mDRMAgent.joinDomain(joinDomainRequest);
		} catch (Exception e) {
			error(e.getMessage(), e);
			return false;
		}
	}
	
	/**
	 * Empty hook that processResponse calls with each parsed 500 fault; subclasses can override it
	 * to inspect the error.
	 */
	protected void processError(PlayReadySoapError error) {
		
	}
}
