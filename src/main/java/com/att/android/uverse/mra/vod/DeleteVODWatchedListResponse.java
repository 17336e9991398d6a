/*
 * Turns the HTTP reply to a DeleteVODWatchedList call into a result. parseResult reads, prints and
 * logs the body, maps it with Gson onto the nested DeleteVODWatchedListResponseJson and copies its
 * status code and description into the inherited result. The parsed object also carries a
 * watched-list last-updated stamp and a list of watched shows, both read through getData after
 * parseResult has run.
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
public class DeleteVODWatchedListResponse extends JsonMRAResult {

    public static final String TAG = DeleteVODWatchedListResponse.class.getSimpleName();

    private DeleteVODWatchedListResponseJson data;

    @Override
    public DeleteVODWatchedListResponseJson getData() {
        return data;
    }

    @Override
    public void parseResult(UverseHttpResponse resp, UverseHttpResponseBody body, String uri, long retryAfterSeconds) throws XmlPullParserException, IOException, MRAException {
        String json = entityResponseToString(resp);
        printJson(TAG, json);
        ServiceExecutor.logResponse(resp, json, 0L);
        Gson gson = new Gson();
        data = GsonInstrumentation.fromJson(gson, json, DeleteVODWatchedListResponseJson.class);
        if (data == null) {
            // An empty body makes Gson return null, which is reported here as an IOException.
            throw new IOException("Empty DeleteVODWatchedList response");
        }
        setCode(data.getCode());
        setDescription(data.getDescription());
    }

    public static class DeleteVODWatchedListResponseJson implements JsonResponse {

        @SerializedName("SCode")
        private int sCode;

        /**
         * Unlike the AuthorizeWatch and GetVODNetworks reply classes, SDesc has no empty-string
         * default here, so a reply without it passes null to setDescription.
         */
        @SerializedName("SDesc")
        private String sDesc;

        @SerializedName("WatchedListLastUpdated")
        private long watchedListLastUpdated;

        /**
         * The field name differs from its getter, getVODWatchedShows. With no default, a reply
         * without VODWatchedShows leaves the field null, and the getter hands out the stored list
         * itself rather than a copy.
         */
        @SerializedName("VODWatchedShows")
        private ArrayList<GetVodWatchedListItem> getVodWatchedListItems;

        public int getCode() {
            return sCode;
        }

        public String getDescription() {
            return sDesc;
        }

        public long getWatchedListLastUpdated() {
            return watchedListLastUpdated;
        }

        public ArrayList<GetVodWatchedListItem> getVODWatchedShows(){
            return getVodWatchedListItems;
        }
    }
}
