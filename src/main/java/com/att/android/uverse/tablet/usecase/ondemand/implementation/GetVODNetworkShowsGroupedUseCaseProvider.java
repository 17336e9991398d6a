/*
 * Assembles a GetVODNetworkShowsGroupedUseCaseImpl from six collaborators obtained through the
 * dependencies provider, each requested with the grouped-shows use case interface class as its
 * key. Each lookup is followed at once by verifyDependencyNotNull, so collection stops at the
 * first failing check. The collaborators are then packed into the implementation's dependency
 * holder.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworkShowsGroupedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsGroupedFetcher;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

/**
 * The implementation class is package-private, and this public provider in the same package is
 * what constructs it.
 */
public class GetVODNetworkShowsGroupedUseCaseProvider extends SpecificUseCaseProvider<GetVODNetworkShowsGroupedUseCase> {
    @Override
    protected GetVODNetworkShowsGroupedUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {

        GetVODNetworkShowsGroupedUseCaseImpl.GetVODNetworkShowsGroupedUseCaseImplDependencies dependencies;

        try {
            // Unlike the movie provider, this one gathers no settings provider or database
            // downloader, because the grouped-shows implementation does not re-download the
            // catalog on failure.
            DeviceControlProvider deviceControlProvider = useCaseDependenciesProvider.getDeviceControlProvider(GetVODNetworkShowsGroupedUseCase.class);
            verifyDependencyNotNull(DeviceControlProvider.class, deviceControlProvider);

            VODNetworkShowsGroupedFetcher vodNetworkShowsGroupedFetcher = useCaseDependenciesProvider.getVODNetworkShowsGroupedFetcher(GetVODNetworkShowsGroupedUseCase.class);
            verifyDependencyNotNull(VODNetworkShowsGroupedFetcher.class, vodNetworkShowsGroupedFetcher);

            ShowStringFormatter showStringFormatter = useCaseDependenciesProvider.getShowStringFormatter(GetVODNetworkShowsGroupedUseCase.class);
            verifyDependencyNotNull(ShowStringFormatter.class, showStringFormatter);

            QPImageURLProvider qpImageURLProvider = useCaseDependenciesProvider.getQPImageURLProvider(GetVODNetworkShowsGroupedUseCase.class);
            verifyDependencyNotNull(QPImageURLProvider.class, qpImageURLProvider);

            ChannelLogoProvider channelLogoProvider = useCaseDependenciesProvider.getChannelLogoProvider(GetVODNetworkShowsGroupedUseCase.class);
            verifyDependencyNotNull(ChannelLogoProvider.class, channelLogoProvider);

            FavoriteStateProvider favoriteStateProvider = useCaseDependenciesProvider.getFavoriteStateProvider(GetVODNetworkShowsGroupedUseCase.class);
            verifyDependencyNotNull(FavoriteStateProvider.class, favoriteStateProvider);

            // Arguments follow the holder constructor's order: the device control provider, the
            // fetcher, then the four collaborators the implementation passes to its converter.
            dependencies = new GetVODNetworkShowsGroupedUseCaseImpl.GetVODNetworkShowsGroupedUseCaseImplDependencies(
                    deviceControlProvider,
                    vodNetworkShowsGroupedFetcher,
                    showStringFormatter,
                    qpImageURLProvider,
                    channelLogoProvider,
                    favoriteStateProvider);

        } catch (DependencyImplementationNotFoundException e) {
            // The failure is logged before it is wrapped in an unchecked RuntimeException, so
            // callers of getUseCase receive either a complete use case or an exception. Because
            // this branch always throws, dependencies is definitely assigned at the return.
            ExceptionLogger.logException(e);
            throw new RuntimeException(e);
        }

        return new GetVODNetworkShowsGroupedUseCaseImpl(dependencies);
    }
}
