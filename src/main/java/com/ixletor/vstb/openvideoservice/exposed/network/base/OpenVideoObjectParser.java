/*
 * Wraps a server response string as a parsed JSON object and reads the shared top-level fields
 * (status, msg, systemTime, apiVersion, payload) with fallback defaults instead of exceptions. Two
 * static checks can screen raw text first: one demands a nonzero systemTime, the other accepts
 * anything that parses as a JSON object or array. The constructor parses once and keeps both the
 * raw text and the parsed object. getServerErrorInfo uses getStatus and the message fields to
 * build an error only for non-success statuses, and getPayloadJsonObject builds on getPayload.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.base;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.error.OpenVideoServerResponseCode;
import com.ixletor.vstb.openvideoservice.exposed.network.model.OpenVideoBasicParser;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class OpenVideoObjectParser extends OpenVideoBasicParser {

    private final String mJsonString;
    private final JSONObject mJSONObject;
    private int mActionId;

    /**
     * True only when the text parses as an object and systemTime is present and nonzero; a missing
     * key defaults to 0, so {"systemTime":0} and {} both give false, and a parse failure is logged
     * and also gives false.
     */
    public static boolean isValidJsonResponse(String response) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            long systemTime = jsonObject.optLong("systemTime", 0);
            result = (systemTime != 0);
        } catch (JSONException e) {
            CoreManager.aLog().w("Invalid JSON Response for: " + response + " due to " + e);
        }
        return result;
    }

    /**
     * Tries an object first, then an array, and returns false only when both parses throw; "[1,2]"
     * passes here even though the constructor would reject it.
     */
    public static boolean isValidJsonObjectString(String objectString) {
        try {
            new JSONObject(objectString);
        } catch (JSONException jsonObjectException) {
            try {
                new JSONArray(objectString);
            } catch (JSONException jsonArrayException) {
                return false;
            }
        }

        return true;
    }

    /**
     * Parser for the common fields that exist in a parent JSON object.
     *
     * Derived classes would have more specific programmatic access to the API
     *
     * @param response
     * @throws JSONException
     */
    public OpenVideoObjectParser(String response) throws JSONException {
        super(response);
        mJsonString = response;
        // Parsing here makes a malformed or non-object response fail the constructor with
        // JSONException.
        mJSONObject = new JSONObject(response);
    }

    /**
     * Parser for the common fields that exist in a parent JSON object,
     * together with the id of the action that produced the response.
     *
     * Derived classes would have more specific programmatic access to the API
     *
     * @param response
     * @param actionId
     * @throws JSONException
     */
    public OpenVideoObjectParser(String response, int actionId) throws JSONException {
        this(response);
        mActionId = actionId;
    }

    public String getJsonString() {
        return mJsonString;
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }

    public String getOptString(String key) {
        if(mJSONObject == null) {
            CoreManager.aLog().e("Unexpected null JSON object");
            return null;
        } else {
            // The explicit null default makes a missing key return null rather than an empty
            // string.
            return mJSONObject.optString(key, null);
        }
    }

    public int getStatus() {
        // A missing or non-numeric status reads as the failure code, so getServerErrorInfo treats
        // such a response as an error.
        return mJSONObject.optInt("status", OpenVideoServerResponseCode.QPOV_RESPONSE_FAILURE.getValue());
    }

    public String getMessage() {
        return mJSONObject.optString("msg", null);
    }

    @Override
    public OpenVideoServerErrorInfo getServerErrorInfo() {

        OpenVideoServerErrorInfo serverErrorInfo = null;

        // Success yields null, so callers detect success by a null result.
        if(getStatus() != OpenVideoServerResponseCode.QPOV_RESPONSE_SUCCESS.getValue()) {
            int status = getStatus();
            String errorDescription = null;

            //First try the error, then try the reason then try the status code
            errorDescription = mJSONObject.optString("errorMessage", null);
            if(StringUtils.isEmpty(errorDescription)) {
                // This lookup has no null default, so a missing msg gives "", which isEmpty still
                // catches; with neither field present and status 500 the text becomes "Unexpected
                // server error with code: 500".
                errorDescription = mJSONObject.optString("msg");
                if(StringUtils.isEmpty(errorDescription)) {
                    errorDescription = "Unexpected server error with code: " + String.valueOf(status);
                }
            }

            String userErrorDescription = mJSONObject.optString("userErrorMessage", null);
            // The raw response is attached alongside the mapped response code so the full body
            // travels with the error.
            serverErrorInfo = new OpenVideoServerErrorInfo.Builder(OpenVideoServerResponseCode.getOVResponseCode(status))
                    .setErrorDescription(errorDescription)
                    .setUserErrorDescription(userErrorDescription)
                    .setResponse(mJsonString)
                    .build();
        }

        return serverErrorInfo;
    }

    public int getApiVersion() {
        return mJSONObject.optInt("apiVersion", 0);
    }

    public long getServerTime() {
        return mJSONObject.optLong("systemTime");
    }

    public JSONArray getPayload() {

        // Starts from an empty array, so a missing or non-array payload is logged and returns an
        // empty array rather than null.
        JSONArray rawPayload = new JSONArray();
        try {
            rawPayload = mJSONObject.getJSONArray("payload");
        } catch (Exception e) {
            CoreManager.aLog().e("Error on getting JSON array: " , e);
        }
        return rawPayload;
    }

    public JSONObject getPayloadJsonObject() {

        JSONArray jsonArray = getPayload();
        // Only a payload with exactly one element yields an object; empty or multi-element
        // payloads return null, as does a first element that is not an object.
        if(jsonArray == null || jsonArray.length() != 1) {
            return null;
        } else {
            return jsonArray.optJSONObject(0);
        }
    }
}
