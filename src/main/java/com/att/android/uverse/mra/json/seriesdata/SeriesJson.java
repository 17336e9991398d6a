/*
 * Gson model of the nested Series object in a series-data reply. It holds identifiers, titles, a
 * locator, a card URL, popularity, flags and a publication date. GetSeriesDataJsonResponse
 * forwards its EnhancedVODSeries getters to these accessors, so any change to a field here shows
 * up through that interface.
 */
package com.att.android.uverse.mra.json.seriesdata;

import com.google.gson.annotations.SerializedName;

public class SeriesJson {

    /**
     * String fields start as "" and numbers as 0. A key missing from the Series object therefore
     * yields an empty or zero value rather than null, because Gson runs the no-argument
     * constructor. An explicit JSON null still sets null.
     */
    @SuppressWarnings("unused")
    @SerializedName("VODSeriesID")
    private String vodSeriesId = "";

    /**
     * NetworkID is an int here and matches the networkId sent in the GetSeriesData request body.
     */
    @SuppressWarnings("unused")
    @SerializedName("NetworkID")
    private int networkId;

    @SuppressWarnings("unused")
    @SerializedName("ProviderFlags")
    private int providerFlags;

    @SuppressWarnings("unused")
    @SerializedName("SeriesTitle")
    private String seriesTitle = "";

    @SuppressWarnings("unused")
    @SerializedName("SeriesDescription")
    private String seriesDescription = "";

    @SuppressWarnings("unused")
    @SerializedName("SeriesLocator")
    private String seriesLocator = "";

    @SuppressWarnings("unused")
    @SerializedName("ShowCardURL")
    private String showCardUrl = "";

    /**
     * Popularity is the only fractional value in the reply, held as a float.
     */
    @SuppressWarnings("unused")
    @SerializedName("Popularity")
    private float popularity;

    @SuppressWarnings("unused")
    @SerializedName("SeriesID")
    private int seriesId;

    @SuppressWarnings("unused")
    @SerializedName("ShowFlags")
    private int showFlags;

    @SuppressWarnings("unused")
    @SerializedName("ShowFlags2")
    private int showFlags2;

    /**
     * The publication date is kept as a raw long with no conversion, the same as the episode and
     * extra dates.
     */
    @SuppressWarnings("unused")
    @SerializedName("PublicationDate")
    private long publicationDate;

    public String getVodSeriesId() {
        return vodSeriesId;
    }

    public int getNetworkId() {
        return networkId;
    }

    public int getProviderFlags() {
        return providerFlags;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public String getSeriesDescription() {
        return seriesDescription;
    }

    public String getSeriesLocator() {
        return seriesLocator;
    }

    public String getShowCardUrl() {
        return showCardUrl;
    }

    public float getPopularity() {
        return popularity;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getShowFlags() {
        return showFlags;
    }

    public int getShowFlags2() {
        return showFlags2;
    }

    public long getPublicationDate() {
        return publicationDate;
    }



}
