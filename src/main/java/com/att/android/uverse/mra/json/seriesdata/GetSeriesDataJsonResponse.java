/*
 * Gson model of the whole series-data reply. It holds top-level status fields, a nested Series
 * object, and lists of episodes and extras. Through EnhancedVODSeries it shows the nested series
 * fields as if they were its own, forwarding each getter to SeriesJson. GetSeriesDataResponse
 * parses it and reads getsCode and getsDesc for the result status.
 */
package com.att.android.uverse.mra.json.seriesdata;

import com.att.android.uverse.model.AbstractShowFlagsMetaData;
import com.att.android.uverse.mra.json.JsonResponse;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeries;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeriesEpisode;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeriesExtra;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unused")
public class GetSeriesDataJsonResponse extends AbstractShowFlagsMetaData implements JsonResponse, EnhancedVODSeries {

    /**
     * getsCode and getsDesc supply the code and description that GetSeriesDataResponse copies into
     * its result.
     */
    @SuppressWarnings("unused")
    @SerializedName("SCode")
    private int sCode;

    @SerializedName("SDesc")
    private String sDesc = "";

    @SerializedName("VODCatLastUpdated")
    private String vodCatLastUpdated = "";

    /**
     * Set only when the reply contains a Series object. Every series getter below dereferences it,
     * so those getters need a reply that carried that key.
     */
    @SerializedName("Series")
    private SeriesJson series;

    /**
     * Both lists default to immutable empty lists, so a reply without Episodes or Extras yields no
     * entries. An explicit JSON null replaces the default.
     */
    @SerializedName("Episodes")
    private List<EpisodeJson> episodes = Collections.emptyList();

    @SerializedName("Extras")
    private List<ExtraJson> extras = Collections.emptyList();


    public int getsCode() {
        return sCode;
    }

    public String getsDesc() {
        return sDesc;
    }

    @Override
    public String getVodSeriesId() {
        return series.getVodSeriesId();
    }

    @Override
    public int getNetworkId() {
        return series.getNetworkId();
    }

    @Override
    public int getProviderFlags() {
        return series.getProviderFlags();
    }

    @Override
    public String getSeriesTitle() {
        return series.getSeriesTitle();
    }

    @Override
    public String getSeriesDescription() {
        return series.getSeriesDescription();
    }

    @Override
    public String getSeriesLocator() {
        return series.getSeriesLocator();
    }

    @Override
    public String getShowCardUrl() {
        return series.getShowCardUrl();
    }

    @Override
    public float getPopularity() {
        return series.getPopularity();
    }

    @Override
    public int getSeriesId() {
        return series.getSeriesId();
    }

    /**
     * The flags are taken from the nested Series object, not from any value held by the
     * superclass.
     */
    @Override
    public int getShowFlags() {
        return series.getShowFlags();
    }

    @Override
    public int getShowFlags2() {
        return series.getShowFlags2();
    }

    @Override
    public long getPublicationDate() {
        return series.getPublicationDate();
    }

    /**
     * Returns the held list itself, typed with a wildcard so that the EpisodeJson list can be
     * returned as the interface type without copying.
     */
    @Override
    public List<? extends EnhancedVODSeriesEpisode> getEpisodes() {
        return episodes;
    }

    @Override
    public List<? extends EnhancedVODSeriesExtra> getExtras() {
        return extras;
    }
}
