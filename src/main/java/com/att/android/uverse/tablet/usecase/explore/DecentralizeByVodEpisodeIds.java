/*
 * Starts from VOD episode ids. The VOD series request is issued at once from the network, series
 * and show ids in the arguments, before any fetch. Extended episode data is then fetched by VOD
 * network and show id. A null result reports failures for the other three categories only, since
 * VOD was already requested. Otherwise the data supplies the enhanced show, and its series id
 * drives the on-TV and recordings requests.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriteria;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromEnhancedVODEpisodeExtendedDataArgs;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs;

class DecentralizeByVodEpisodeIds {
    private EnhancedVODShowFetcher enhancedVODShowFetcher;

    DecentralizeByVodEpisodeIds(EnhancedVODShowFetcher enhancedVODShowFetcher) {
        this.enhancedVODShowFetcher = enhancedVODShowFetcher;
    }

    public void decentralize(DecentralizeExploreByVODEpisodeIdsUseCaseArgs args, Decentralizer decentralizer) {
        // Sent first because it needs only the input ids. This keeps VOD out of the failure list
        // below; the VOD show id is passed so the series query can refer to that episode.
        decentralizer.getVODOccurrences(new GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs(args.vodNetworkId, args.vodSeriesId, GroupingCriteria.OnDemand.Series.SeriesEpisodeNumber.GROUPING_CRITERION, args.vodShowId));

        final EnhancedVODEpisodeExtendedData vodExtendedShowData = enhancedVODShowFetcher.fetchExtendedEpisodeDataByVODNetworkAndShowId(args.vodNetworkId, args.vodShowId);

        // Three failures, not four: the VOD category was already served above.
        if (vodExtendedShowData == null) {
            decentralizer.failedToDecentralizeEnhancedShow();
            decentralizer.failedToDecentralizeOnTVOccurrences();
            decentralizer.failedToDecentralizeRecordingsOccurrences();
            return;
        }

        decentralizer.getEnhancedShow(new GetEnhancedShowFromEnhancedVODEpisodeExtendedDataArgs(vodExtendedShowData));

        // A series id of zero or less means no series to look up. EMPTY is sent for both remaining
        // categories so each still gets exactly one call, and the method returns before the series
        // requests. For example, series id 0 gives two EMPTY calls.
        if (vodExtendedShowData.getSeriesId() <= 0) {
            decentralizer.getOnTVOccurrences(GetOnTVOccurrencesUseCaseArgs.EMPTY);
            decentralizer.getRecordingsOccurrences(GetRecordingsOccurrencesUseCaseArgs.EMPTY);
            return;
        }

        decentralizer.getOnTVOccurrences(new GetOnTVSeriesOccurrencesUseCaseArgs(vodExtendedShowData.getSeriesId(), GroupingCriteria.OnTV.Series.Date.GROUPING_CRITERION));
        decentralizer.getRecordingsOccurrences(new GetRecordingsSeriesOccurrencesUseCaseArgs(vodExtendedShowData.getSeriesId(), GroupingCriteria.Recordings.Series.Date.GROUPING_CRITERION));
    }
}
