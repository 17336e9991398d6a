/*
 * Holds one watched show as Gson reads it from the VODWatchedShows array. Each field is filled by
 * reflection from the JSON key in its @SerializedName, and the getters expose the values through
 * IWatchlistItem. Both GetVODWatchedListResponse and SetVODWatchedListResponse use this class for
 * their show lists.
 */
package com.att.android.uverse.mra.vod;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IWatchlistItem;
import com.google.gson.annotations.SerializedName;

/**
 * There are no setters and no constructor arguments, so in this code the values come from Gson
 * alone. A key missing from the JSON leaves an int field at 0 and a String field at null.
 */
public class GetVodWatchedListItem implements IWatchlistItem {

    /**
     * The keys here use upper-case ID (VODShowID, VODSeriesID, NetworkID), unlike the VodShowId
     * style that SetVODWatchedListReq sends.
     */
    @SerializedName("VODShowID")
    private String vodShowId;

    @SerializedName("VODSeriesID")
    private String vodSeriesId;

    @SerializedName("NetworkID")
    private int networkId;

    @SerializedName("LastWatched")
    private int lastWatched;

    @SerializedName("LastPlayedPosition")
    private int lastPlayedPositionSeconds;

    @SerializedName("Duration")
    private int durationSeconds;

    @SerializedName("ShowTitle")
    private String showTitle;

    @SerializedName("SeriesTitle")
    private String seriesTitle;

    @SerializedName("ShowCardURL")
    private String showCardURL;

    @SerializedName("ShowLocator")
    private String showLocator;

    /**
     * Both flag words are kept as raw ints and are not decoded here.
     */
    @SerializedName("ShowFlags")
    private int showFlags;

    @SerializedName("ShowFlags2")
    private int showFlags2;

    @SerializedName("SeasonNumber")
    private int seasonNumber;

    @SerializedName("EpisodeNumber")
    private int episodeNumber;

    /**
     * AvailableFlag is held as a String, unlike the int flag fields, and getAvailableFlag returns
     * it unchanged.
     */
    @SerializedName("AvailableFlag")
    private String availableFlag;


    @Override
    public String getVodShowId()
    {
        return vodShowId;
    }

    @Override
    public String getVodSeriesId()
    {
        return vodSeriesId;
    }

    @Override
    public int getNetworkId()
    {
        return networkId;
    }

    @Override
    public int getLastWatched()
    {
        return lastWatched;
    }

    @Override
    public int getLastPlayedPositionSeconds()
    {
        return lastPlayedPositionSeconds;
    }

    @Override
    public int getDurationSeconds()
    {
        return durationSeconds;
    }

    @Override
    public String getShowTitle()
    {
        return showTitle;
    }

    @Override
    public String getSeriesTitle()
    {
        return seriesTitle;
    }

    @Override
    public String getShowCardURL()
    {
        return showCardURL;
    }

    @Override
    public String getShowLocator()
    {
        return showLocator;
    }

    @Override
    public int getShowFlags()
    {
        return showFlags;
    }

    @Override
    public int getShowFlags2()
    {
        return showFlags2;
    }

    @Override
    public int getSeasonNumber()
    {
        return seasonNumber;
    }

    @Override
    public int getEpisodeNumber()
    {
        return episodeNumber;
    }

    @Override
    public String getAvailableFlag()
    {
        return availableFlag;
    }

}
