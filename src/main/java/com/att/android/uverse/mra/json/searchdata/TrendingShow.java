/*
 * Gson model of one trending show entry, holding show, series and channel identifiers, two flag
 * words, a start time and ordering data. It is Serializable with only primitive and String fields.
 * isSpanish is the only getter that derives a value rather than returning a field.
 */
package com.att.android.uverse.mra.json.searchdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class TrendingShow implements Serializable  {
    @SerializedName("BroadcastFlags")
    private int broadcastFlags;
    @SerializedName("ChannelCallSign")
    private String channelCallSign;
    @SerializedName("ChannelID")
    private int channelId;
    /**
     * Unlike the other keys, this one is matched as lowercase "count", and Gson matches key names
     * exactly.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("SeriesID")
    private int seriesId;
    @SerializedName("ShowCardURL")
    private String showCardUrl;
    @SerializedName("ShowFlags")
    private int showFlags;
    @SerializedName("ShowFlags2")
    private int showFlags2;
    @SerializedName("ShowID")
    private int showId;
    @SerializedName("ShowTitle")
    private String showTitle;
    @SerializedName("SortOrder")
    private int sortOrder;
    /**
     * Held as a long, unlike the int identifiers, so values beyond the int range survive parsing.
     */
    @SerializedName("StartTime")
    private long startTime;
    /**
     * String fields have no defaults, so absent keys leave them null.
     */
    @SerializedName("SubTitle")
    private String subTitle;
    @SerializedName("TunerPosition")
    private int tunerPosition;

    public int getSeriesId() {
        return seriesId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public int getShowId() {
        return showId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getShowFlags() {
        return showFlags;
    }

    public int getShowFlags2() {
        return showFlags2;
    }

    public String getShowCardUrl() {
        return showCardUrl;
    }

    public int getCount() {
        return count;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getBroadcastFlags() {
        return broadcastFlags;
    }

    public String getChannelCallSign() {
        return channelCallSign;
    }

    public int getChannelId() {
        return channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    // Spanish-language shows carry bit 0x80 in the second flags word
    public boolean isSpanish() {
        // For example, showFlags2 0x81 gives 0x81 & 0x80 = 0x80, which is true. 0x7F gives 0,
        // which is false. Other bits are ignored.
        return (showFlags2 & 0x80) == 0x80;
    }
}
