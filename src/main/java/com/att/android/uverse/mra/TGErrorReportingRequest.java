/*
 * Builds a GET request that reports a token-server error. It carries the status code, user ID,
 * device ID, client source and app version as query parameters. The constructor derives the query
 * from the response's status code and passes the full URL to the superclass. It also keeps a URI
 * of the same string for getLoggableURI().
 */
package com.att.android.uverse.mra;

import android.net.Uri;

import com.att.android.uverse.network.http.UverseHttpRequest;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * HTTP GET request for error reporting.
 *
 */
public class TGErrorReportingRequest extends UverseHttpRequest implements LoggableURI {
	private static final String APPLICATION_TYPE_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";
	private static final String PARAM_ERROR_CODE = "errorCode";
	private static final String PARAM_USER_ID = "userid";
	private static final String PARAM_DEVICE_ID = "DeviceID";
	private static final String PARAM_CLIENT_SOURCE = "ClientSource";
	private static final String PARAM_UVM_VERSION = "Ver";
	
	private URI uri;
	public TGErrorReportingRequest(final String url, final TextResult response,
			final String userID, final String deviceID, final String clientSource,
			final String uvmVer) throws IOException, URISyntaxException {
		super(getURIString(url, response.getStatusCode().getCode(), userID, deviceID,
				clientSource, uvmVer), 
				Method.GET,
			APPLICATION_TYPE_X_WWW_FORM_URLENCODED);
		// Recomputes the same string the superclass received, so the logged URI matches the
		// request; a malformed result throws URISyntaxException.
		uri = new URI(getURIString(url, response.getStatusCode().getCode(), userID, deviceID,
				clientSource, uvmVer));
		addHeader("Content-Type", APPLICATION_TYPE_X_WWW_FORM_URLENCODED);
	}

	private static String getURIString(final String url, final Double error, final String userID, final String deviceID,
			final String clientSource, final String uvmVer) {

		// The url is appended unencoded; only parameter names and values pass through Uri.encode.
		StringBuilder uriString = new StringBuilder(url + "?");
		appendParameter(uriString, PARAM_ERROR_CODE, getFormattedErrorCode(error));
		uriString.append("&");
		appendParameter(uriString, PARAM_USER_ID, userID);
		uriString.append("&");
		appendParameter(uriString, PARAM_DEVICE_ID, deviceID);
		uriString.append("&");
		appendParameter(uriString, PARAM_CLIENT_SOURCE, clientSource);
		uriString.append("&");
		appendParameter(uriString, PARAM_UVM_VERSION, uvmVer);

		return uriString.toString();
	}

	private static void appendParameter(final StringBuilder parameterStringBuilder, 
			final String parameter, final String value) {
		parameterStringBuilder.append(Uri.encode(parameter));
		parameterStringBuilder.append("=");
		parameterStringBuilder.append(Uri.encode(value));
	}
	
	/**
	 * The pattern keeps at most one decimal and drops a zero fraction: 201.0 gives 201, 201.3
	 * gives 201.3, and UNKNOWN's -1.0 gives -1. Locale.US keeps the separator a dot whatever the
	 * device locale.
	 */
	private static String getFormattedErrorCode(final Double errorCode) {
		DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
		return df.format(errorCode);
	}

	@Override
	public URI getLoggableURI() {
		return uri;
	}

	@Override
	public String getApiRequestName() {
		return "TguardErrorReportinh";
	}
}
