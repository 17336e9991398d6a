/*
 * Holds one scheduled airing as Gson maps it from the Shows array: ids for show, episode and
 * series, the season number, titles, flag words, channel data and start and end times. There is no
 * constructor or setter, so Gson fills the fields by reflection and the getters only read them
 * back. A key missing from the reply leaves 0 in numeric fields and null in text fields.
 */
package com.att.android.uverse.mra.show_schedule;

import com.google.gson.annotations.SerializedName;

public class ShowJson {

    @SerializedName("ShowID")
    private int showId;

    @SerializedName("QPEpisodeID")
    private int qpEpisodeId;

    @SerializedName("SeriesID")
    private int seriesId;

    @SerializedName("QPSeriesID")
    private int qpSeriesId;

    @SerializedName("SeasonNumber")
    private int seasonNumber;

    @SerializedName("ShowTitle")
    private String showTitle;

    @SerializedName("SubTitle")
    private String subTitle;

    /**
     * ShowFlags, ShowFlags2 and BroadcastFlags are passed through as raw ints; this class does not
     * read their bits.
     */
    @SerializedName("ShowFlags")
    private int showFlags;

    @SerializedName("ShowFlags2")
    private int showFlags2;

    @SerializedName("BroadcastFlags")
    private int broadcastFlags;

    @SerializedName("ChannelID")
    private int channelId;

    @SerializedName("TunerPosition")
    private int tunerPosition;

    @SerializedName("ChannelCallSign")
    private String channelCallSign;

    /**
     * StartTime and EndTime are read as long, so values beyond the int range fit. This class
     * applies no unit or time zone to them.
     */
    @SerializedName("StartTime")
    private long startTime;

    @SerializedName("EndTime")
    private long endTime;

    public int getShowId() {
        return showId;
    }

    public int getQpEpisodeId() {
        return qpEpisodeId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getQpSeriesId() {
        return qpSeriesId;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getShowTitle() {
        return showTitle;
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

    public int getBroadcastFlags() {
        return broadcastFlags;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    public String getChannelCallSign() {
        return channelCallSign;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
