/*
 * Turns one recorded DVR show into four outputs on a Decentralizer: recordings occurrences, on-TV
 * occurrences, the enhanced show and on-demand occurrences. decentralize first checks the show and
 * tuner IDs. It then issues the recordings and on-TV requests from the DVR show itself and looks
 * up the matching MRA show through the injected fetcher. The enhanced show and on-demand requests
 * depend on that lookup. Every path reaches all four outputs, as a request or a failure call, and
 * on-demand falls back to the EMPTY args rather than failing once the lookup succeeds.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriteria;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetRecordedEnhancedShowFromDVRAndMRAShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedMRAShowFetcher;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVShowOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsShowOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODShowOccurrencesByVODShowIdsUseCaseArgs;

class DecentralizeByDVRShow {

	private final EnhancedMRAShowFetcher enhancedMRAShowFetcher;

	DecentralizeByDVRShow(EnhancedMRAShowFetcher enhancedMRAShowFetcher) {
		this.enhancedMRAShowFetcher = enhancedMRAShowFetcher;
	}

	/**
	 * Null IDs count as zero through normalize, so a missing show ID or tuner position takes the
	 * early-exit path. Example: showID 42 with a null tuner position gives dvrTunerId 0, so all
	 * four failure calls are made and nothing is fetched.
	 */
	public void decentralize(DecentralizeExploreByDVRShowUseCaseArgs args, Decentralizer decentralizer) {
		DVRShow dvrShow = args.dvrShow;

		int dvrShowId = normalize(dvrShow.getShowID());
		int dvrTunerId = normalize(dvrShow.getTunerPosition());

		if (dvrShowId<=0 || dvrTunerId<=0){
			decentralizer.failedToDecentralizeVODOccurrences();
			decentralizer.failedToDecentralizeEnhancedShow();
			decentralizer.failedToDecentralizeOnTVOccurrences();
			decentralizer.failedToDecentralizeRecordingsOccurrences();
			return;
		}

		// These two requests use only DVR show fields, so they go out before the fetch. The check
		// above guarantees getShowID() is non-null for the intValue() call in the show-ID branch.
		decentralizer.getRecordingsOccurrences(getRecordingsOccurencesUseCaseArgs(dvrShow));
		decentralizer.getOnTVOccurrences(getGetOnTVShowOccurrencesUseCaseArgs(dvrShow));
		// The lookup keys on both the show ID and the tuner position, the same normalized values
		// checked above.
		MRAShow enhancedMRAShow = enhancedMRAShowFetcher.fetchByShowIdAndTunerPosition(dvrShowId, dvrTunerId);
		// Without an MRA show there is nothing to build the enhanced show or on-demand args from.
		// The recordings and on-TV requests were already issued and are not undone.
		if (enhancedMRAShow == null) {
			decentralizer.failedToDecentralizeVODOccurrences();
			decentralizer.failedToDecentralizeEnhancedShow();
			return;
		}

		// The enhanced show is built from both the DVR show and the fetched MRA show.
		decentralizer.getEnhancedShow(new GetRecordedEnhancedShowFromDVRAndMRAShowUseCaseArgs(dvrShow, enhancedMRAShow));
		GetVODOccurrencesUseCaseArgs onDemandArgs = getGetVODOccurrencesUseCaseArgs(enhancedMRAShow);
		// A null from the builder means there are no usable on-demand identifiers, and the EMPTY
		// args are sent instead of a failure call.
		if (onDemandArgs != null) {
			decentralizer.getVODOccurrences(onDemandArgs);
		}else{
			decentralizer.getVODOccurrences(GetVODOccurrencesUseCaseArgs.EMPTY);
		}
	}

	/**
	 * Maps null to 0, so a single <= 0 test covers both missing and non-positive IDs.
	 */
	private int normalize(Integer i) {
		return (i == null) ? 0 : i;
	}

	/**
	 * Only a non-null, positive series ID selects the series path. It is also called with a
	 * DVRShow, so a DVRShow must be an MRAShow.
	 */
	private boolean hasAValidSeriesId(MRAShow show) {
		Integer seriesId = show.getSeriesID();
		return (seriesId != null) && (seriesId > 0);
	}

	private boolean hasAValidVODStandaloneId(MRAShow show) {
		return (show.getVODShowId() != null) && !show.getVODShowId().isEmpty();
	}

	private boolean hasAValidVODSeriesId(MRAShow show) {
		return (show.getVODSeriesId() != null) && !show.getVODSeriesId().isEmpty();
	}

	/**
	 * Picks the on-demand request from the VOD network ID and the VOD show and series IDs. A
	 * network ID of zero or below returns null whatever the other IDs are. Series wins when both
	 * IDs exist, and the show ID is passed along too. Example: network 7 with a series ID and a
	 * null show ID gives series args without a show ID, and two null IDs give null.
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
	 * Uses series occurrences when the show has a valid series ID and single-show occurrences by
	 * show ID otherwise. Both carry the recording's start time and tuner position.
	 */
	private GetOnTVOccurrencesUseCaseArgs getGetOnTVShowOccurrencesUseCaseArgs(DVRShow show) {
		GetOnTVOccurrencesUseCaseArgs args = null;

		if (hasAValidSeriesId(show)) {
			args = new GetOnTVSeriesOccurrencesUseCaseArgs(
					show.getSeriesID(), GroupingCriteria.OnTV.Series.Date.GROUPING_CRITERION, show.getStartTime(), show.getTunerPosition());
		} else {
			args = new GetOnTVShowOccurrencesUseCaseArgs(
					show.getShowID(), GroupingCriteria.OnTV.Show.Date.GROUPING_CRITERION, show.getStartTime(), show.getTunerPosition());
		}
		return args;
	}

	/**
	 * Makes the same series-versus-show choice as for on-TV. intValue() on the series ID runs only
	 * after hasAValidSeriesId has ruled out null.
	 */
	private GetRecordingsOccurrencesUseCaseArgs getRecordingsOccurencesUseCaseArgs(DVRShow dvrShow) {
		GetRecordingsOccurrencesUseCaseArgs args = null;

		if (hasAValidSeriesId(dvrShow)) {
			args = new GetRecordingsSeriesOccurrencesUseCaseArgs(dvrShow.getSeriesID().intValue(), GroupingCriteria.Recordings.Series.Date.GROUPING_CRITERION,
					dvrShow.getStartTime(), dvrShow.getTunerPosition());
		} else {
			args = new GetRecordingsShowOccurrencesUseCaseArgs(dvrShow.getShowID().intValue(), GroupingCriteria.Recordings.Show.Date.GROUPING_CRITERION,
					dvrShow.getStartTime(), dvrShow.getTunerPosition());
		}
		return args;
	}
}
