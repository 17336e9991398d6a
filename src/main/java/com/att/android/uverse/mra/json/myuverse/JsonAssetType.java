/*
 * Asset kinds in the home-page JSON; Gson matches the SerializedName strings, and
 * JsonAsset.toVisitableAsset chooses a wrapper class from the constant.
 */
package com.att.android.uverse.mra.json.myuverse;

import com.google.gson.annotations.SerializedName;

public enum JsonAssetType {
    @SerializedName("EPGShow")
    EPGShow(0),
    @SerializedName("EPGSeries")
    EPGSeries(1),
    @SerializedName("tvShowsStandalone")
    tvShowsStandalone(2),
    @SerializedName("tvShowsInSeries")
    tvShowsInSeries(3),
    @SerializedName("CustomTout")
    CustomTout(4),
    @SerializedName("MobileApp")
    MobileApp(5),
    @SerializedName("TVApp")
    TVApp(6);

    /**
     * Numeric code read by getValue; Gson does not use it, so parsing depends only on the strings.
     */
    private final int value;

    JsonAssetType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
