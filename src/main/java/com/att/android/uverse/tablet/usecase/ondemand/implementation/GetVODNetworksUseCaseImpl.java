/*
 * Builds the list of on-demand networks available to the subscriber and hands it to a presenter,
 * after the same streaming-denied check as the other on-demand use cases. getVODNetworks reads the
 * supported provider flags and the catalog's last-updated time, fetches subscribed networks with
 * them, fetches all network entities, lets a subscription resolver combine the two lists into
 * VODNetworkData, and converts the result for the presenter's success callback. A null subscribed
 * list ends in the failure callback, and so does any exception inside the try, after it is logged.
 * Apart from its dependencies holder the instance keeps no state.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.database.VODSettingsProvider;
import com.att.android.uverse.mra.DeviceControl;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.mra.vod.SubscribedNetwork;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.VODNetworkData;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworksUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.converters.VODNetworksConverter;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworksPresenter;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODSubscribedNetworksFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.utils.VODNetworksSubscriptionResolver;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.List;

class GetVODNetworksUseCaseImpl implements GetVODNetworksUseCase {

    private GetVODNetworksUseCaseImplDependencies dependencies;

    public GetVODNetworksUseCaseImpl(GetVODNetworksUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void getVODNetworks(VODNetworksPresenter presenter) {
        DeviceControl deviceControl = dependencies.deviceControlProvider.getDeviceControl();
        // A null device control lets the request proceed; only DENY_STREAMING stops it.
        if (deviceControl != null && deviceControl.getStreamingControl() == DeviceControl.StreamingControl.DENY_STREAMING) {
            presenter.onGetVODNetworksFailure("Streaming is denied!");
            return;
        }

        // These two reads sit outside the try, so an exception from either reaches the caller
        // instead of the presenter.
        int supportedNetworkProviderFlags = dependencies.supportedNetworkProviderFlags.getAllSupportedNetworkProviderFlags();
        long vodCatalogLastUpdated = dependencies.vodSettingsProvider.getVODCatalogLastUpdated();

        try {
            // Both values are passed unchanged to the subscribed-networks fetch; the network list
            // itself comes from a separate source below.
            List<SubscribedNetwork> subscribedNetworks = dependencies.vodSubscribedNetworksFetcher.getSubscribedVODNetworks(supportedNetworkProviderFlags, vodCatalogLastUpdated);

            // Only null counts as unavailable here; an empty list carries on through the resolver
            // like any other.
            if (subscribedNetworks == null) {
                presenter.onGetVODNetworksFailure("Subscribed networks are unavailable!");
                return;
            }

            // Fetched only after subscriptions are known, so a null subscription list skips this
            // read entirely.
            List<VODNetworkEntity> vodNetworks = dependencies.vodNetworksDataSourceFetcher.getVODNetworks();

            // The resolver receives the full network list together with the subscriptions, and its
            // output is the only list that gets converted.
            List<VODNetworkData> availableVODNetworks = dependencies.vodNetworksSubscriptionResolver.resolve(vodNetworks, subscribedNetworks);

            // The converter is built per call from four collaborators; the success callback runs
            // inside the try, so an exception it throws is logged and reported as a failure as
            // well.
            presenter.onGetVODNetworksSuccess(new VODNetworksConverter(dependencies.showStringFormatter, dependencies.qpImageUrlProvider, dependencies.channelLogoProvider, dependencies.favoriteStateProvider).convert(availableVODNetworks));
        } catch (Exception e) {
            // Logging comes before the failure callback, so the exception is recorded even if the
            // presenter then throws.
            ExceptionLogger.logException(e);
            presenter.onGetVODNetworksFailure(e.getMessage());
        }
    }

    /**
     * Holds the ten collaborators; the enclosing class reads their private fields directly.
     */
    public static class GetVODNetworksUseCaseImplDependencies {

        private final DeviceControlProvider deviceControlProvider;
        private final VODSubscribedNetworksFetcher vodSubscribedNetworksFetcher;
        private final VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;
        private final VODNetworksSubscriptionResolver vodNetworksSubscriptionResolver;
        private final VODSettingsProvider vodSettingsProvider;
        private final ShowStringFormatter showStringFormatter;
        private final QPImageURLProvider qpImageUrlProvider;
        private final ChannelLogoProvider channelLogoProvider;
        private final SupportedNetworkProviderFlags supportedNetworkProviderFlags;
        private final FavoriteStateProvider favoriteStateProvider;

        public GetVODNetworksUseCaseImplDependencies(DeviceControlProvider deviceControlProvider,
                                                     VODSubscribedNetworksFetcher vodSubscribedNetworksFetcher,
                                                     VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher,
                                                     VODNetworksSubscriptionResolver vodNetworksSubscriptionResolver,
                                                     VODSettingsProvider vodSettingsProvider,
                                                     ShowStringFormatter showStringFormatter,
                                                     QPImageURLProvider qpImageUrlProvider,
                                                     ChannelLogoProvider channelLogoProvider,
                                                     SupportedNetworkProviderFlags supportedNetworkProviderFlags,
                                                     FavoriteStateProvider favoriteStateProvider) {
            this.deviceControlProvider = deviceControlProvider;
            this.vodSubscribedNetworksFetcher = vodSubscribedNetworksFetcher;
            this.vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
            this.vodNetworksSubscriptionResolver = vodNetworksSubscriptionResolver;
            this.vodSettingsProvider = vodSettingsProvider;
            this.showStringFormatter = showStringFormatter;
            this.qpImageUrlProvider = qpImageUrlProvider;
            this.channelLogoProvider = channelLogoProvider;
            this.supportedNetworkProviderFlags = supportedNetworkProviderFlags;
            this.favoriteStateProvider = favoriteStateProvider;
        }
    }
}
