/*
 * Builds GetVODNetworkShowsUseCaseImpl for the use-case provider framework by looking up its six
 * collaborators, null-checking each with verifyDependencyNotNull, and packing them into the
 * implementation's dependencies holder. A DependencyImplementationNotFoundException from any
 * lookup or check is rethrown wrapped in a RuntimeException, so the caller receives an exception
 * rather than a use case with parts missing.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworkShowsUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsFetcher;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

public class GetVODNetworkShowsUseCaseProvider extends SpecificUseCaseProvider<GetVODNetworkShowsUseCase> {

    @Override
    protected GetVODNetworkShowsUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        // Declared before the try so the return below can use it; the catch always throws, so the
        // compiler knows it is assigned when the return is reached.
        GetVODNetworkShowsUseCaseImpl.GetVODNetworkShowsUseCaseImplDependencies dependencies;

        try {
            // Every lookup passes the GetVODNetworkShowsUseCase interface class as its argument,
            // and each is followed at once by its own null check.
            DeviceControlProvider deviceControlProvider = useCaseDependenciesProvider.getDeviceControlProvider(GetVODNetworkShowsUseCase.class);
            verifyDependencyNotNull(DeviceControlProvider.class, deviceControlProvider);

            VODNetworkShowsFetcher vodNetworkShowsFetcher = useCaseDependenciesProvider.getVODNetworkShowsFetcher(GetVODNetworkShowsUseCase.class);
            verifyDependencyNotNull(VODNetworkShowsFetcher.class, vodNetworkShowsFetcher);

            ShowStringFormatter showStringFormatter = useCaseDependenciesProvider.getShowStringFormatter(GetVODNetworkShowsUseCase.class);
            verifyDependencyNotNull(ShowStringFormatter.class, showStringFormatter);

            QPImageURLProvider qpImageURLProvider = useCaseDependenciesProvider.getQPImageURLProvider(GetVODNetworkShowsUseCase.class);
            verifyDependencyNotNull(QPImageURLProvider.class, qpImageURLProvider);

            ChannelLogoProvider channelLogoProvider = useCaseDependenciesProvider.getChannelLogoProvider(GetVODNetworkShowsUseCase.class);
            verifyDependencyNotNull(ChannelLogoProvider.class, channelLogoProvider);

            FavoriteStateProvider favoriteStateProvider = useCaseDependenciesProvider.getFavoriteStateProvider(GetVODNetworkShowsUseCase.class);
            verifyDependencyNotNull(FavoriteStateProvider.class, favoriteStateProvider);

            // Arguments follow the constructor's parameter order; the steps above run in sequence,
            // so the first lookup or check that throws skips all later ones.
            dependencies = new GetVODNetworkShowsUseCaseImpl.GetVODNetworkShowsUseCaseImplDependencies(deviceControlProvider, vodNetworkShowsFetcher, showStringFormatter,  qpImageURLProvider, channelLogoProvider, favoriteStateProvider);
        } catch (DependencyImplementationNotFoundException e) {
            // Turns the checked exception into an unchecked one, since getUseCase declares no
            // checked exceptions.
            throw new RuntimeException(e);
        }

        return new GetVODNetworkShowsUseCaseImpl(dependencies);
    }
}
