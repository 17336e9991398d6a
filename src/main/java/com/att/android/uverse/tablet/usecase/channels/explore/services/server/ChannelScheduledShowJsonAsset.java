/*
 * Gson-mapped form of one scheduled show asset. Each field is filled from the JSON key named in
 * its SerializedName annotation, and the getters expose those values through the
 * ChannelScheduledShowAsset contract, while the flag metadata comes from the inherited base class.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.services.server;

import android.support.annotation.NonNull;

import com.att.android.uverse.model.AbstractShowFlagsMetaData;
import com.google.gson.annotations.SerializedName;

public class ChannelScheduledShowJsonAsset extends AbstractShowFlagsMetaData implements
        ChannelScheduledShowAsset
{
    @SerializedName("AssetType")
    private ChannelScheduledShowJsonAssetType channelScheduledShowJsonAssetType;

    @SerializedName("ShowTitle")
    private String showTitle;

    @SerializedName("SubTitle")
    private String showSubtitle;

    @SerializedName("ShowCardURL")
    private String showCardUrl;

    @SerializedName("StartTime")
    private long startTime;

    @SerializedName("EndTime")
    private long endTime;

    @SerializedName("BroadcastFlags")
    private int broadcastFlags;

    @SerializedName("SeriesId")
    private int seriesId;

    @SerializedName("ShowFlags")
    private int showFlags;

    @SerializedName("ShowFlags2")
    private int showFlags2;

    /**
     * Gson runs this no-argument constructor before it fills fields, so any key missing from the
     * JSON keeps these defaults: empty strings for the texts, the NULL asset type and a series id
     * of 0. Start and end times stay at the Java default of 0.
     */
    public ChannelScheduledShowJsonAsset()
    {
        channelScheduledShowJsonAssetType = ChannelScheduledShowJsonAssetType.NULL;
        showTitle = "";
        showSubtitle = "";
        showCardUrl = "";
        seriesId = 0;
    }

    @NonNull
    public String getShowTitle()
    {
        return showTitle;
    }

    @NonNull
    public String getShowSubtitle()
    {
        return showSubtitle;
    }

    @NonNull
    public String getShowCardUrl()
    {
        return showCardUrl;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public int getBroadcastFlags()
    {
        return broadcastFlags;
    }

    public int getSeriesId()
    {
        return seriesId;
    }

    public int getShowFlags()
    {
        return showFlags;
    }

    public int getShowFlags2()
    {
        return showFlags2;
    }
}
