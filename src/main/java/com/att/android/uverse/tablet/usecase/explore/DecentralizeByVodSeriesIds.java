/*
 * Fetches an enhanced VOD series by VOD network and series id and fans it out to a Decentralizer.
 * If the fetch returns null, all four categories are reported as failed. Otherwise VOD occurrences
 * are requested from the fetched series object itself. The series id it carries then picks between
 * series-based on-TV and recordings requests or EMPTY ones. This path issues no enhanced-show
 * request on success.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriteria;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODSeriesFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeries;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs;

class DecentralizeByVodSeriesIds {
    private final EnhancedVODSeriesFetcher enhancedVODSeriesFetcher;

    public DecentralizeByVodSeriesIds(EnhancedVODSeriesFetcher enhancedVODSeriesFetcher) {
        this.enhancedVODSeriesFetcher = enhancedVODSeriesFetcher;
    }

    public void decentralize(DecentralizeExploreByVODSeriesIdsUseCaseArgs inputArgs, Decentralizer decentralizer) {
        // Every later request depends on this fetch, so nothing is sent before it.
        final EnhancedVODSeries enhancedVODSeries = enhancedVODSeriesFetcher.fetchByVODNetworkAndSeriesId(inputArgs.vodNetworkId, inputArgs.vodSeriesId);

        if (enhancedVODSeries == null) {
            decentralizer.failedToDecentralizeOnTVOccurrences();
            decentralizer.failedToDecentralizeRecordingsOccurrences();
            decentralizer.failedToDecentralizeVODOccurrences();
            decentralizer.failedToDecentralizeEnhancedShow();
            return;
        }

        // The whole fetched series is passed rather than its ids, grouped by episode number.
        decentralizer.getVODOccurrences(new GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs(enhancedVODSeries, GroupingCriteria.OnDemand.Series.SeriesEpisodeNumber.GROUPING_CRITERION));

        final int seriesId = enhancedVODSeries.getSeriesId();

        // A series id of zero or less, e.g. 0, yields EMPTY for on-TV and recordings. A positive
        // one, e.g. 42, yields series requests grouped by date.
        if (seriesId <= 0) {
            decentralizer.getOnTVOccurrences(GetOnTVOccurrencesUseCaseArgs.EMPTY);
            decentralizer.getRecordingsOccurrences(GetRecordingsOccurrencesUseCaseArgs.EMPTY);
        } else {
            decentralizer.getOnTVOccurrences(new GetOnTVSeriesOccurrencesUseCaseArgs(seriesId, GroupingCriteria.OnTV.Series.Date.GROUPING_CRITERION));
            decentralizer.getRecordingsOccurrences(new GetRecordingsSeriesOccurrencesUseCaseArgs(seriesId, GroupingCriteria.Recordings.Series.Date.GROUPING_CRITERION));
        }
    }
}
