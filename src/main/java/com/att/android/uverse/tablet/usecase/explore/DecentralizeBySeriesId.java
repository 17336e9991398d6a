/*
 * Issues the on-TV and recordings requests first and unconditionally, then fetches the show by
 * series ID. A null fetch ends in failure calls for the enhanced show and on-demand only. Unlike
 * the show-based variants, on-demand args here are built from the VOD series ID alone.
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

/**
 * Builds requests from a bare series ID. On-TV and recordings need only the ID, while the enhanced
 * show and on-demand need the fetched show.
 */
class DecentralizeBySeriesId{

	EnhancedMRAShowFetcher enhancedMRAShowFetcher;

	DecentralizeBySeriesId(EnhancedMRAShowFetcher enhancedMRAShowFetcher) {
		this.enhancedMRAShowFetcher = enhancedMRAShowFetcher;
	}

	/**
	 * A package-visible, single-call wrapper around the fetcher. decentralize calls it only after
	 * the two ID-only requests are sent.
	 */
	MRAShow fetchEnhancedShow(DecentralizeExploreBySeriesIdUseCaseArgs args) {
		return enhancedMRAShowFetcher.fetchBySeriesId(args.seriesId);
	}

	
	/**
	 * Each path reaches all four outputs: two ID-only requests, then either two failure calls or
	 * the enhanced show plus the on-demand args or EMPTY.
	 */
	void decentralize(DecentralizeExploreBySeriesIdUseCaseArgs args, Decentralizer decentralizer){
		decentralizer.getOnTVOccurrences(
				new GetOnTVSeriesOccurrencesUseCaseArgs(
						args.seriesId, GroupingCriteria.OnTV.Series.Date.GROUPING_CRITERION));
		decentralizer.getRecordingsOccurrences(
				new GetRecordingsSeriesOccurrencesUseCaseArgs(
						args.seriesId, GroupingCriteria.Recordings.Series.Date.GROUPING_CRITERION));

		MRAShow enhancedShow = this.fetchEnhancedShow(args);

		if (enhancedShow == null) {
			decentralizer.failedToDecentralizeVODOccurrences();
			decentralizer.failedToDecentralizeEnhancedShow();
			return;
		}

		decentralizer.getEnhancedShow(new GetEnhancedShowFromMRAShowUseCaseArgs(enhancedShow));

		GetVODOccurrencesUseCaseArgs vodArgs = getGetVODOccurrencesUseCaseArgs(enhancedShow);
		if (vodArgs != null) {
			decentralizer.getVODOccurrences(vodArgs);
		}else{
			decentralizer.getVODOccurrences(GetVODOccurrencesUseCaseArgs.EMPTY);
		}

	}

	/**
	 * Only the series path exists here. It needs both a network ID above zero and a non-empty VOD
	 * series ID; otherwise it returns null, which decentralize turns into EMPTY. A VOD show ID on
	 * the fetched show is ignored.
	 */
	GetVODOccurrencesUseCaseArgs getGetVODOccurrencesUseCaseArgs(MRAShow show) {
		final int vodNetworkId = show.getVODNetworkId();
		if (vodNetworkId <= 0) {
			return null;
		}
		final boolean hasAValidSeriesId = hasAValidVODSeriesId(show);
		if (hasAValidSeriesId) {
			return new GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs(
					vodNetworkId,
					show.getVODSeriesId(), GroupingCriteria.OnDemand.Series.SeriesEpisodeNumber.GROUPING_CRITERION);
		}
		return null;
	}

	private boolean hasAValidVODSeriesId(MRAShow show) {
		return (show.getVODSeriesId() != null) && !show.getVODSeriesId().isEmpty();
	}


}
