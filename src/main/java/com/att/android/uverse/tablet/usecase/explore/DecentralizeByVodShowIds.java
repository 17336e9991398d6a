/*
 * Fetches extended VOD show data with extras by VOD network and show id and fans it out to a
 * Decentralizer. A null result reports all four categories as failed. Otherwise the same data
 * object feeds both the enhanced-show and VOD requests. Its show id then decides whether on-TV and
 * recordings get show-based requests or EMPTY ones.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriteria;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromEnhancedVODShowExtendedDataArgs;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedDataWithExtras;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVShowOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsShowOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs;

class DecentralizeByVodShowIds {
    private final EnhancedVODShowFetcher enhancedVODShowFetcher;

    public DecentralizeByVodShowIds(EnhancedVODShowFetcher enhancedVODShowFetcher) {
        this.enhancedVODShowFetcher = enhancedVODShowFetcher;
    }

    public void decentralize(DecentralizeExploreByVODShowIdsUseCaseArgs inputArgs, Decentralizer decentralizer) {
        // All requests depend on this fetch, so it runs before any decentralizer call.
        final EnhancedVODShowExtendedDataWithExtras enhancedVODShowExtendedDataWithExtra = enhancedVODShowFetcher.fetchExtendedShowDataWithExtrasByVODNetworkAndShowId(inputArgs.vodNetworkId, inputArgs.vodShowId);
        if (enhancedVODShowExtendedDataWithExtra == null) {
            decentralizer.failedToDecentralizeEnhancedShow();
            decentralizer.failedToDecentralizeOnTVOccurrences();
            decentralizer.failedToDecentralizeRecordingsOccurrences();
            decentralizer.failedToDecentralizeVODOccurrences();
            return;
        }

        decentralizer.getEnhancedShow(new GetEnhancedShowFromEnhancedVODShowExtendedDataArgs(enhancedVODShowExtendedDataWithExtra));
        // VOD occurrences are built from the fetched data itself, sorted alphabetically.
        decentralizer.getVODOccurrences(new GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs(enhancedVODShowExtendedDataWithExtra, GroupingCriteria.OnDemand.Show.Alphabetical.GROUPING_CRITERION));

        final int showId = enhancedVODShowExtendedDataWithExtra.getShowId();
        // A show id of zero or less, e.g. 0, sends EMPTY to both categories so each still gets one
        // call. A positive id, e.g. 9, sends show-based requests.
        if (showId <= 0) {
            decentralizer.getOnTVOccurrences(GetOnTVOccurrencesUseCaseArgs.EMPTY);
            decentralizer.getRecordingsOccurrences(GetRecordingsOccurrencesUseCaseArgs.EMPTY);
        } else {
            decentralizer.getOnTVOccurrences(new GetOnTVShowOccurrencesUseCaseArgs(showId, GroupingCriteria.OnTV.Show.Date.GROUPING_CRITERION));
            decentralizer.getRecordingsOccurrences(new GetRecordingsShowOccurrencesUseCaseArgs(showId, GroupingCriteria.OnTV.Show.Date.GROUPING_CRITERION));
        }
    }
}
