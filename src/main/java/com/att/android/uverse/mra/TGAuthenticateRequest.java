/*
 * Builds a form-encoded POST that asks the token server to generate a token for an app ID, user ID
 * and password. The constructor sets the body from getEntityString(). It also builds a second copy
 * with the password replaced by asterisks, and getLoggableString() returns that copy instead of
 * the real body.
 */
package com.att.android.uverse.mra;

import android.net.Uri;

import com.att.android.uverse.network.http.UverseHttpRequest;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * HTTP POST request to authenticate with TGuard server.
 *
 */
public class TGAuthenticateRequest extends UverseHttpRequest implements LoggableEntityRequest {
	private static final String PARAM_T_G_OPP = "TG_OP";
	private static final String VALUE_T_G_OPP = "TokenGen";
	private static final String PARAM_APP_ID = "appID";
	private static final String PARAM_USER_ID = "userid";
	private static final String PARAM_PASSWORD = "password";
	private static final String PARAM_REMEMBER_ID = "rememberID";
	
	private static final String VALUE_REMEMBER_ID_ON = "on";
	private static final String VALUE_REMEMBER_ID_OFF = "off";
	
	private static final String REQUEST_TYPE_X_WWW_FORM_URLENCODED 
		= "application/x-www-form-urlencoded";

	/**
	 * Same text as the request body except for the password value, which is masked.
	 */
	private String loggableString;
	
	/**
	 * Constructor
	 * @param url
	 * @param appID
	 * @param userid
	 * @param password
	 * @param rememberID
	 * @throws IOException
	 */
	public TGAuthenticateRequest(final String url, final String appID, 
			final String userid, final String password, final boolean rememberID)
			throws IOException, URISyntaxException {
		super(url, Method.POST, REQUEST_TYPE_X_WWW_FORM_URLENCODED);
		addHeader("Content-Type", REQUEST_TYPE_X_WWW_FORM_URLENCODED);
		setRequestBody(buildEntity(appID, userid, password, rememberID));

		// Built separately so the stored string never holds the real password; the asterisks pass
		// through Uri.encode unchanged.
		loggableString = buildEntity(appID, userid, "********", rememberID);
	}

	/**
	 * Builds entity.
	 * @param appID
	 * @param userid
	 * @param password
	 * @param rememberID
	 * @return
	 * @throws IOException
	 */
	private String buildEntity(final String appID, final String userid, final String password,
			final boolean rememberID) throws IOException {
		return getEntityString(appID, userid, password, rememberID);
	}
	
	private String getEntityString(final String appID, final String userid, final String password,
			final boolean rememberID) {
		// Joins the parameters with & in a fixed order. For example, appID x, userid u@e, password
		// p w and rememberID true give
		// TG_OP=TokenGen&appID=x&userid=u%40e&password=p%20w&rememberID=on.
		StringBuilder entityString = new StringBuilder();
		appendParameter(entityString, PARAM_T_G_OPP, VALUE_T_G_OPP);
		entityString.append("&");
		appendParameter(entityString, PARAM_APP_ID, appID);
		entityString.append("&");
		appendParameter(entityString, PARAM_USER_ID, userid);
		entityString.append("&");
		appendParameter(entityString, PARAM_PASSWORD, password);
		entityString.append("&");
		appendParameter(entityString, PARAM_REMEMBER_ID, rememberID	? VALUE_REMEMBER_ID_ON : VALUE_REMEMBER_ID_OFF);
		return entityString.toString();
	}
	
	/**
	 * Uri.encode percent-encodes both name and value and writes a space as %20 rather than +.
	 */
	private static void appendParameter(final StringBuilder parameterStringBuilder, 
			final String parameter, final String value) {
		parameterStringBuilder.append(Uri.encode(parameter));
		parameterStringBuilder.append("=");
		parameterStringBuilder.append(Uri.encode(value));
	}
	
	@Override
	public String getLoggableString() throws IOException {
		return loggableString;
	}

	@Override
	public String getApiRequestName() {
		return "TGuardAuthenticate";
	}
}
