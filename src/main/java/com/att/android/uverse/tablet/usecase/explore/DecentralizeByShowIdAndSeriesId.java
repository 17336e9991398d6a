/*
 * Turns a show id and a series id into a set of requests on a Decentralizer. The on-TV and
 * recordings requests use the series id straight from the arguments, so they are issued before any
 * lookup and go out whatever that lookup returns. Only then is the enhanced show fetched by show
 * id. Its result decides whether the enhanced show and VOD categories get real requests or failure
 * reports.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriteria;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromMRAShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedMRAShowFetcher;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs;

class DecentralizeByShowIdAndSeriesId {
    /**
     * Used only through fetchEnhancedShow.
     */
    EnhancedMRAShowFetcher enhancedMRAShowFetcher;

    DecentralizeByShowIdAndSeriesId(EnhancedMRAShowFetcher enhancedMRAShowFetcher) {
        this.enhancedMRAShowFetcher = enhancedMRAShowFetcher;
    }

    /**
     * Looks up by showId alone; seriesId plays no part here. A null return is treated by
     * decentralize as a failed lookup.
     */
    MRAShow fetchEnhancedShow(DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs args) {
        return enhancedMRAShowFetcher.fetchByShowId(args.showId);
    }

    /**
     * The two series-based requests come first because they need nothing from the fetch. That is
     * also why the null branch below reports failures for only the enhanced show and VOD
     * categories.
     */
    void decentralize(DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs args, Decentralizer decentralizer) {
        decentralizer.getOnTVOccurrences(new GetOnTVSeriesOccurrencesUseCaseArgs(args.seriesId, GroupingCriteria.OnTV.Series.Date.GROUPING_CRITERION));
        decentralizer.getRecordingsOccurrences(new GetRecordingsSeriesOccurrencesUseCaseArgs(args.seriesId, GroupingCriteria.Recordings.Series.Date.GROUPING_CRITERION));

        MRAShow enhancedShow = fetchEnhancedShow(args);

        // With no enhanced show there is nothing to build the enhanced-show or VOD arguments from,
        // so both are reported as failed and the method stops.
        if (enhancedShow == null) {
            decentralizer.failedToDecentralizeEnhancedShow();
            decentralizer.failedToDecentralizeVODOccurrences();
            return;
        }

        decentralizer.getEnhancedShow(new GetEnhancedShowFromMRAShowUseCaseArgs(enhancedShow));

        // A null here means no VOD series can be queried. EMPTY is sent instead, so on the
        // non-null path the decentralizer always receives exactly one VOD call.
        GetVODOccurrencesUseCaseArgs getVODOccurrencesUseCaseArgs = getGetVODOccurrencesUseCaseArgs(enhancedShow);
        if (getVODOccurrencesUseCaseArgs != null) {
            decentralizer.getVODOccurrences(getVODOccurrencesUseCaseArgs);
        } else {
            decentralizer.getVODOccurrences(GetVODOccurrencesUseCaseArgs.EMPTY);
        }
    }

    /**
     * Returns null unless the VOD network id is positive and the VOD series id is non-null and
     * non-empty. For example, network 0 gives null, and network 12 with series id "" gives null.
     * Network 12 with a non-empty series id gives series arguments grouped by episode number.
     */
    GetVODOccurrencesUseCaseArgs getGetVODOccurrencesUseCaseArgs(MRAShow enhancedShow) {
        int vodNetworkId = enhancedShow.getVODNetworkId();

        if (vodNetworkId <= 0)
            return null;

        if (hasAValidVODSeriesId(enhancedShow)) {
            return new GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs(vodNetworkId, enhancedShow.getVODSeriesId(), GroupingCriteria.OnDemand.Series.SeriesEpisodeNumber.GROUPING_CRITERION);
        }
        return null;
    }

    private boolean hasAValidVODSeriesId(MRAShow enhancedShow) {
        return enhancedShow.getVODSeriesId() != null && !enhancedShow.getVODSeriesId().isEmpty();
    }
}
