/*
 * Loads the shows of one on-demand network and category, hands them to a presenter, and stops
 * early when device control denies streaming. getVODNetworkShows fetches item entities, folds
 * their two flag fields into showFlags and showFlags2 through populateShowFlags, converts the
 * items to presentation models, and passes models and flags together to the presenter's success
 * callback. Any exception inside the try ends in the failure callback instead. Collaborators come
 * from a dependencies holder built by the provider, and the two flag fields are instance state
 * that each call overwrites.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.mra.DeviceControl;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworkShowsUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.converters.VODShowsConverter;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODItemEntity;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowsPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsFetcher;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.List;

class GetVODNetworkShowsUseCaseImpl implements GetVODNetworkShowsUseCase {

    /**
     * Set once by the constructor; every call reads its collaborators from here.
     */
    private GetVODNetworkShowsUseCaseImplDependencies dependencies;

    /**
     * Holds the result of the latest populateShowFlags run, so it outlives a call and matches the
     * current shows only right after populateShowFlags has run in the same call.
     */
    private int showFlags;
    private int showFlags2;

    public GetVODNetworkShowsUseCaseImpl(GetVODNetworkShowsUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void getVODNetworkShows(GetVODNetworkShowsUseCaseArgs args, VODNetworkShowsPresenter presenter) {
        DeviceControl deviceControl = dependencies.deviceControlProvider.getDeviceControl();
        // A null device control is not treated as a denial, so the fetch goes ahead; only the
        // DENY_STREAMING value stops the call.
        if (deviceControl != null && deviceControl.getStreamingControl() == DeviceControl.StreamingControl.DENY_STREAMING) {
            presenter.onGetVODNetworkShowsFailure("Streaming is denied!");
            return;
        }

        try {
            // A null list from the fetcher makes the loop in populateShowFlags throw, and the
            // catch below turns that into a failure callback.
            List<VODItemEntity> networkShows = dependencies.vodNetworkShowsFetcher.getVODNetworkShows(args.getNetworkId(), args.getCategoryId());

            // Must run before the success call, because the presentation model is built from the
            // fields this writes.
            populateShowFlags(networkShows);

            // A new converter is built on each call from four of the held collaborators.
            List<VODShowPresentationModel> convertedNetworkShows =
                    new VODShowsConverter(dependencies.showStringFormatter, dependencies.qpImageUrlProvider, dependencies.channelLogoProvider, dependencies.favoriteStateProvider).convert(networkShows);

            // Sits inside the try, so an exception thrown by the success callback itself is also
            // caught and followed by a failure callback.
            presenter.onGetVODNetworkShowsSuccess(new VODShowsPresentationModel(convertedNetworkShows, showFlags, showFlags2));
        } catch (Exception e) {
            // The message may be null for exceptions created without one.
            presenter.onGetVODNetworkShowsFailure(e.getMessage());
        }
    }

    /**
     * Bitwise OR over all items, so item flags 0b0001 and 0b0100 give 0b0101. An empty list leaves
     * both fields at zero.
     */
    private void populateShowFlags(List<VODItemEntity> vodItemEntities) {
        // The reset is needed because the fields keep the previous call's values; without it,
        // flags from an earlier network would be ORed into this result.
        showFlags = 0;
        showFlags2 = 0;
        for (VODItemEntity vodItemEntity : vodItemEntities) {
            showFlags = showFlags | vodItemEntity.getShowFlags();
            showFlags2 = showFlags2 | vodItemEntity.getShowFlags2();
        }
    }

    /**
     * Holds the six collaborators; the enclosing class reads its private fields directly, which
     * Java allows for a nested class.
     */
    public static class GetVODNetworkShowsUseCaseImplDependencies {

        private final DeviceControlProvider deviceControlProvider;
        private final VODNetworkShowsFetcher vodNetworkShowsFetcher;
        private final ShowStringFormatter showStringFormatter;
        private final QPImageURLProvider qpImageUrlProvider;
        private final ChannelLogoProvider channelLogoProvider;
        private final FavoriteStateProvider favoriteStateProvider;

        public GetVODNetworkShowsUseCaseImplDependencies(DeviceControlProvider deviceControlProvider,
                                                         VODNetworkShowsFetcher vodNetworkShowsFetcher,
                                                         ShowStringFormatter showStringFormatter,
                                                         QPImageURLProvider qpImageUrlProvider,
                                                         ChannelLogoProvider channelLogoProvider,
                                                         FavoriteStateProvider favoriteStateProvider) {
            this.deviceControlProvider = deviceControlProvider;
            this.vodNetworkShowsFetcher = vodNetworkShowsFetcher;
            this.showStringFormatter = showStringFormatter;
            this.qpImageUrlProvider = qpImageUrlProvider;
            this.channelLogoProvider = channelLogoProvider;
            this.favoriteStateProvider = favoriteStateProvider;
        }
    }
}
