/*
 * Builds explore requests from a bare show ID. On-TV and recordings occurrences come straight from
 * the ID, then the show is fetched by ID to produce the enhanced show and on-demand requests. If
 * the fetch yields null, failure calls replace those two; otherwise on-demand gets built args or
 * the EMPTY args.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriteria;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromMRAShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedMRAShowFetcher;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVShowOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsShowOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODShowOccurrencesByVODShowIdsUseCaseArgs;

class DecentralizeByShowId{

	EnhancedMRAShowFetcher enhancedMRAShowFetcher;

	DecentralizeByShowId(EnhancedMRAShowFetcher enhancedMRAShowFetcher) {
		this.enhancedMRAShowFetcher = enhancedMRAShowFetcher;
	}

	
	void decentralize(DecentralizeExploreByShowIdUseCaseArgs args, Decentralizer decentralizer){
		decentralizer.getOnTVOccurrences(
				new GetOnTVShowOccurrencesUseCaseArgs(
						args.showId, GroupingCriteria.OnTV.Show.Date.GROUPING_CRITERION));
		decentralizer.getRecordingsOccurrences(
				new GetRecordingsShowOccurrencesUseCaseArgs(
						args.showId, GroupingCriteria.Recordings.Show.Date.GROUPING_CRITERION));

		MRAShow enhancedShow = fetchEnhancedShow(args);

		// The enhanced-show failure is reported here before the on-demand one, the reverse of the
		// series-ID variant.
		if (enhancedShow == null) {
			decentralizer.failedToDecentralizeEnhancedShow();
			decentralizer.failedToDecentralizeVODOccurrences();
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
	 * This package-visible method is not private or final, so it can be overridden. decentralize
	 * calls it only after the two ID-only requests are sent.
	 */
	MRAShow fetchEnhancedShow(DecentralizeExploreByShowIdUseCaseArgs args) {
		return enhancedMRAShowFetcher.fetchByShowId(args.showId);
	}

	/**
	 * A network ID above zero is required first. Example: network 3 with both VOD series and show
	 * IDs gives series args that also carry the show ID. Only the show ID gives show args grouped
	 * alphabetically, and neither ID gives null, which is sent on as EMPTY.
	 */
	GetVODOccurrencesUseCaseArgs getGetVODOccurrencesUseCaseArgs(MRAShow show) {
		final int vodNetworkId = show.getVODNetworkId();
		if (vodNetworkId <= 0) {
			return null;
		}
		final boolean hasValidStandaloneId = hasAValidVODStandaloneId(show);
		final boolean hasAValidSeriesId = hasAValidVODSeriesId(show);
		if (hasValidStandaloneId && hasAValidSeriesId) {
			return new GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs(
					vodNetworkId,
					show.getVODSeriesId(), GroupingCriteria.OnDemand.Series.SeriesEpisodeNumber.GROUPING_CRITERION,
					show.getVODShowId());
		} else if (hasAValidSeriesId) {
			return new GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs(
					vodNetworkId,
					show.getVODSeriesId(), GroupingCriteria.OnDemand.Series.SeriesEpisodeNumber.GROUPING_CRITERION);
		} else if (hasValidStandaloneId) {
			return new GetVODShowOccurrencesByVODShowIdsUseCaseArgs(vodNetworkId,
					show.getVODShowId(), GroupingCriteria.OnDemand.Show.Alphabetical.GROUPING_CRITERION);
		}
		return null;
	}

	/**
	 * Present means non-null and non-empty.
	 */
	private boolean hasAValidVODStandaloneId(MRAShow show) {
		return (show.getVODShowId() != null) && !show.getVODShowId().isEmpty();
	}

	private boolean hasAValidVODSeriesId(MRAShow show) {
		return (show.getVODSeriesId() != null) && !show.getVODSeriesId().isEmpty();
	}
}
