/*
 * Builds FavoriteableShow objects around a FavoriteShowId. The input can be an EPG broadcast, an
 * EPG asset, a VOD search summary or raw IDs. Missing or invalid identifiers give one shared NULL
 * show rather than null. A show ID counts only when positive. VOD data can be identified instead
 * by its VOD show ID, with a network ID in the summary case.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.model.favorite.FavoriteShowId;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IEPGAsset;
import com.att.android.uverse.tablet.usecase.search.text_summary.VodSummary;
import com.att.android.uverse.tablet.util.text.TextUtils;

public class FlatModelFavoriteableShowConverter {

    /**
     * Shared sentinel around FavoriteShowId.NULL, always returned as this same instance.
     */
    private static final DummyFavoriteableShow NULL = new DummyFavoriteableShow(FavoriteShowId.NULL);

    public FavoriteableShow convertEPGShowBroadcast(EPGShowBroadcast vodDetails) {
        if (!epgHasShowId(vodDetails)) {
            return NULL;
        }

        return new DummyFavoriteableShow(new FavoriteShowId.FavoriteShowIdBuilder()
                .setShowId(vodDetails.getShowID()).build());

    }

    /**
     * Only an empty VOD show ID is rejected; networkId is passed on unchecked.
     */
    public FavoriteableShow convertVODWithVodShowId(String vodShowId, int networkId) {
        if (TextUtils.isEmpty(vodShowId)) {
            return NULL;
        }

        return new DummyFavoriteableShow(new FavoriteShowId.FavoriteShowIdBuilder()
                .setVodShowId(vodShowId)
                .setNetworkId(networkId)
                .build());
    }

    /**
     * No guard, so a zero or negative showId still yields a non-NULL show, unlike convert(int).
     */
    public FavoriteableShow convertVODWithShowId(int showId) {
        return new DummyFavoriteableShow(new FavoriteShowId.FavoriteShowIdBuilder()
                .setShowId(showId)
                .build());
    }

    private boolean hasShowId(IEPGAsset epgAsset) {
        Integer showIdObject = epgAsset.getShowID();
        return showIdObject != null && showIdObject > 0;
    }

    public FavoriteableShow convertEpgAsset(IEPGAsset epgAsset) {
        if (!hasShowId(epgAsset)) {
            return NULL;
        }

        return new DummyFavoriteableShow(new FavoriteShowId.FavoriteShowIdBuilder()
                .setShowId(epgAsset.getShowID())
                .build());
    }

    public FavoriteableShow convert(int showId) {
        // Zero and negative IDs give NULL; e.g. 0 gives NULL and 42 builds a show with ID 42.
        if (showId <= 0) {
            return NULL;
        }

        return new DummyFavoriteableShow(new FavoriteShowId.FavoriteShowIdBuilder()
                .setShowId(showId)
                .build());
    }

    public FavoriteableShow convertVodSearchSummary(VodSummary vodSummary) {
        int showId = vodSummary.getShowId();
        // Passes with a positive show ID, or with a positive network ID plus a non-empty VOD show
        // ID; all three values are then copied. Example: show 0, network 3 and VOD ID "x" builds a
        // show. Show 0, network 0 and VOD ID "x" gives NULL.
        if (vodSummary.getShowId() <= 0 && (vodSummary.getNetworkId() <= 0 || TextUtils.isEmpty(vodSummary.getVodShowId()))) {
            return NULL;
        }

        return new DummyFavoriteableShow(new FavoriteShowId.FavoriteShowIdBuilder()
                .setShowId(showId)
                .setVodShowId(vodSummary.getVodShowId())
                .setNetworkId(vodSummary.getNetworkId())
                .build());
    }

    /** @return true only if {@link EPGShowBroadcast#getShowID()} exists and is > 0 */
    private boolean epgHasShowId(EPGShowBroadcast epg) {
        Integer showId = epg.getShowID();
        return showId != null && showId > 0;
    }

    static class DummyFavoriteableShow extends FavoriteableShow {

        DummyFavoriteableShow(FavoriteShowId favoriteableShowData) {
            super(favoriteableShowData);
        }
    }

}
