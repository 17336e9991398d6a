/*
 * Loads the on-demand movie list for a presenter and refuses first when the device control says
 * streaming is denied. Movies come from the fetcher, and their two flag fields are merged across
 * the whole list. The shows are then converted with the formatter, image URL, channel logo and
 * favorite-state collaborators held in the dependency holder. Any failure in fetching or
 * converting starts a catalog re-download before the presenter is told, and every result is
 * delivered through presenter callbacks rather than a return value.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.VODSettingsProvider;
import com.att.android.uverse.mra.DeviceControl;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODMoviesUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.converters.VODShowsConverter;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODShowEntity;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODMoviesPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowsPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODMoviesFetcher;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;

import java.util.ArrayList;
import java.util.List;

class GetVODMoviesUseCaseImpl implements GetVODMoviesUseCase {

    /**
     * Immutable bundle of the eight collaborators the use case reads. The enclosing class accesses
     * its private fields directly.
     */
    public static class GetVODMoviesUseCaseImplDependencies {
        private final DeviceControlProvider deviceControlProvider;
        private final VODMoviesFetcher vodMoviesFetcher;
        private final VODSettingsProvider vodSettingsProvider;
        private final VODDatabaseDownloader vodDatabaseDownloader;
        private final ShowStringFormatter showStringFormatter;
        private final QPImageURLProvider qpImageUrlProvider;
        private final ChannelLogoProvider channelLogoProvider;
        private final FavoriteStateProvider favoriteStateProvider;

        public GetVODMoviesUseCaseImplDependencies(DeviceControlProvider deviceControlProvider,
                                                   VODMoviesFetcher vodMoviesFetcher,
                                                   VODSettingsProvider vodSettingsProvider,
                                                   VODDatabaseDownloader vodDatabaseDownloader,
                                                   ShowStringFormatter showStringFormatter,
                                                   QPImageURLProvider qpImageURLProvider,
                                                   ChannelLogoProvider channelLogoProvider,
                                                   FavoriteStateProvider favoriteStateProvider) {
            this.deviceControlProvider = deviceControlProvider;
            this.vodMoviesFetcher = vodMoviesFetcher;
            this.vodSettingsProvider = vodSettingsProvider;
            this.vodDatabaseDownloader = vodDatabaseDownloader;
            this.showStringFormatter = showStringFormatter;
            this.qpImageUrlProvider = qpImageURLProvider;
            this.channelLogoProvider = channelLogoProvider;
            this.favoriteStateProvider = favoriteStateProvider;
        }
    }

    private GetVODMoviesUseCaseImplDependencies dependencies;

    /**
     * Constructor with dependencies
     *
     * @param dependencies
     */
    public GetVODMoviesUseCaseImpl(GetVODMoviesUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void getVODMovies(VODMoviesPresenter presenter) {
        // is device allowed to stream?
        final DeviceControl deviceControl = dependencies.deviceControlProvider.getDeviceControl();
        // A null device control does not block the request. Only an explicit DENY_STREAMING ends
        // it here, with a fixed message and without calling the fetcher.
        if (deviceControl != null && deviceControl.getStreamingControl() == DeviceControl.StreamingControl.DENY_STREAMING) {
            presenter.onGetVODMoviesFailure("Streaming is denied!");
            return;
        }

        // The catch below takes any exception, including one from iterating a null list or from
        // the converter, and treats it as a fetch failure.
        try {
            List<VODShowEntity> showList = dependencies.vodMoviesFetcher.getVODMovies();

            // Each value is the bitwise OR of every show's flags, so a bit is set if any show has
            // it; for example, shows with flags 0b01 and 0b10 give 0b11. An empty list leaves both
            // values at 0.
            int flags = 0;
            int flags2 = 0;

            for (VODShowEntity show : showList) {
                flags = flags | show.getShowFlags();
                flags2 = flags2 | show.getShowFlags2();
            }

            // The converter receives a new ArrayList built from the fetched list, so convert works
            // on a different list object from the one the fetcher returned.
            presenter.onGetVODMoviesSuccess(
                    new VODShowsPresentationModel(
                            new VODShowsConverter(dependencies.showStringFormatter,
                                    dependencies.qpImageUrlProvider,
                                    dependencies.channelLogoProvider,
                                    dependencies.favoriteStateProvider)
                                    .convert(new ArrayList<>(showList)),
                            flags,
                            flags2));
        } catch (Exception e) {
            // re-download the VOD database on failure
            dependencies.vodDatabaseDownloader.download(
                    dependencies.vodSettingsProvider.getVODCatalogLastUpdated(),
                    false);
            // The re-download above runs first. If it throws, the exception leaves this method
            // before logging, and the presenter receives no callback. The failure message passed
            // on is the exception's own message, which may be null.
            ExceptionLogger.logException(e);
            presenter.onGetVODMoviesFailure(e.getMessage());
        }
    }
}
