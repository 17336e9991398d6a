/*
 * Builds all four explore requests on a Decentralizer from an MRA show the caller already holds,
 * so unlike the ID-based variants it does no lookup and makes no failure calls. The enhanced show,
 * on-TV, on-demand and recordings requests go out in that order, each derived from the same show.
 * On-TV and recordings choose series or single-show arguments by whether the series ID is
 * positive. On-demand falls back to the EMPTY args when no VOD identifiers qualify.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriteria;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromMRAShowUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetOnTVShowOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsSeriesOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetRecordingsShowOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODOccurrencesUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs;
import com.att.android.uverse.usecase.explore.show.occurrences.GetVODShowOccurrencesByVODShowIdsUseCaseArgs;

class DecentralizeByMRAShow {

	DecentralizeByMRAShow() {}

	/**
	 * Every call issues exactly four requests, and none is skipped even when the show lacks IDs.
	 */
	public void decentralize(DecentralizeExploreFromMRAShowUseCaseArgs args, Decentralizer decentralizer) {
		final MRAShow enhancedMRAShow = args.enhancedShowDetails;
		decentralizer.getEnhancedShow(new GetEnhancedShowFromMRAShowUseCaseArgs(enhancedMRAShow));
		decentralizer.getOnTVOccurrences(getGetOnTVShowOccurrencesUseCaseArgs(enhancedMRAShow));
		GetVODOccurrencesUseCaseArgs onDemandArgs = getGetVODOccurrencesUseCaseArgs(enhancedMRAShow);
		if (onDemandArgs != null) {
			decentralizer.getVODOccurrences(onDemandArgs);
		}else{
			decentralizer.getVODOccurrences(GetVODOccurrencesUseCaseArgs.EMPTY);
		}
		decentralizer.getRecordingsOccurrences(getGetRecordingsShowOccurrencesUseCaseArgs(enhancedMRAShow));
	}

	/**
	 * Recordings args here carry only the ID and the grouping, without start time or tuner
	 * position.
	 */
	private GetRecordingsOccurrencesUseCaseArgs getGetRecordingsShowOccurrencesUseCaseArgs(MRAShow show) {
		GetRecordingsOccurrencesUseCaseArgs args = null;
		if (hasAValidSeriesId(show)) {
			args = new GetRecordingsSeriesOccurrencesUseCaseArgs(show.getSeriesID(), GroupingCriteria.Recordings.Series.Date.GROUPING_CRITERION);
		} else {
			args = new GetRecordingsShowOccurrencesUseCaseArgs(show.getShowID(), GroupingCriteria.Recordings.Show.Date.GROUPING_CRITERION);
		}
		return args;
	}

	private boolean hasAValidSeriesId(MRAShow show) {
		Integer seriesId = show.getSeriesID();
		return (seriesId != null) && (seriesId > 0);
	}

	private GetOnTVOccurrencesUseCaseArgs getGetOnTVShowOccurrencesUseCaseArgs(MRAShow show) {
		GetOnTVOccurrencesUseCaseArgs args = null;
		// Start time and tuner position may be null on an MRA show. They become 0 so the on-TV
		// args always get primitive values. Example: a null start time and tuner 12 give 0 and 12.
		final long showStartTime = normalize(show.getStartTime());
		final int tunerPosition = normalize(show.getTunerPosition());
		if (hasAValidSeriesId(show)) {
			args = new GetOnTVSeriesOccurrencesUseCaseArgs(show.getSeriesID(), GroupingCriteria.OnTV.Series.Date.GROUPING_CRITERION, showStartTime, tunerPosition);
		} else {
			args = new GetOnTVShowOccurrencesUseCaseArgs(show.getShowID(), GroupingCriteria.OnTV.Show.Date.GROUPING_CRITERION, showStartTime, tunerPosition);
		}
		return args;
	}

	/**
	 * Overloads for Integer and Long, each mapping null to zero.
	 */
	private int normalize(Integer i) {
		return (i == null) ? 0 : i;
	}

	private long normalize(Long l) {
		return (l == null) ? 0 : l;
	}

	/**
	 * A network ID not above zero gives null. With both VOD IDs present, the series args also
	 * carry the show ID. A series ID alone gives series args, and a show ID alone gives show args
	 * grouped alphabetically.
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
	 * Non-null and non-empty counts as present. The getter is called twice, once for each check.
	 */
	private boolean hasAValidVODStandaloneId(MRAShow show) {
		return (show.getVODShowId() != null) && !show.getVODShowId().isEmpty();
	}

	private boolean hasAValidVODSeriesId(MRAShow show) {
		return (show.getVODSeriesId() != null) && !show.getVODSeriesId().isEmpty();
	}
}
