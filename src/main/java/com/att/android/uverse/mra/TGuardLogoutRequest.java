package com.att.android.uverse.mra;

import android.net.Uri;

import com.att.android.uverse.network.http.UverseHttpRequest;

import java.io.IOException;

/**
 * TGuardLogoutRequest is an HTTP request used for logging out as part of the TGuard service.
 */
public class TGuardLogoutRequest extends UverseHttpRequest implements LoggableEntityRequest {

    private static final String REQUEST_TYPE_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";

    private static final String PARAM_APP_ID = "appID";
    private static final String PARAM_ATS_TOKEN = "atsToken";

    String atsToken;
    String appID;

    private String loggableString;

    /**
     * Constructor for the TGuardLogoutRequest object
     *
     * @param url   The TGuardLogoutRequest URL
     * @param appID The application id assigned by the TGuard network
     * @param token The token that specifies the logged in end user
     */
    public TGuardLogoutRequest(String url, String appID, String token) {
        // The content type goes to the superclass, and the same value is also added explicitly as
        // a Content-Type header.
        super(url, Method.POST, REQUEST_TYPE_X_WWW_FORM_URLENCODED);

        //Add the needed headers
        this.addHeader("Content-Type", REQUEST_TYPE_X_WWW_FORM_URLENCODED);

        //Set the body of the request
        this.setRequestBody(buildRequestBody(appID, token));
        loggableString = buildRequestBody(appID, token);
    }

    /**
     * Builds the request body
     *
     * @param appID The application id assigned by the TGuard network
     * @param token The token that specifies the logged in end user
     */
    private String buildRequestBody(String appID, String token) {
        StringBuilder stringBuilder = new StringBuilder();

        //Now append the name value pairs.
        appendParameter(stringBuilder, PARAM_APP_ID, appID);
        // Pairs go out in a fixed order, appID then atsToken, joined by one "&", e.g.
        // appID=abc&atsToken=t1.
        stringBuilder.append("&");
        appendParameter(stringBuilder, PARAM_ATS_TOKEN, token);

        return stringBuilder.toString();
    }

    /**
     * Appends name and value pairs to a string builder
     *
     * @param stringBuilder The string builder object.
     * @param paramName     The parameter name
     * @param paramVal      The parameter value
     */
    private static void appendParameter(StringBuilder stringBuilder, String paramName, String paramVal) {
        // Uri.encode percent-encodes "&", "=" and spaces, so a value cannot split the body into
        // extra pairs; "a b&c" becomes "a%20b%26c".
        stringBuilder.append(Uri.encode(paramName));
        stringBuilder.append("=");
        stringBuilder.append(Uri.encode(paramVal));
    }

    @Override
    public String getLoggableString() throws IOException {
        return loggableString;
    }

    @Override
    public String getApiRequestName() {
        return "TGuardLogout";
    }
}
