/*
 * Holds the whole parsed body of a GetShowData reply: a status code and description, then show,
 * episode, series, channel and schedule fields, plus lists of images, cast, similar shows and
 * extras. One instance serves as several read-only views at once, because it implements the
 * episode and show base and extended interfaces and the extras interface. Each getter returns a
 * field exactly as Gson filled it. Equality and hashing rest on the network id and the two VOD ids
 * only.
 */
package com.att.android.uverse.mra.json.showdata;

import com.att.android.uverse.model.AbstractShowFlagsMetaData;
import com.att.android.uverse.mra.json.CastCrewJson;
import com.att.android.uverse.mra.json.ImageJson;
import com.att.android.uverse.mra.json.JsonResponse;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedShowVODExtra;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeBaseData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowBaseData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedDataWithExtras;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("serial")
public class GetShowDataJsonResponse extends AbstractShowFlagsMetaData implements JsonResponse,
        EnhancedVODEpisodeExtendedData, EnhancedVODShowExtendedDataWithExtras, EnhancedVODShowBaseData, EnhancedVODEpisodeBaseData {

    /**
     * The status code and description have no defaults, so an absent SDesc stays null and an
     * absent SCode stays 0. The response parser reads these two to set its own code and
     * description.
     */
    @SerializedName(value = "SCode")
    private int sCode;
    @SerializedName(value = "SDesc")
    private String sDesc;

    /**
     * String fields start empty, so keys left out of the reply give an empty string instead of
     * null; only an explicit JSON null overrides that.
     */
    @SerializedName(value = "ShowCardURL")
    private String showCardUrl = "";
    @SerializedName(value = "NetworkID")
    private int networkId;
    @SerializedName(value = "ProviderFlags")
    private int providerFlags;
    @SerializedName(value = "ShowLocator")
    private String showLocator = "";

    @SerializedName(value = "VODShowID")
    private String vodShowId = "";
    @SerializedName(value = "FreewheelID")
    private String freeWheelId = "";
    /**
     * Broadcast flags are held as a long, unlike the two int show flag words further down.
     */
    @SerializedName(value = "BroadcastFlags")
    private long broadcastFlags;
    @SerializedName(value = "ChannelCallSign")
    private String channelCallSign = "";
    @SerializedName(value = "ChannelID")
    private int channelId;
    @SerializedName(value = "EndTime")
    private long endTime;
    @SerializedName(value = "StartTime")
    private long startTime;
    @SerializedName(value = "TunerPosition")
    private int tunerPosition;

    @SerializedName(value = "PhotoSwipeURL")
    private String photoSwipeUrl = "";
    @SerializedName(value = "ShowReleaseYear")
    private int showReleaseYear;
    @SerializedName(value = "ShowThumbURL")
    private String showThumbUrl = "";
    @SerializedName(value = "ShowTitle")
    private String showTitle = "";
    @SerializedName(value = "ShowDescription")
    private String showDescription = "";
    @SerializedName(value = "ShowFlags")
    private int showFlags;
    @SerializedName(value = "ShowFlags2")
    private int showFlags2;
    @SerializedName(value = "PublicationDate")
    private long publicationDate;
    @SerializedName(value = "Popularity")
    private float popularity;
    @SerializedName(value = "ExpiryDate")
    private long expiryDate;
    @SerializedName(value = "OriginalAirDate")
    private long originalAirDate;
    @SerializedName(value = "Duration")
    private long duration;
    /**
     * Read from the VODCatLastUpdated key as a number, while the request class sends that same key
     * as a String value.
     */
    @SerializedName(value = "VODCatLastUpdated")
    private long vodCastLastUpdated;
    /**
     * The list fields default to Collections.emptyList(), which is immutable. A reply without
     * these keys therefore yields empty lists that callers can read but not add to, while a
     * present key gets a list built by Gson.
     */
    @SerializedName(value = "ShowImages")
    private List<ImageJson> showImages = Collections.emptyList();
    @SerializedName(value = "CastCrews")
    private List<CastCrewJson> castCrews = Collections.emptyList();
    @SerializedName(value = "SimilarShows")
    private List<SimilarShowJson> similarShows = Collections.emptyList();

    @SerializedName(value = "Cast")
    private String cast = "";
    @SerializedName(value = "ShowYear")
    private int showYear;
    @SerializedName(value = "ShowID")
    private int showId;

    @SerializedName(value = "VODSeriesID")
    private String vodSeriesId = "";
    @SerializedName(value = "SeriesTitle")
    private String seriesTitle = "";
    @SerializedName(value = "SeriesDescription")
    private String seriesDescription = "";
    @SerializedName(value = "SeasonNumber")
    private int seasonNumber;
    @SerializedName(value = "EpisodeNumber")
    private int episodeNumber;
    @SerializedName(value = "SeriesLocator")
    private String seriesLocator = "";
    @SerializedName(value = "SeriesID")
    private int seriesId;
    @SerializedName(value = "Extras")
    private List<ExtraJson> extras = Collections.emptyList();

    /**
     * Gson uses this no-argument constructor, so the field initializers above run before the JSON
     * values are written in.
     */
    public GetShowDataJsonResponse() {
    }

    public int getsCode() {
        return sCode;
    }

    public String getsDesc() {
        return sDesc;
    }

    @Override
    public int getVODNetworkId() {
        return networkId;
    }

    @Override
    public int getProviderFlags() {
        return providerFlags;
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
    public String getVODShowId() {
        return vodShowId;
    }

    @Override
    public String getFreeWheelId() {
        return freeWheelId;
    }

    /**
     * Returns the full long flag value with no masking.
     */
    @Override
    public long getBoradCastFlags() {
        return broadcastFlags;
    }

    @Override
    public String getChannelCallSign() {
        return channelCallSign;
    }

    @Override
    public int getChannelId() {
        return channelId;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public int getTunerPosition() {
        return tunerPosition;
    }

    @Override
    public String getPhotoSwipeUrl() {
        return photoSwipeUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller holding it sees the same list Gson
     * built. The wildcard type lets a List of ImageJson be returned as a list of show images.
     */
    @Override
    public List<? extends EnhancedVODShowExtendedData.EnhancedVODShowImage> getShowImages() {
        return showImages;
    }

    @Override
    public int getShowReleaseYear() {
        return showReleaseYear;
    }

    @Override
    public String getShowThumbUrl() {
        return showThumbUrl;
    }

    @Override
    public String getShowTitle() {
        return showTitle;
    }

    @Override
    public String getShowDescription() {
        return showDescription;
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
    public long getPublicationDate() {
        return publicationDate;
    }

    @Override
    public float getPopularity() {
        return popularity;
    }

    @Override
    public long getExpiryDate() {
        return expiryDate;
    }

    @Override
    public long getOriginalAirDate() {
        return originalAirDate;
    }

    /**
     * Cast members come from the CastCrews key, and the list of CastCrewJson is returned as the
     * interface's cast member type through the wildcard.
     */
    @Override
    public List<? extends EnhancedVODShowExtendedData.EnhancedVODShowCastMember> getCastMembers() {
        return castCrews;
    }

    @Override
    public List<? extends EnhancedVODShowExtendedData.SimilarShow> getSimilarShows() {
        return similarShows;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getCast() {
        return cast;
    }

    /**
     * The int ShowYear value is widened to long to match the interface's return type, so 2010
     * comes back as 2010L.
     */
    @Override
    public long getShowYear() {
        return showYear;
    }

    @Override
    public int getShowId() {
        return showId;
    }

    @Override
    public String getVodSeriesId() {
        return vodSeriesId;
    }

    @Override
    public String getSeriesTitle() {
        return seriesTitle;
    }

    @Override
    public String getSeriesDescription() {
        return seriesDescription;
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
    public String getSeriesLocator() {
        return seriesLocator;
    }

    @Override
    public int getSeriesId() {
        return seriesId;
    }

    /**
     * Extras come from the Extras key as ExtraJson entries, which implement the extra interface;
     * an absent key gives the empty default list.
     */
    @Override
    public List<? extends EnhancedShowVODExtra> getEnhancedShowVODExtras() {
        return extras;
    }

    /**
     * Two responses are equal when the network id, the VOD show id and the VOD series id all
     * match; titles, times, flags and lists are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetShowDataJsonResponse that = (GetShowDataJsonResponse) o;

        return networkId == that.networkId && vodShowId.equals(that.vodShowId) && vodSeriesId.equals(that.vodSeriesId);

    }

    /**
     * Combines the same three fields with the usual multiply-by-31 scheme. With networkId 2 the
     * result starts at 2, becomes 62 plus the show id hash, then 31 times that plus the series id
     * hash, and int overflow wraps silently.
     */
    @Override
    public int hashCode() {
        int result = networkId;
        result = 31 * result + vodShowId.hashCode();
        result = 31 * result + vodSeriesId.hashCode();
        return result;
    }
}
