/*
 * Gson model for a VOD entry giving its network, series and show identifiers. It is the base that
 * WatchableVodShowJson extends.
 */
package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.google.gson.annotations.SerializedName;

public class VodShowJson {
    /**
     * The VOD series and show IDs are strings, while the network ID is numeric.
     */
    @SerializedName(value = "VODSeriesID")
    private String vodSeriesId;
    @SerializedName(value = "NetworkID")
    private int networkId;
    @SerializedName(value = "VODShowID")
    private String vodShowId;

    public int getNetworkId() {
        return networkId;
    }

    public String getVodSeriesId() {
        return vodSeriesId;
    }

    public String getVodShowId() {
        return vodShowId;
    }
}
