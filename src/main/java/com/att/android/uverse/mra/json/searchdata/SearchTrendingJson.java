/*
 * Gson model of the trending-searches reply: a status code and description, plus separate lists of
 * trending shows and trending channels. The getters return the held lists directly.
 */
package com.att.android.uverse.mra.json.searchdata;

import com.att.android.uverse.mra.json.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class SearchTrendingJson implements JsonResponse {
    public int getCode() {
        return mSCode;
    }

    public String getDesc() {
        return mSDesc;
    }
    public List<TrendingShow> getTrendingShows() {
        return trendingShows;
    }

    public List<TrendingChannel> getTrendingChannels() {
        return trendingChannels;
    }

    @SuppressWarnings("unused")
    @SerializedName("SCode")
    private int mSCode;

    @SerializedName("SDesc")
    private String mSDesc = "";

    /**
     * Both lists start as immutable empty lists, so a reply without the key gives no entries
     * rather than null. An explicit JSON null overwrites the default.
     */
    @SerializedName("TrendingShows")
    private List<TrendingShow> trendingShows = Collections.emptyList();

    @SerializedName("TrendingChannels")
    private List<TrendingChannel> trendingChannels = Collections.emptyList();

}
