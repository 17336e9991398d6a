/*
 * Gson model of one trending channel entry, read only through getters. It is Serializable, and
 * every field is an int or a String, so whole instances can go through Java serialization.
 */
package com.att.android.uverse.mra.json.searchdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrendingChannel implements Serializable {
    /**
     * No field has an initializer: a key missing from the JSON leaves a String null and an int 0.
     */
    @SerializedName("ChannelCallSign")
    private String channelCallSign;
    @SerializedName("ChannelID")
    private int channelId;
    @SerializedName("ChannelImageVersion")
    private int channelImageVersion;
    @SerializedName("ChannelLogoID")
    private int channelLogoId;
    @SerializedName("ChannelName")
    private String channelName;
    @SerializedName("SortOrder")
    private int sortOrder;
    @SerializedName("TunerPosition")
    private int tunerPosition;

    public String getChannelCallSign() {
        return channelCallSign;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelImageVersion() {
        return channelImageVersion;
    }

    public int getChannelLogoId() {
        return channelLogoId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    public int getSortOrder() {
        return sortOrder;
    }

}
