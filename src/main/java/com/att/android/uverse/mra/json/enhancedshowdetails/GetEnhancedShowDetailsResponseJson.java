/*
 * Gson target for the whole GetEnhancedShowDetails reply. Gson fills the fields by their JSON key
 * names. GetEnhancedShowDetailsResult reads the status fields to set its code and description, and
 * generateMraShow copies the rest into an MRAShow. Any key missing from the reply leaves its field
 * at the Java default: 0 for numbers and null for strings and lists.
 */
package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.att.android.uverse.mra.json.ImageJson;
import com.att.android.uverse.mra.json.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEnhancedShowDetailsResponseJson implements JsonResponse{
    /**
     * Status code; parseResult copies it into the result's code.
     */
    @SerializedName(value = "SCode")
    private int sCode;
    /**
     * Status text; parseResult copies it into the result's description.
     */
    @SerializedName(value = "SDesc")
    private String sDesc;
    @SerializedName(value = "BroadcastFlags")
    private int broadcastFlags;
    @SerializedName(value = "ChannelCallSign")
    private String channelCallSign;
    @SerializedName(value = "ChannelID")
    private int channelId;
    /**
     * Kept as a long, like EndTime, so large time values are not cut down to int range.
     */
    @SerializedName(value = "StartTime")
    private long startTime;
    @SerializedName(value = "EndTime")
    private long endTime;
    /**
     * generateMraShow reads only the first entry, and only when the list is non-null and not
     * empty.
     */
    @SerializedName(value = "VODShows")
    private List<WatchableVodShowJson> vodShows;
    @SerializedName(value = "SeriesID")
    private int seriesId;
    @SerializedName(value = "ShowID")
    private int showId;
    @SerializedName(value = "TunerPosition")
    private int tunerPosition;
    @SerializedName(value = "Description")
    private String description;
    @SerializedName(value = "SeasonNumber")
    private int seasonNumber;
    @SerializedName(value = "EpisodeNumber")
    private int episodeNumber;
    /**
     * External IDs are kept apart from SeriesID and ShowID and copied into their own MRAShow
     * setters.
     */
    @SerializedName(value = "ExtSeriesID")
    private int extSeriesId;
    @SerializedName(value = "ExtShowID")
    private int extShowId;
    /**
     * Copied into the show by generateMraShow, as is ShowCardURL below; ShowThumbURL is not.
     */
    @SerializedName(value = "PhotoSwipeURL")
    private String photoSwipeUrl;
    /**
     * RunTime is mapped here but generateMraShow does not copy it.
     */
    @SerializedName(value = "RunTime")
    private int runTime;
    /**
     * The series start and end dates stay as raw strings and are passed on unparsed.
     */
    @SerializedName(value = "SeriesEndDate")
    private String seriesEndDate;
    @SerializedName(value = "SeriesStartDate")
    private String seriesStartDate;
    @SerializedName(value = "ShowCardURL")
    private String showCardUrl;
    /**
     * Typed int here, while SimilarShowJson maps the same key as a long.
     */
    @SerializedName(value = "ShowFlags")
    private int showFlags;
    @SerializedName(value = "ShowFlags2")
    private int showFlags2;
    /**
     * Each image is turned into an MRAImage keeping only its ID and URL.
     */
    @SerializedName(value = "ShowImages")
    private List<ImageJson> showImages;
    @SerializedName(value = "ShowReleaseYear")
    private String showReleaseYear;
    @SerializedName(value = "ShowThumbURL")
    private String showThumbUrl;
    @SerializedName(value = "ShowTitle")
    private String showTitle;
    @SerializedName(value = "SubTitle")
    private String subTitle;
    /**
     * Held as a long, unlike the string series dates.
     */
    @SerializedName(value = "USOriginalAirDate")
    private long usOriginalAirDate;
    /**
     * Null when the key is absent; the mapping in GetEnhancedShowDetailsResult turns null or empty
     * into an empty cast list.
     */
    @SerializedName(value = "CastCrewList")
    private List<CastCrewEnhancedShowJson> castCrewList;
    /**
     * Null when the key is absent; the mapping turns null or empty into an empty list of similar
     * shows.
     */
    @SerializedName(value = "SimilarShows")
    private List<SimilarShowJson> similarShows;



    public int getsCode() {
        return sCode;
    }

    public String getsDesc() {
        return sDesc;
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

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it alter this response; the
     * same holds for the other list getters.
     */
    public List<WatchableVodShowJson> getVodShows() {
        return vodShows;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getShowId() {
        return showId;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    public String getDescription() {
        return description;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public int getExtSeriesId() {
        return extSeriesId;
    }

    public int getExtShowId() {
        return extShowId;
    }

    public String getPhotoSwipeUrl() {
        return photoSwipeUrl;
    }

    public int getRunTime() {
        return runTime;
    }

    public String getSeriesEndDate() {
        return seriesEndDate;
    }

    public String getSeriesStartDate() {
        return seriesStartDate;
    }

    public String getShowCardUrl() {
        return showCardUrl;
    }

    public int getShowFlags() {
        return showFlags;
    }

    public int getShowFlags2() {
        return showFlags2;
    }

    public List<ImageJson> getShowImages() {
        return showImages;
    }

    public String getShowReleaseYear() {
        return showReleaseYear;
    }

    public String getShowThumbUrl() {
        return showThumbUrl;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getUsOriginalAirDate() {
        return usOriginalAirDate;
    }

    public List<CastCrewEnhancedShowJson> getCastCrewList() {
        return castCrewList;
    }

    public List<SimilarShowJson> getSimilarShows() {
        return similarShows;
    }
}
