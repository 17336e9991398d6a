/*
 * Loads the on-demand TV series list and hands it to a presenter, after the same streaming-denied
 * check as the other on-demand use cases. getVODTVShows fetches series entities, ORs their two
 * flag fields together in local variables, converts the entities to presentation models, and sends
 * models and flags to the success callback. Any exception inside the try starts a catalog download
 * using the stored last-updated time, is then logged, and ends in the failure callback. Because
 * the flags are locals, nothing carries over from one call to the next.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.VODSettingsProvider;
import com.att.android.uverse.mra.DeviceControl;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODTVShowsUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.converters.VODShowsConverter;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODSeriesEntity;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowsPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODTVShowsPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODTVShowsFetcher;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;

import java.util.ArrayList;
import java.util.List;

class GetVODTVShowsUseCaseImpl implements GetVODTVShowsUseCase {

    /**
     * Set once by the constructor; both the normal path and the catch block read their
     * collaborators from it.
     */
    private GetVODTVShowsUseCaseImplDependencies dependencies;

    public GetVODTVShowsUseCaseImpl(GetVODTVShowsUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void getVODTVShows(VODTVShowsPresenter presenter) {
        DeviceControl deviceControl = dependencies.deviceControlProvider.getDeviceControl();
        // A null device control lets the request through; only DENY_STREAMING ends it early.
        if (deviceControl != null && deviceControl.getStreamingControl() == DeviceControl.StreamingControl.DENY_STREAMING) {
            presenter.onGetVODTVShowsFailure("Streaming is denied!");
            return;
        }

        try {
            // A null result makes the loop below throw, which lands in the catch and therefore
            // also starts a download.
            List<VODSeriesEntity> tvShows =
                    dependencies.vodTvShowsFetcher.getVODTVShows();

            // Locals that start at zero on every call; for example, series flags 0b0010 and 0b1000
            // combine to 0b1010, and an empty list leaves both at 0.
            int showFlags = 0;
            int showFlags2 = 0;

            for (VODSeriesEntity vodShowEntity : tvShows) {
                showFlags = showFlags | vodShowEntity.getShowFlags();
                showFlags2 = showFlags2 | vodShowEntity.getShowFlags2();
            }

            List<VODShowPresentationModel> convertedTVShows =
                    new VODShowsConverter(dependencies.showStringFormatter, dependencies.qpImageUrlProvider, dependencies.channelLogoProvider, dependencies.favoriteStateProvider).convert(new ArrayList<>(tvShows));

            // Inside the try, so an exception from the success callback also triggers the download
            // and a failure callback.
            presenter.onGetVODTVShowsSuccess(new VODShowsPresentationModel(convertedTVShows, showFlags, showFlags2));
        } catch (Exception e) {
            // Re-download the VOD catalog when reading it fails
            dependencies.vodDatabaseDownloader.download(dependencies.vodSettingsProvider.getVODCatalogLastUpdated(),
                    false);

            // Runs after the download call; if that call throws, the exception leaves this method
            // and both the logging and the failure callback are skipped.
            ExceptionLogger.logException(e);
            presenter.onGetVODTVShowsFailure(e.getMessage());
        }
    }

    /**
     * Holds the eight collaborators, including the downloader and settings provider that only the
     * catch block uses; the enclosing class reads their private fields directly.
     */
    public static class GetVODTVShowsUseCaseImplDependencies {

        private final DeviceControlProvider deviceControlProvider;
        private final VODTVShowsFetcher vodTvShowsFetcher;
        private final VODSettingsProvider vodSettingsProvider;
        private final VODDatabaseDownloader vodDatabaseDownloader;
        private final ShowStringFormatter showStringFormatter;
        private final QPImageURLProvider qpImageUrlProvider;
        private final ChannelLogoProvider channelLogoProvider;
        private final FavoriteStateProvider favoriteStateProvider;

        public GetVODTVShowsUseCaseImplDependencies(DeviceControlProvider deviceControlProvider,
                                                    VODTVShowsFetcher vodTvShowsFetcher,
                                                    VODSettingsProvider vodSettingsProvider,
                                                    VODDatabaseDownloader vodDatabaseDownloader,
                                                    ShowStringFormatter showStringFormatter,
                                                    QPImageURLProvider qpImageUrlProvider,
                                                    ChannelLogoProvider channelLogoProvider,
                                                    FavoriteStateProvider favoriteStateProvider) {
            this.deviceControlProvider = deviceControlProvider;
            this.vodTvShowsFetcher = vodTvShowsFetcher;
            this.vodSettingsProvider = vodSettingsProvider;
            this.vodDatabaseDownloader = vodDatabaseDownloader;
            this.showStringFormatter = showStringFormatter;
            this.qpImageUrlProvider = qpImageUrlProvider;
            this.channelLogoProvider = channelLogoProvider;
            this.favoriteStateProvider = favoriteStateProvider;
        }
    }
}
