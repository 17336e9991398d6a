/*
 * Base class for JSON POST calls. The constructor sets the JSON Accept and Content-Type headers
 * and the auth-token header, then serializes the request object into the body. Serialization uses
 * a Gson that includes only fields marked with Expose. The same JSON string serves as the body,
 * the loggable text and the basis for equals and hashCode.
 */
package com.att.android.uverse.mra;

import android.text.TextUtils;
import android.util.Log;

import com.att.android.uverse.mra.json.JsonConvertable;
import com.att.android.uverse.network.http.UverseHttpRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

/**
 * A basic JSON post request
 */
public abstract class JsonMRAPostRequest extends UverseHttpRequest implements LoggableEntityRequest {

    protected static final String TAG = "MRAJsonPostRequest";
    private static final String HEADER_ELEM_ACCEPT = "Accept";
    private static final String HEADER_ELEM_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_ELEM_AUTHTOKEN = "ATT-MRA-AppToken";
    private static final String APPLICATION_TYPE_JSON = "application/json";
    protected final String authToken;
    protected final JsonConvertable jsonRequestObject;

    public JsonMRAPostRequest(String baseurl, String authToken, JsonConvertable jsonRequest)
            throws IOException {
        super(baseurl, UverseHttpRequest.Method.POST, APPLICATION_TYPE_JSON);
        Log.d(TAG, "json request object = " + jsonRequest);
        this.authToken = authToken;
        // Must be assigned before setRequestBody, because getJSONRequestString reads it; a null
        // jsonRequest fails there with a NullPointerException.
        jsonRequestObject = jsonRequest;
        setHTTPHeader();
        setRequestBody(getJSONRequestString());
    }

    private void setHTTPHeader() {
        addHeader(HEADER_ELEM_ACCEPT, APPLICATION_TYPE_JSON);
        addHeader(HEADER_ELEM_CONTENT_TYPE, APPLICATION_TYPE_JSON);
        addHeader(HEADER_ELEM_AUTHTOKEN, authToken);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JsonMRAPostRequest)) return false;

        JsonMRAPostRequest that = (JsonMRAPostRequest) o;

        if (authToken != null ? !authToken.equals(that.authToken) : that.authToken != null)
            return false;
        // Both sides must hold a request object and produce equal serialized strings; two null
        // request objects also count as equal.
        if (jsonRequestObject != null ? that.jsonRequestObject == null || !TextUtils.equals(getJSONRequestString(), that.getJSONRequestString()) : that.jsonRequestObject != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Builds the JSON again on every call, matching the string comparison that equals uses.
        String jsonRequestString = getJSONRequestString();
        int result = jsonRequestString != null ? jsonRequestString.hashCode() : 0;
        result = 31 * result + (authToken != null ? authToken.hashCode() : 0);
        return result;
    }

    @Override
    public String getLoggableString() throws IOException {
        return getJSONRequestString();
    }

    public String getJSONRequestString() {
        // Only fields annotated with Expose are serialized, and a new Gson is built on every call.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        com.att.android.uverse.util.Log.d(TAG, "gson = " + gson);
        return jsonRequestObject.toJSON(gson);
    }
}
