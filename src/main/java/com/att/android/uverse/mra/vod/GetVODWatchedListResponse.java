/*
 * Parses the reply to the VOD watched-list request. parseResult reads the response as a string,
 * logs it and maps it with Gson onto the nested GetVODWatchedListResponseJson. It then copies that
 * object's status code and description into the inherited result. getData returns the parsed
 * object, which holds the list-update stamp and the watched shows as GetVodWatchedListItem
 * entries. data is null before parseResult has run.
 */
package com.att.android.uverse.mra.vod;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.mra.json.JsonMRAResult;
import com.att.android.uverse.mra.json.JsonResponse;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class GetVODWatchedListResponse extends JsonMRAResult {

    public static final String TAG = "GetVODWatchedListResponse";

    private GetVODWatchedListResponseJson data;

    @Override
    public GetVODWatchedListResponseJson getData()
    {
        return data;
    }

    @Override
    public void parseResult(UverseHttpResponse response,
                            UverseHttpResponseBody responseBody,
                            String requestType,
                            long requestTimestamp)
            throws XmlPullParserException, IOException, MRAException
    {
        String jsonResponse = entityResponseToString(response);

        printJson(TAG, jsonResponse);
        ServiceExecutor.logResponse(response, jsonResponse, 0);

        Gson gson = new Gson();
        // A freshly built Gson always passes the instanceof test, so parsing goes through
        // GsonInstrumentation.fromJson. Keys absent from the JSON leave sCode and the stamp at 0,
        // and the description and list at null.
        data = gson instanceof Gson ? GsonInstrumentation.fromJson((Gson) gson, jsonResponse, GetVODWatchedListResponseJson.class) : gson.fromJson(jsonResponse, GetVODWatchedListResponseJson.class);
        // A null result, which Gson gives for empty input, is turned into an IOException before
        // setCode is reached, so getCode is never called on null.
        if (data == null) {
            throw new IOException("Empty GetVODWatchedList response");
        }
        setCode(data.getCode());
        setDescription(data.getDescription());
    }

    public static class GetVODWatchedListResponseJson implements JsonResponse {

        @SerializedName("WatchedListLastUpdated")
        private long watchedListLastUpdated;

        @SerializedName("SCode")
        private int sCode;

        @SerializedName("SDesc")
        private String sDesc;

        @SerializedName("VODWatchedShows")
        private ArrayList<GetVodWatchedListItem> getVodWatchedListItems;

        public long getWatchedListLastUpdated()
        {
            return watchedListLastUpdated;
        }

        public int getCode()
        {
            return sCode;
        }

        public String getDescription()
        {
            return sDesc;
        }

        public ArrayList<GetVodWatchedListItem> getVODWatchedShows()
        {
            return getVodWatchedListItems;
        }
    }
}
