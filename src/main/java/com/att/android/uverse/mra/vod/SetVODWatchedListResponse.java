/*
 * Parses the reply to the watched-list update. parseResult reads the body as a string, logs it and
 * maps it with Gson onto SetVODWatchedListResponseJson. It then copies the status code and
 * description into the inherited result. The parsed object has the same shape as the reply to
 * GetVODWatchedListReq, with a list-update stamp and watched shows as GetVodWatchedListItem
 * entries. getData returns it, and it is null before parseResult has run.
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
public class SetVODWatchedListResponse extends JsonMRAResult {

    public static final String TAG = "SetVODWatchedListResponse";

    private SetVODWatchedListResponseJson data;

    @Override
    public SetVODWatchedListResponseJson getData()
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
        // The newly created Gson always satisfies the instanceof test, so parsing goes through
        // GsonInstrumentation.fromJson. Missing keys leave mSCode at 0 and the description and
        // list at null.
        data = gson instanceof Gson ? GsonInstrumentation.fromJson((Gson) gson, jsonResponse, SetVODWatchedListResponseJson.class) : gson.fromJson(jsonResponse, SetVODWatchedListResponseJson.class);
        // A null parse result, as Gson yields for empty input, becomes an IOException, so the
        // setCode call below never dereferences null.
        if (data == null) {
            throw new IOException("Empty SetVODWatchedList response");
        }
        setCode(data.getCode());
        setDescription(data.getDescription());
    }

    public static class SetVODWatchedListResponseJson implements JsonResponse {

        @SerializedName("WatchedListLastUpdated")
        private long watchedListLastUpdated;

        @SerializedName("SCode")
        private int mSCode;

        @SerializedName("SDesc")
        private String mSDesc;

        @SerializedName("VODWatchedShows")
        private ArrayList<GetVodWatchedListItem> getVodWatchedListItems;

        public int getCode()
        {
            return mSCode;
        }

        public String getDescription()
        {
            return mSDesc;
        }

        public long getWatchedListLastUpdated()
        {
            return watchedListLastUpdated;
        }

        public ArrayList<GetVodWatchedListItem> getVODWatchedShows()
        {
            return getVodWatchedListItems;
        }

    }

}
