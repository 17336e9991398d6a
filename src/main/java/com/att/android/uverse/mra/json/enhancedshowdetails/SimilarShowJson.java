/*
 * Gson model for one entry in the SimilarShows list of the enhanced show details response.
 * GetEnhancedShowDetailsResult turns each entry into a bare MRAShow using the IDs, titles, flags
 * and the first VOD entry. Missing keys leave 0 or null.
 */
package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimilarShowJson {
    @SerializedName(value = "ShowID")
    private int showId;
    @SerializedName(value = "ShowTitle")
    private String showTitle;
    @SerializedName(value = "SubTitle")
    private String subTitle;
    @SerializedName(value = "ExtSeriesID")
    private int extSeriesId;
    @SerializedName(value = "ExtShowID")
    private int extShowId;
    /**
     * Plain VOD entries without locators; when present and not empty, only the first one is
     * copied.
     */
    @SerializedName(value = "VODShows")
    private List<VodShowJson> vodShows;
    /**
     * The thumbnail URL is mapped here but is not copied into the similar MRAShow.
     */
    @SerializedName(value = "ShowThumbURL")
    private String showThumbUrl;
    /**
     * Typed long here, while the main response maps the same key as an int.
     */
    @SerializedName(value = "ShowFlags")
    private long showFlags;

    public int getShowId() {
        return showId;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getExtSeriesId() {
        return extSeriesId;
    }

    public int getExtShowId() {
        return extShowId;
    }

    public List<VodShowJson> getVodShows() {
        return vodShows;
    }

    public String getShowThumbUrl() {
        return showThumbUrl;
    }

    public long getShowFlags() {
        return showFlags;
    }
}
