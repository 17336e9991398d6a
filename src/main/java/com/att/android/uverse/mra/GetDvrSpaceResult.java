/*
 * Turns the JSON body of a DVR space reply into a GetDvrSpaceResponseJson and exposes its byte,
 * minute and percent figures. parseResult must run first. It reads the body as a string,
 * pretty-prints it to the debug log, logs it through ServiceExecutor, then maps it with Gson and
 * copies the status code and description into the base result. Every getter reads the object that
 * parseResult stored in data.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.mra.json.GetDvrSpaceResponseJson;
import com.att.android.uverse.mra.json.JsonMRAResult;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.att.android.uverse.util.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Processes the result of a GetDvrSpace request in JSON format.
 * 
 */
@SuppressWarnings("ucd")
public class GetDvrSpaceResult extends JsonMRAResult {
    private static final String TAG = GetDvrSpaceResult.class.getSimpleName();

    /**
     * Null until parseResult runs; once parseResult returns normally it is non-null.
     */
    private GetDvrSpaceResponseJson data;

    @Override
    public GetDvrSpaceResponseJson getData() {
        return data;
    }

    /**
     * This function parses the JSON body of the HTTP response and sets the data
     * for other functions to retrieve.
     */
    @Override
    public void parseResult(UverseHttpResponse response, UverseHttpResponseBody entity,
            String roverResponseString, long payloadSize) throws XmlPullParserException, IOException,
            MRAException {
        String jsonData = entityResponseToString(response);
        printJson(jsonData);
        ServiceExecutor.logResponse(response, jsonData, 0L);

        Gson gson = new Gson();
        // Gson returns null for an empty body, so the check below turns that case into an
        // IOException instead of leaving data unset.
        data = gson.fromJson(jsonData, GetDvrSpaceResponseJson.class);
        if (data == null) {
            throw new IOException("Empty GetDvrSpace response");
        }
        // Status code and description come from the payload itself, not from the HTTP status.
        setCode(data.getsCode());
        setDescription(data.getsDesc());
    }

    private void printJson(String json) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        // The body is parsed a second time only to re-serialize it with indentation, so text that
        // is not valid JSON fails here, before the mapping in parseResult.
        JsonElement je = jp.parse(json);
        String prettyJsonString = gson.toJson(je);
        printLongString(prettyJsonString);
    }

    private void printLongString(String text) {
        // Splits output into 4000-character log lines by recursion; for example, a 9500-character
        // string is logged as 4000, 4000, then 1500 characters over three calls.
        int maxLogSize = 4000;
        if (text.length() > maxLogSize) {
            Log.d(TAG, text.substring(0, maxLogSize));
            printLongString(text.substring(maxLogSize));
        } else {
            Log.d(TAG, text);
        }
    }

    /**
     * Call only after a successful parseResult, since this reads data directly.
     */
    public long getAvailableSpace() {
        return data.getAvailableBytes();
    }

    public long getCapacityBytes() {
        return data.getCapacityBytes();
    }

    public int getAvailableHdMinutes() {
        return data.getAvailableHdMinutes();
    }

    public int getAvailableSdMinutes() {
        return data.getAvailableSdMinutes();
    }

    public float getAvailablePercent() {
        return data.getAvailablePercent();
    }
}
