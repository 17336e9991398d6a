/*
 * Turns the GetFavorites HTTP reply into a result. parseResult reads the body as a string,
 * pretty-prints it to the debug log, logs the response, and deserializes it into a
 * GetFavoritesResponseJson. It then copies SCode and SDesc into the inherited code and
 * description. Every accessor reads from data, so parseResult must succeed before any of them is
 * called.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.ServiceExecutor;
import com.att.android.uverse.mra.json.JsonMRAResult;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.network.http.UverseHttpResponseBody;
import com.att.android.uverse.util.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

@Instrumented
public class GetFavoritesJsonMRAResult extends JsonMRAResult implements GetFavoritesResult {

    private static final String TAG = GetFavoritesJsonMRAResult.class.getSimpleName();
    private GetFavoritesResponseJson data;

    @Override
    public void parseResult(UverseHttpResponse httpResponse, UverseHttpResponseBody body, String postBody, long beginTime) throws XmlPullParserException, IOException, MRAException {
        String result = entityResponseToString(httpResponse);
        printJson(result);
        ServiceExecutor.logResponse(httpResponse, result, 0);

        // Uses a fresh default Gson, so only the @SerializedName keys and field types of
        // GetFavoritesResponseJson drive the mapping.
        Gson gson = new Gson();
        if (!(gson instanceof Gson)) {
            data = gson.fromJson(result, GetFavoritesResponseJson.class);
        } else {
            data = (GetFavoritesResponseJson) GsonInstrumentation.fromJson((Gson) gson, result, GetFavoritesResponseJson.class);
        }

        // Gson returns null for an empty body. That case becomes an IOException instead of a
        // result with no data.
        if (data == null) {
            throw new IOException("Empty GetFavorites response");
        }
        setCode(data.getCode());
        setDescription(data.getDesc());
    }

    @Override
    public GetFavoritesResponseJson getData() {
        return data;
    }

    /**
     * Runs before deserialization, so a body JsonParser cannot parse throws here and stops
     * parseResult.
     */
    private void printJson(String result) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(result);

        String prettyJsonString;
        if (!(gson instanceof Gson)) {
            prettyJsonString = gson.toJson(je);
        } else {
            prettyJsonString = GsonInstrumentation.toJson((Gson) gson, je);
        }

        printLongString(prettyJsonString);
    }

    /**
     * Logs in 4000-character pieces through recursion. For example, 9000 characters give pieces of
     * 4000, 4000 and 1000.
     */
    private void printLongString(String prettyJsonString) {
        if (prettyJsonString.length() > 4000) {
            Log.d(TAG, prettyJsonString.substring(0, 4000));
            printLongString(prettyJsonString.substring(4000));
        } else {
            Log.d(TAG, prettyJsonString);
        }
    }

    /**
     * Needs data from a successful parseResult; before that, data is null.
     */
    @Override
    public long getsFavLastUpdated() {
        return data.getsFavLastUpdated();
    }

    /**
     * The list accessors pass on the copies or empty lists from GetFavoritesResponseJson, never
     * null.
     */
    @Override
    public List<FavoriteSeriesDTO> getFavoriteSeriesDTOs() {
        return data.getFavoriteSeries();
    }

    @Override
    public List<FavoriteShowDTO> getFavoriteShowDTOs() {
        return data.getFavoriteShows();
    }

    @Override
    public List<FavoriteChannelDTO> getFavoriteChannels() {
        return data.getFavoriteChannels();
    }

    @Override
    public List<FavoriteCastMemberDTO> getFavoriteCastMembers() {
        return data.getFavoriteCastMembers();
    }

    @Override
    public List<FavoriteTeamDTO> getFavoriteTeamsDTOs() {
        return data.getFavoriteTeams();
    }
}
