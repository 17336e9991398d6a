/*
 * Loads one network's on-demand shows for a category, already grouped, and hands them to a
 * presenter after converting them. It follows the movie use case's steps: it refuses when the
 * device control denies streaming, then fetches, converts with the formatter, image URL, channel
 * logo and favorite-state collaborators, and reports success or failure through presenter
 * callbacks. Unlike the movie use case, it merges no flags and starts no catalog re-download when
 * fetching fails.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.mra.DeviceControl;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworkShowsGroupedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsGroupedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.converters.VODNetworkShowsGroupedConverter;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkShowsGroupEntity;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsGroupedPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsGroupedFetcher;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.List;

class GetVODNetworkShowsGroupedUseCaseImpl implements GetVODNetworkShowsGroupedUseCase {

    public static final int SHOWS_LIMIT = 10 + 1;   // limit number of shows by 10 plus 1 extra

    /**
     * Immutable bundle of the six collaborators the use case reads. The enclosing class reads its
     * private fields directly.
     */
    public static class GetVODNetworkShowsGroupedUseCaseImplDependencies {
        private final DeviceControlProvider deviceControlProvider;
        private final VODNetworkShowsGroupedFetcher vodNetworkShowsGroupedFetcher;
        private final ShowStringFormatter showStringFormatter;
        private final QPImageURLProvider qpImageUrlProvider;
        private final ChannelLogoProvider channelLogoProvider;
        private final FavoriteStateProvider favoriteStateProvider;

        public GetVODNetworkShowsGroupedUseCaseImplDependencies(DeviceControlProvider deviceControlProvider,
                                                                VODNetworkShowsGroupedFetcher vodNetworkShowsGroupedFetcher,
                                                                ShowStringFormatter showStringFormatter,
                                                                QPImageURLProvider qpImageURLProvider,
                                                                ChannelLogoProvider channelLogoProvider,
                                                                FavoriteStateProvider favoriteStateProvider) {
            this.deviceControlProvider = deviceControlProvider;
            this.vodNetworkShowsGroupedFetcher = vodNetworkShowsGroupedFetcher;
            this.showStringFormatter = showStringFormatter;
            this.qpImageUrlProvider = qpImageURLProvider;
            this.channelLogoProvider = channelLogoProvider;
            this.favoriteStateProvider = favoriteStateProvider;
        }
    }

    /**
     * Set once by the constructor and never reassigned in this class.
     */
    private GetVODNetworkShowsGroupedUseCaseImplDependencies dependencies;

    /**
     * Constructor with dependencies
     *
     * @param dependencies
     */
    public GetVODNetworkShowsGroupedUseCaseImpl(GetVODNetworkShowsGroupedUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void getVODNetworkShowsGrouped(GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs,
                                          VODNetworkShowsGroupedPresenter presenter) {
        // is device allowed to stream?
        final DeviceControl deviceControl = dependencies.deviceControlProvider.getDeviceControl();
        // Only an explicit DENY_STREAMING stops the request. When the provider returns no device
        // control, the fetch goes ahead.
        if (deviceControl != null && deviceControl.getStreamingControl() == DeviceControl.StreamingControl.DENY_STREAMING) {
            presenter.onGetVODNetworkShowsGroupedFailure("Streaming is denied!");
            return;
        }

        try {
            // The network and category identifiers are read from the args object inside the try
            // block. A null args object is therefore reported to the presenter as a failure rather
            // than thrown to the caller.
            List<VODNetworkShowsGroupEntity> vodNetworkShowsGroup =
                    dependencies.vodNetworkShowsGroupedFetcher.getVODNetworkShowsGrouped(
                            getVODNetworkShowsGroupedUseCaseArgs.getNetworkId(),
                            getVODNetworkShowsGroupedUseCaseArgs.getCategoryId(),
                            0);

            // The grouped list goes straight to the converter without being copied, and the
            // converter's result is handed to the presenter as the success value.
            presenter.onGetVODNetworkShowsGroupedSuccess(
                    new VODNetworkShowsGroupedConverter(dependencies.showStringFormatter,
                            dependencies.qpImageUrlProvider,
                            dependencies.channelLogoProvider,
                            dependencies.favoriteStateProvider).convert(vodNetworkShowsGroup));
        } catch (Exception e) {
            // Every exception from fetching or converting, checked or unchecked, ends here. It is
            // logged, and the presenter gets the exception's message, which may be null.
            ExceptionLogger.logException(e);
            presenter.onGetVODNetworkShowsGroupedFailure(e.getMessage());
        }
    }
}
