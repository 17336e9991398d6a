/*
 * Turns the reply of the second call into one result for the TheResponse callback. Error text and
 * empty input are passed on as "aka_error_start:" messages. Otherwise the reply is parsed as a
 * JSON array, and the "aka-token" of its first object is saved through AkaTokenStore with the IMSI
 * and the current time before the bare token is passed on.
 */
package com.att.halox.plugin.core;

import com.att.halox.plugin.utils.LogUtil;
import com.dalvarel.itool.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EapAkaSecondResponse implements NetWorkResponse {

    private final EapAkaProcessor.TheResponse mResponse;
    private final EapAkaParameter mParameter;

    public EapAkaSecondResponse(EapAkaParameter parameter, EapAkaProcessor.TheResponse theResponse) {
        mResponse = theResponse;
        mParameter = parameter;
    }

    /**
     * The listener is ignored, and every path returns null.
     */
    @Override
    public String onResponse(final String responseStr, ResponseHandlerListener listener) {
        if (SystemUtil.isTxtEmpty(responseStr)) {
            mResponse.doResponse(mParameter, "aka_error_start:The response of backend is null in the Second call.");
            return null;
        }

        // Errors from the sender already carry this marker, so any text containing it is forwarded
        // unchanged.
        if (responseStr.contains("aka_error_start")) {
            mResponse.doResponse(mParameter, responseStr);
            return null;
        }

        try {
            // A reply that is a JSON object or plain text throws JSONException here, which becomes
            // an error message below.
            JSONArray jsonArray = new JSONArray(responseStr);
            LogUtil.LogMe("the size of it:" + jsonArray.length());
            if (jsonArray.length() <= 0) {
                mResponse.doResponse(mParameter, "aka_error_start:The response json array backend is empty in the Second call.");
                return null;
            }
            // Only the first element is examined; any further elements are ignored.
            JSONObject firstResult = jsonArray.getJSONObject(0);
            // Missing fields stay empty, so a reply without "aka-token" ends in the error below.
            String response_code = "";
            String aka_token = "";
            String message_id = "";
            if (firstResult.has("response-code")) {

                response_code = firstResult.getString("response-code");
            }

            if (firstResult.has("message-id")) {
                message_id = firstResult.getString("message-id");

            }

            if (firstResult.has("aka-token")) {
                aka_token = firstResult.getString("aka-token");

            }
            LogUtil.LogMe("response_code:" + response_code + ",message_id:" + message_id);
            if (SystemUtil.isTxtEmpty(aka_token)) {
                mResponse.doResponse(mParameter, "aka_error_start:The aka_token is null,response_code:" + response_code + ",message_id:" + message_id + ",aka_token:" + aka_token);
                return null;
            }
            //save the token to private file
            AkaToken token = new AkaToken(mParameter.getDevice_imsi(), System.currentTimeMillis(), aka_token);
            AkaTokenStore.saveToken(mParameter.getmContext(), token);
            // On success the token is passed without a prefix, so callers can tell it apart from
            // errors by the missing marker.
            mResponse.doResponse(mParameter, aka_token);
            return null;
        } catch (JSONException e) {
            mResponse.doResponse(mParameter, "aka_error_start:The exception in the Second call of EapAka,Error is:" + e.getMessage());
            return null;
        }

    }
}
