/*
 * Builds FavoriteableSeries objects around a FavoriteSeriesId. The input can be a search summary,
 * an EPG broadcast, an EPG asset or raw VOD values. When no usable identifier is found, each
 * method returns one shared NULL series instead of null. A series ID counts only when positive.
 * VOD summaries can be identified instead by a positive network ID with a non-empty VOD series ID.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.model.favorite.FavoriteSeriesId;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IEPGAsset;
import com.att.android.uverse.tablet.usecase.search.text_summary.ShowSummary;
import com.att.android.uverse.tablet.usecase.search.text_summary.VodSummary;
import com.att.android.uverse.tablet.util.text.TextUtils;

public class FlatModelFavoriteableSeriesConverter {

    /**
     * Wraps FavoriteSeriesId.NULL and is always returned as this same instance, so callers can
     * compare by identity.
     */
    private static final DummyFavoriteableSeries NULL =
            new DummyFavoriteableSeries(FavoriteSeriesId.NULL);

    public FavoriteableSeries convert(VodSummary vodSummary) {
        // Needs a positive series ID, or else both a positive network ID and a non-empty VOD
        // series ID. Example: series 0, network 7 and VOD ID "abc" builds a series with all three
        // values. Series 0, network 7 and an empty VOD ID returns NULL.
        if (vodSummary.getSeriesId() <= 0 && (vodSummary.getNetworkId() <= 0 || TextUtils.isEmpty(vodSummary.getVodSeriesId()))) {
            return NULL;
        }

        return new DummyFavoriteableSeries(new FavoriteSeriesId.FavoriteSeriesIdBuilder()
                .setSeriesId(vodSummary.getSeriesId())
                .setVodSeriesId(vodSummary.getVodSeriesId())
                .setNetworkId(vodSummary.getNetworkId())
                .build());
    }

    /**
     * Only a positive series ID counts here.
     */
    public FavoriteableSeries convert(ShowSummary showSummary) {
        if (showSummary.getSeriesId() <= 0) {
            return NULL;
        }

        return new DummyFavoriteableSeries(new FavoriteSeriesId.FavoriteSeriesIdBuilder()
                .setSeriesId(showSummary.getSeriesId())
                .build());
    }

    public FavoriteableSeries convertEPGShowBroadcast(EPGShowBroadcast show) {
        if (!epgHasSeriesId(show)) {
            return NULL;
        }

        return new DummyFavoriteableSeries(new FavoriteSeriesId.FavoriteSeriesIdBuilder()
                .setSeriesId(show.getSeriesID()).build());
    }

    /**
     * Only the VOD show ID is checked; seriesId and networkId are copied even when zero or
     * negative.
     */
    public FavoriteableSeries convertVODWithVodSeriesID(int seriesId, String vodShowId, int networkId) {
        if (TextUtils.isEmpty(vodShowId)) {
            return NULL;
        }

        return new DummyFavoriteableSeries(new FavoriteSeriesId.FavoriteSeriesIdBuilder()
                .setSeriesId(seriesId)
                .setVodSeriesId(vodShowId)
                .setNetworkId(networkId)
                .build());
    }

    /**
     * Null and non-positive IDs both count as missing.
     */
    private boolean hasSeriesId(IEPGAsset iepgAsset) {
        Integer seriesId = iepgAsset.getSeriesID();
        return seriesId != null && seriesId > 0;
    }

    public FavoriteableSeries convertEpgAsset(IEPGAsset epgAsset) {
        if (!hasSeriesId(epgAsset)) {
            return NULL;
        }

        return new DummyFavoriteableSeries(new FavoriteSeriesId.FavoriteSeriesIdBuilder()
                .setSeriesId(epgAsset.getSeriesID()).build());
    }

    /**
     * Same rule as hasSeriesId, applied to an EPGShowBroadcast.
     */
    private boolean epgHasSeriesId(EPGShowBroadcast show) {
        Integer seriesId = show.getSeriesID();
        return seriesId != null && seriesId > 0;
    }

    static class DummyFavoriteableSeries extends FavoriteableSeries {

        DummyFavoriteableSeries(FavoriteSeriesId seriesId) {
            super(seriesId);
        }
    }

}
