/*
 * Resolves an enhanced show from a start time and tuner position, then derives every occurrence
 * request from that show. If the fetch returns null, all four categories are reported as failed:
 * enhanced show, on-TV, VOD and recordings. Otherwise they are requested in that same order. For
 * on-TV and recordings, a positive series id selects series-based arguments, and anything else
 * falls back to the show id. VOD arguments come from the VOD network, series and show ids, with
 * EMPTY used when none apply.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriteria;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromMRAShowUseCaseArgs;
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

class DecentralizeByStartTimeAndTunerPosition {
    /**
     * Used only through fetchEnhancedShow.
     */
    EnhancedMRAShowFetcher enhancedMRAShowFetcher;

    DecentralizeByStartTimeAndTunerPosition(EnhancedMRAShowFetcher enhancedMRAShowFetcher) {
        this.enhancedMRAShowFetcher = enhancedMRAShowFetcher;
    }

    MRAShow fetchEnhancedShow(DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs args) {
        return enhancedMRAShowFetcher.fetchByStartTimeAndTunerPosition(args.startTime, args.tunerPosition);
    }

    /**
     * On both paths each of the four categories receives exactly one call, either a request or a
     * failure report.
     */
    void decentralize(DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs args, Decentralizer decentralizer) {
        MRAShow enhancedShow = fetchEnhancedShow(args);

        if (enhancedShow == null) {
            decentralizer.failedToDecentralizeEnhancedShow();
            decentralizer.failedToDecentralizeOnTVOccurrences();
            decentralizer.failedToDecentralizeVODOccurrences();
            decentralizer.failedToDecentralizeRecordingsOccurrences();
            return;
        }

        decentralizer.getEnhancedShow(new GetEnhancedShowFromMRAShowUseCaseArgs(enhancedShow));
        // Unlike the other decentralizers, the on-TV arguments also carry the original start time
        // and tuner position alongside the id.
        decentralizer.getOnTVOccurrences(getGetOnTVShowOccurrencesUseCaseArgs(enhancedShow, args));
        GetVODOccurrencesUseCaseArgs getVODOccurrencesUseCaseArgs = getGetVODOccurrencesUseCaseArgs(enhancedShow);
        if (getVODOccurrencesUseCaseArgs != null) {
            decentralizer.getVODOccurrences(getVODOccurrencesUseCaseArgs);
        } else {
            decentralizer.getVODOccurrences(GetVODOccurrencesUseCaseArgs.EMPTY);
        }
        decentralizer.getRecordingsOccurrences(getGetRecordingsShowOccurrencesUseCaseArgs(enhancedShow));
    }

    /**
     * A valid series id gives series arguments grouped by date; otherwise the show id is used with
     * show grouping by date. For example, a series id of null or 0 falls through to the show
     * branch.
     */
    private GetRecordingsOccurrencesUseCaseArgs getGetRecordingsShowOccurrencesUseCaseArgs(MRAShow enhancedShow) {
        final GetRecordingsOccurrencesUseCaseArgs args;
        if (hasAValidSeriesId(enhancedShow)) {
            args = new GetRecordingsSeriesOccurrencesUseCaseArgs(enhancedShow.getSeriesID(), GroupingCriteria.Recordings.Series.Date.GROUPING_CRITERION);
        } else {
            args = new GetRecordingsShowOccurrencesUseCaseArgs(enhancedShow.getShowID(), GroupingCriteria.Recordings.Show.Date.GROUPING_CRITERION);
        }
        return args;
    }

    /**
     * The series id is a boxed value, so the null check must come first. The && short-circuit
     * stops a null from being unboxed, which would throw a NullPointerException. The id must also
     * be strictly positive.
     */
    private boolean hasAValidSeriesId(MRAShow enhancedShow) {
        return enhancedShow.getSeriesID() != null && enhancedShow.getSeriesID() > 0;
    }

    /**
     * Chooses series or show arguments by the same rule as the recordings arguments, so both
     * categories are keyed alike for the same show.
     */
    private GetOnTVOccurrencesUseCaseArgs getGetOnTVShowOccurrencesUseCaseArgs(MRAShow enhancedShow, DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs args) {
        final GetOnTVOccurrencesUseCaseArgs getOnTVShowOccurrencesUseCaseArgs;
        if (hasAValidSeriesId(enhancedShow)) {
            getOnTVShowOccurrencesUseCaseArgs = new GetOnTVSeriesOccurrencesUseCaseArgs(enhancedShow.getSeriesID(), GroupingCriteria.OnTV.Series.Date.GROUPING_CRITERION, args.startTime, args.tunerPosition);
        } else {
            getOnTVShowOccurrencesUseCaseArgs = new GetOnTVShowOccurrencesUseCaseArgs(enhancedShow.getShowID(), GroupingCriteria.OnTV.Show.Date.GROUPING_CRITERION, args.startTime, args.tunerPosition);
        }
        return getOnTVShowOccurrencesUseCaseArgs;
    }

    /**
     * Returns null unless the VOD network id is positive. Past that check, the VOD series id takes
     * priority over the VOD show id.
     */
    GetVODOccurrencesUseCaseArgs getGetVODOccurrencesUseCaseArgs(MRAShow enhancedShow) {
        final int vodNetworkId = enhancedShow.getVODNetworkId();
        if (vodNetworkId <= 0)
            return null;

        boolean hasAValidVODShowId = hasAValidVODStandaloneId(enhancedShow);
        boolean hasAValidVODSeriesId = hasAValidVODSeriesId(enhancedShow);

        final GetVODOccurrencesUseCaseArgs getVODOccurrencesUseCaseArgs;

        // For example, network 7 with both ids present gives series arguments that also carry the
        // VOD show id. With only the series id, the show id is left out. With only the show id,
        // the query is show-based and sorted alphabetically.
        if (hasAValidVODShowId && hasAValidVODSeriesId) {
            getVODOccurrencesUseCaseArgs = new GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs(vodNetworkId, enhancedShow.getVODSeriesId(), GroupingCriteria.OnDemand.Series.SeriesEpisodeNumber.GROUPING_CRITERION, enhancedShow.getVODShowId());
        } else if (hasAValidVODSeriesId) {
            getVODOccurrencesUseCaseArgs = new GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs(vodNetworkId, enhancedShow.getVODSeriesId(), GroupingCriteria.OnDemand.Series.SeriesEpisodeNumber.GROUPING_CRITERION);
        } else if (hasAValidVODShowId) {
            getVODOccurrencesUseCaseArgs = new GetVODShowOccurrencesByVODShowIdsUseCaseArgs(vodNetworkId, enhancedShow.getVODShowId(), GroupingCriteria.OnDemand.Show.Alphabetical.GROUPING_CRITERION);
        } else {
            // Neither VOD id is usable; the caller sends EMPTY in place of this null.
            getVODOccurrencesUseCaseArgs = null;
        }

        return getVODOccurrencesUseCaseArgs;
    }

    /**
     * Checks the VOD show id; the VOD series id has a matching check below.
     */
    private boolean hasAValidVODStandaloneId(MRAShow enhancedShow) {
        return enhancedShow.getVODShowId() != null && !enhancedShow.getVODShowId().isEmpty();
    }

    private boolean hasAValidVODSeriesId(MRAShow enhancedShow) {
        return enhancedShow.getVODSeriesId() != null && !enhancedShow.getVODSeriesId().isEmpty();
    }
}
