/*
 * Gson model of one episode in a series-data reply, exposed through the EnhancedVODSeriesEpisode
 * interface. Each getter returns the parsed field unchanged. Instances come from the Episodes
 * array of GetSeriesDataJsonResponse. The class extends AbstractShowFlagsMetaData and also
 * supplies its own ShowFlags and ShowFlags2 values from the JSON.
 */
package com.att.android.uverse.mra.json.seriesdata;

import com.att.android.uverse.model.AbstractShowFlagsMetaData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeriesEpisode;
import com.google.gson.annotations.SerializedName;

public class EpisodeJson extends AbstractShowFlagsMetaData implements EnhancedVODSeriesEpisode {
    /**
     * String fields start as "", so a key missing from the reply yields an empty string rather
     * than null, because Gson builds the object through its no-argument constructor. An explicit
     * JSON null still sets null. Numeric fields default to 0.
     */
    @SuppressWarnings("unused")
    @SerializedName("VODShowID")
    private String vodShowId = "";

    @SuppressWarnings("unused")
    @SerializedName("FreewheelID")
    private String freewheelId = "";

    @SuppressWarnings("unused")
    @SerializedName("ShowTitle")
    private String showTitle = "";

    @SuppressWarnings("unused")
    @SerializedName("ShowFlags")
    private int showFlags;

    @SuppressWarnings("unused")
    @SerializedName("ShowFlags2")
    private int showFlags2;

    @SuppressWarnings("unused")
    @SerializedName("ShowDescription")
    private String showDescription = "";

    /**
     * The show and numbering identifiers are ints, while VODShowID and FreewheelID stay Strings
     * exactly as sent.
     */
    @SuppressWarnings("unused")
    @SerializedName("ShowID")
    private int showId;

    @SuppressWarnings("unused")
    @SerializedName("SeasonNumber")
    private int seasonNumber;

    @SuppressWarnings("unused")
    @SerializedName("EpisodeNumber")
    private int episodeNumber;

    @SuppressWarnings("unused")
    @SerializedName("ShowCardURL")
    private String showCardUrl = "";

    @SuppressWarnings("unused")
    @SerializedName("ShowLocator")
    private String showLocator = "";

    /**
     * PublicationDate, ExpiryDate and OriginalAirDate are kept as raw longs. No conversion happens
     * here, so callers must interpret the values.
     */
    @SuppressWarnings("unused")
    @SerializedName("PublicationDate")
    private long publicationDate;

    @SuppressWarnings("unused")
    @SerializedName("ExpiryDate")
    private long expiryDate;

    @SuppressWarnings("unused")
    @SerializedName("OriginalAirDate")
    private long originalAiredDate;

    /**
     * Duration is a long here, while ExtraJson holds its duration as an int.
     */
    @SuppressWarnings("unused")
    @SerializedName("Duration")
    private long duration;

    @SuppressWarnings("unused")
    @SerializedName("Cast")
    private String cast = "";

    /**
     * ShowYear stays 0 when the reply omits it.
     */
    @SerializedName("ShowYear")
    private int showYear;


    @Override
    public String getVodShowId() {
        return vodShowId;
    }

    @Override
    public String getFreewheelId() {
        return freewheelId;
    }

    @Override
    public String getShowTitle() {
        return showTitle;
    }

    @Override
    public int getShowFlags() {
        return showFlags;
    }

    @Override
    public int getShowFlags2() {
        return showFlags2;
    }

    @Override
    public String getShowDescription() {
        return showDescription;
    }

    @Override
    public int getShowId() {
        return showId;
    }

    @Override
    public int getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public int getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public String getShowCardUrl() {
        return showCardUrl;
    }

    @Override
    public String getShowLocator() {
        return showLocator;
    }

    @Override
    public long getPublicationDate() {
        return publicationDate;
    }

    @Override
    public long getExpiryDate() {
        return expiryDate;
    }

    @Override
    public long getOriginalAiredDate() {
        return originalAiredDate;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getCast() {
        return cast;
    }

    @Override
    public int getShowYear() {
        return showYear;
    }
}
