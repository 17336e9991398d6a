/*
 * Holds one entry from the SimilarShows list of a GetShowData reply, parsed by Gson and read
 * through the similar show interface. Its identity is the set of numeric and VOD ids, not its
 * title or flags.
 */
package com.att.android.uverse.mra.json.showdata;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.google.gson.annotations.SerializedName;

public class SimilarShowJson implements EnhancedVODShowExtendedData.SimilarShow {

    @SerializedName(value = "SeriesID")
    private int seriesId;
    @SerializedName(value = "ShowID")
    private int showId;
    @SerializedName(value = "NetworkID")
    private int networkId;
    @SerializedName(value = "VODSeriesID")
    private String vodSeriesId = "";
    @SerializedName(value = "VODShowID")
    private String vodShowId = "";
    /**
     * The flag words are long here, whereas the show and extra classes keep ShowFlags as int; both
     * default to 0 when absent.
     */
    @SerializedName(value = "ShowFlags")
    private long showFlags;
    @SerializedName(value = "ShowFlags2")
    private long showFlags2;
    @SerializedName(value = "ShowThumbURL")
    private String showThumbUrl = "";
    @SerializedName(value = "ShowTitle")
    private String showTitle = "";
    @SerializedName(value = "SubTitle")
    private String subTitle = "";

    @Override
    public int getSeriesId() {
        return seriesId;
    }

    @Override
    public int getShowId() {
        return showId;
    }

    @Override
    public int getNetworkId() {
        return networkId;
    }

    @Override
    public String getVODSeriesId() {
        return vodSeriesId;
    }

    @Override
    public String getVODShowId() {
        return vodShowId;
    }

    @Override
    public long getShowFlags() {
        return showFlags;
    }

    @Override
    public long getShowFlags2() {
        return showFlags2;
    }

    @Override
    public String getShowTitle() {
        return showTitle;
    }

    @Override
    public String getShowSubtitle() {
        return subTitle;
    }

    /**
     * Equality requires all five ids to match: the series, show and network ids plus the VOD
     * series and VOD show strings. Flags, title and subtitle are left out.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SimilarShowJson that = (SimilarShowJson) o;

        return seriesId == that.seriesId && showId == that.showId && networkId == that.networkId && vodSeriesId.equals(that.vodSeriesId) && vodShowId.equals(that.vodShowId);

    }

    /**
     * Folds the five ids in order with a factor of 31. For seriesId 1, showId 2 and networkId 3,
     * the first three steps give 1, 33 and 1026 before the two string hashes are mixed in.
     */
    @Override
    public int hashCode() {
        int result = seriesId;
        result = 31 * result + showId;
        result = 31 * result + networkId;
        result = 31 * result + vodSeriesId.hashCode();
        result = 31 * result + vodShowId.hashCode();
        return result;
    }
}
