/*
 * Turns a chosen episode and its series into the presentation model for the next episode,
 * including the arguments needed to start playback. The model copies the episode's season, number
 * and show title, and nests watch arguments built from both objects.
 */
package com.att.android.uverse.tablet.vod.binge;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeries;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeriesEpisode;
import com.att.android.uverse.tablet.usecase.watch.VODEpisodeWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.VODWatchUseCaseArgs;
import com.att.android.uverse.tablet.vod.binge.presentation.VODNextEpisodePresentationModel;

public class VODNextEpisodeConverter {
    private final EnhancedVODSeriesEpisode vodSeriesEpisode;
    private final EnhancedVODSeries enhancedVODSeries;

    public VODNextEpisodeConverter(EnhancedVODSeriesEpisode vodSeriesEpisode, EnhancedVODSeries enhancedVODSeries) {
        this.vodSeriesEpisode = vodSeriesEpisode;
        this.enhancedVODSeries = enhancedVODSeries;
    }

    /**
     * Season, number and title come from the episode; the watch arguments are built fresh on every
     * call.
     */
    public VODNextEpisodePresentationModel convert() {
        return new VODNextEpisodePresentationModel.VODNextEpisodePresentationModelBuilder()
                .setEpisodeSeason(vodSeriesEpisode.getSeasonNumber())
                .setEpisodeNumber(vodSeriesEpisode.getEpisodeNumber())
                .setEpisodeName(vodSeriesEpisode.getShowTitle())
                .setWatchNowUseCaseArgs(buildVODEpisodeWatchUseCaseArgs(vodSeriesEpisode, enhancedVODSeries))
                .build();
    }

    /**
     * Series title, series id, network id and provider flags come from the series, and every other
     * field comes from the episode. Playback is always set to start from the beginning and to be
     * marked as started by binge mode. The result must fit where WatchNowUseCaseArgs is expected,
     * since convert passes it to that setter.
     */
    private VODWatchUseCaseArgs buildVODEpisodeWatchUseCaseArgs(EnhancedVODSeriesEpisode vodSeriesEpisode, EnhancedVODSeries enhancedVODSeries) {
        return new VODEpisodeWatchUseCaseArgs.VODEpisodeWatchUseCaseArgsBuilder()
                .setEpisodeNumber(vodSeriesEpisode.getEpisodeNumber())
                .setSeasonNumber(vodSeriesEpisode.getSeasonNumber())
                .setSeriesTitle(enhancedVODSeries.getSeriesTitle())
                .setVodSeriesId(enhancedVODSeries.getVodSeriesId())
                .setVodShowId(vodSeriesEpisode.getVodShowId())
                .setFreeWheelId(vodSeriesEpisode.getFreewheelId())
                .setNetworkId(enhancedVODSeries.getNetworkId())
                .setProviderFlags(enhancedVODSeries.getProviderFlags())
                .setShowCardURL(vodSeriesEpisode.getShowCardUrl())
                .setShowFlags(vodSeriesEpisode.getShowFlags())
                .setShowLocator(vodSeriesEpisode.getShowLocator())
                .setShowFlags2(vodSeriesEpisode.getShowFlags2())
                .setShowTitle(vodSeriesEpisode.getShowTitle())
                .setPlayFromBeginning(true)
                .setStartedByBingeMode(true)
                .build();
    }
}
