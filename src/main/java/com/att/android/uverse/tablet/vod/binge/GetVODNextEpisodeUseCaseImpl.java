/*
 * Finds the episode that follows a given season and episode in a fetched series and reports it to
 * a presenter, or reports that none is available. The series is fetched by network and series id,
 * and its episode list is then scanned once in list order. A match is checked against parental
 * controls and then converted into a presentation model. Every call ends in exactly one presenter
 * callback.
 */
package com.att.android.uverse.tablet.vod.binge;

import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODSeriesFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeries;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeriesEpisode;
import com.att.android.uverse.tablet.vod.binge.presentation.VODNextEpisodePresenter;
import com.att.android.uverse.tablet.vod.players.args.GetVODNextEpisodeUseCaseArgs;

public class GetVODNextEpisodeUseCaseImpl implements GetVODNextEpisodeUseCase {
    private GetVODNextEpisodeUseCaseImplDependencies dependencies;

    public GetVODNextEpisodeUseCaseImpl(GetVODNextEpisodeUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void getVODNextEpisode(GetVODNextEpisodeUseCaseArgs getVODNextEpisodeUseCaseArgs,
                                  VODNextEpisodePresenter vodNextEpisodePresenter) {
        EnhancedVODSeries enhancedVODSeries = dependencies.vodSeriesFetcher.fetchByVODNetworkAndSeriesId(getVODNextEpisodeUseCaseArgs.getVodNetworkId(), getVODNextEpisodeUseCaseArgs.getVodSeriesId());

        //Fail early if we didn't find our target series
        if (enhancedVODSeries == null) {
            vodNextEpisodePresenter.onVODNextEpisodeNotAvailable();
            return;
        }

        // Holds the last scanned entry not numbered 0 that was neither the next nor the current
        // episode; it is read only once the current episode is reached.
        EnhancedVODSeriesEpisode vodSeriesEpisodePrev = null;

        for (EnhancedVODSeriesEpisode seriesEpisode : enhancedVODSeries.getEpisodes()) {
            // Entries numbered 0 are skipped and never become the remembered previous entry.
            if (isExtraContent(seriesEpisode)) {
                continue;
            }

            // Matches the same season with episode plus one, so args S2E5 matches S2E6, but only
            // if S2E6 comes before S2E5 in the list.
            if (isSequentialWithinSeason(getVODNextEpisodeUseCaseArgs, seriesEpisode)) {
                handleNextEpisode(vodNextEpisodePresenter, enhancedVODSeries, seriesEpisode);
                return;
            } else if (seriesEpisode.getSeasonNumber() == getVODNextEpisodeUseCaseArgs.getSeasonNumber() && seriesEpisode.getEpisodeNumber() == getVODNextEpisodeUseCaseArgs.getEpisodeNumber()) {
                if (isSequentialBetweenSeasons(getVODNextEpisodeUseCaseArgs.getSeasonNumber(), vodSeriesEpisodePrev)) {
                    handleNextEpisode(vodNextEpisodePresenter, enhancedVODSeries, vodSeriesEpisodePrev);
                    return;
                }

                vodNextEpisodePresenter.onVODNextEpisodeNotAvailable();
                return;
            } else {
                vodSeriesEpisodePrev = seriesEpisode;
            }
        }

        // The list ran out without reaching either the current episode or its successor.
        vodNextEpisodePresenter.onVODNextEpisodeNotAvailable();
    }

    private boolean isExtraContent(EnhancedVODSeriesEpisode seriesEpisode) {
        return seriesEpisode.getEpisodeNumber() == 0;
    }

    private void handleNextEpisode(VODNextEpisodePresenter vodNextEpisodePresenter, EnhancedVODSeries enhancedVODSeries, EnhancedVODSeriesEpisode seriesEpisode) {
        // A next episode blocked by parental controls for the current account is reported as not
        // available; no later episode is tried instead.
        if (isLocked(seriesEpisode)) {
            vodNextEpisodePresenter.onVODNextEpisodeNotAvailable();
        } else {
            vodNextEpisodePresenter.onVODNextEpisodeRetrieved(new VODNextEpisodeConverter(seriesEpisode, enhancedVODSeries).convert());
        }
    }

    private boolean isLocked(EnhancedVODSeriesEpisode seriesEpisode) {
        return dependencies.parentalControlsController.vodItemRestrictedForCurrentAccount(seriesEpisode.getShowFlags());
    }

    private boolean isSequentialWithinSeason(GetVODNextEpisodeUseCaseArgs getVODNextEpisodeUseCaseArgs, EnhancedVODSeriesEpisode seriesEpisode) {
        return seriesEpisode.getSeasonNumber() == getVODNextEpisodeUseCaseArgs.getSeasonNumber() && seriesEpisode.getEpisodeNumber() == getVODNextEpisodeUseCaseArgs.getEpisodeNumber() + 1;
    }

    private boolean isSequentialBetweenSeasons(int targetSeason, EnhancedVODSeriesEpisode vodSeriesEpisodePrev) {
        // Returns false when the current episode was the first unskipped entry, since no previous
        // one exists.
        return vodSeriesEpisodePrev != null && vodSeriesEpisodePrev.getSeasonNumber() == targetSeason + 1 && vodSeriesEpisodePrev.getEpisodeNumber() == 1;
    }

    /**
     * Holds the fetcher and the parental-controls controller read by the use case; its private
     * fields are still reachable from the outer class.
     */
    public static class GetVODNextEpisodeUseCaseImplDependencies {
        private EnhancedVODSeriesFetcher vodSeriesFetcher;
        private ParentalControlsController parentalControlsController;

        public GetVODNextEpisodeUseCaseImplDependencies(EnhancedVODSeriesFetcher vodSeriesFetcher, ParentalControlsController parentalControlsController) {
            this.vodSeriesFetcher = vodSeriesFetcher;
            this.parentalControlsController = parentalControlsController;
        }
    }
}
