/*
 * Builds GetVODNetworksUseCaseImpl for the use-case provider framework by looking up its ten
 * collaborators one at a time. Each lookup passes the GetVODNetworksUseCase class and is
 * null-checked right after with verifyDependencyNotNull. The results go positionally into the
 * implementation's dependencies holder. A DependencyImplementationNotFoundException raised by any
 * lookup or check stops the sequence and leaves getUseCase as a RuntimeException wrapping it, so
 * no partly built use case is returned.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.database.VODSettingsProvider;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworksUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODSubscribedNetworksFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.utils.VODNetworksSubscriptionResolver;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

public class GetVODNetworksUseCaseProvider extends SpecificUseCaseProvider<GetVODNetworksUseCase> {

    @Override
    protected GetVODNetworksUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        // Declared before the try so the return below can use it; since the catch always throws,
        // it is definitely assigned there.
        GetVODNetworksUseCaseImpl.GetVODNetworksUseCaseImplDependencies dependencies;

        try {
            // Lookups run in the listed order and each is checked before the next starts, so a
            // missing early dependency prevents all later lookups.
            DeviceControlProvider deviceControlProvider = useCaseDependenciesProvider.getDeviceControlProvider(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(DeviceControlProvider.class, deviceControlProvider);

            VODSubscribedNetworksFetcher vodSubscribedNetworksFetcher = useCaseDependenciesProvider.getVODSubscribedNetworksFetcher(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(VODSubscribedNetworksFetcher.class, vodSubscribedNetworksFetcher);

            VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher = useCaseDependenciesProvider.getVODNetworksDataSourceFetcher(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(VODNetworksDataSourceFetcher.class, vodNetworksDataSourceFetcher);

            VODNetworksSubscriptionResolver vodNetworksSubscriptionResolver = useCaseDependenciesProvider.getVODNetworksSubscriptionResolver(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(VODNetworksSubscriptionResolver.class, vodNetworksSubscriptionResolver);

            // Supplies the catalog last-updated time that the implementation passes to the
            // subscribed-networks fetch.
            VODSettingsProvider vodSettingsProvider = useCaseDependenciesProvider.getVODSettingsProvider(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(VODSettingsProvider.class, vodSettingsProvider);

            ShowStringFormatter showStringFormatter = useCaseDependenciesProvider.getShowStringFormatter(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(ShowStringFormatter.class, showStringFormatter);

            QPImageURLProvider qpImageURLProvider = useCaseDependenciesProvider.getQPImageURLProvider(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(QPImageURLProvider.class, qpImageURLProvider);

            ChannelLogoProvider channelLogoProvider = useCaseDependenciesProvider.getChannelLogoProvider(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(ChannelLogoProvider.class, channelLogoProvider);

            // Source of the provider flags that the implementation also passes into the
            // subscribed-networks fetch.
            SupportedNetworkProviderFlags supportedNetworkProviderFlags = useCaseDependenciesProvider.getSupportedNetworkProviderFlags(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(SupportedNetworkProviderFlags.class, supportedNetworkProviderFlags);

            FavoriteStateProvider favoriteStateProvider = useCaseDependenciesProvider.getFavoriteStateProvider(GetVODNetworksUseCase.class);
            verifyDependencyNotNull(FavoriteStateProvider.class, favoriteStateProvider);

            // Arguments are positional and must follow the order of the constructor's ten
            // parameters.
            dependencies = new GetVODNetworksUseCaseImpl.GetVODNetworksUseCaseImplDependencies(deviceControlProvider,
                    vodSubscribedNetworksFetcher,
                    vodNetworksDataSourceFetcher,
                    vodNetworksSubscriptionResolver,
                    vodSettingsProvider,
                    showStringFormatter,
                    qpImageURLProvider,
                    channelLogoProvider,
                    supportedNetworkProviderFlags,
                    favoriteStateProvider);
        } catch (DependencyImplementationNotFoundException e) {
            // Wraps the checked exception so getUseCase, which declares none, can still report the
            // failure.
            throw new RuntimeException(e);
        }

        return new GetVODNetworksUseCaseImpl(dependencies);
    }
}
