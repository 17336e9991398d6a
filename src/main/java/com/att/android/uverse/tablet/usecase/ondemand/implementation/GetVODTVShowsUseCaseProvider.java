/*
 * Builds a GetVODTVShowsUseCaseImpl by requesting eight collaborators from the shared
 * UseCaseDependenciesProvider and checking each one with verifyDependencyNotNull. The checked
 * collaborators are then bundled into the implementation's dependencies object. Control runs top
 * to bottom, and every lookup names GetVODTVShowsUseCase.class as the requesting use case. A
 * DependencyImplementationNotFoundException from any step aborts the build. It is logged and
 * rethrown inside a RuntimeException, so the method either returns a complete use case or throws.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.VODSettingsProvider;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODTVShowsUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODTVShowsFetcher;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;

public class GetVODTVShowsUseCaseProvider extends SpecificUseCaseProvider<GetVODTVShowsUseCase> {

    /**
     * Called through the SpecificUseCaseProvider base to create the concrete use case; nothing is
     * cached here, so each call returns a new instance.
     */
    @Override
    protected GetVODTVShowsUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        try {
            // Each lookup is checked right away, before the next one is requested, so a failure
            // stops at the first dependency that does not pass the check.
            DeviceControlProvider deviceControlProvider = useCaseDependenciesProvider.getDeviceControlProvider(GetVODTVShowsUseCase.class);
            verifyDependencyNotNull(DeviceControlProvider.class, deviceControlProvider);

            VODTVShowsFetcher vodTVShowsFetcher = useCaseDependenciesProvider.getVODTVShowsFetcher(GetVODTVShowsUseCase.class);
            verifyDependencyNotNull(VODTVShowsFetcher.class, vodTVShowsFetcher);

            VODSettingsProvider vodSettingsProvider = useCaseDependenciesProvider.getVODSettingsProvider(GetVODTVShowsUseCase.class);
            verifyDependencyNotNull(VODSettingsProvider.class, vodSettingsProvider);

            VODDatabaseDownloader vodDatabaseDownloader = useCaseDependenciesProvider.getVODDatabaseDownloader(GetVODTVShowsUseCase.class);
            verifyDependencyNotNull(VODDatabaseDownloader.class, vodDatabaseDownloader);

            ShowStringFormatter showStringFormatter = useCaseDependenciesProvider.getShowStringFormatter(GetVODTVShowsUseCase.class);
            verifyDependencyNotNull(ShowStringFormatter.class, showStringFormatter);

            QPImageURLProvider qpImageURLProvider = useCaseDependenciesProvider.getQPImageURLProvider(GetVODTVShowsUseCase.class);
            verifyDependencyNotNull(QPImageURLProvider.class, qpImageURLProvider);

            ChannelLogoProvider channelLogoProvider = useCaseDependenciesProvider.getChannelLogoProvider(GetVODTVShowsUseCase.class);
            verifyDependencyNotNull(ChannelLogoProvider.class, channelLogoProvider);

            FavoriteStateProvider favoriteStateProvider = useCaseDependenciesProvider.getFavoriteStateProvider(GetVODTVShowsUseCase.class);
            verifyDependencyNotNull(FavoriteStateProvider.class, favoriteStateProvider);

            // The eight arguments are positional and must stay in the same order as the parameters
            // of the GetVODTVShowsUseCaseImplDependencies constructor.
            GetVODTVShowsUseCaseImpl.GetVODTVShowsUseCaseImplDependencies dependencies = new GetVODTVShowsUseCaseImpl.GetVODTVShowsUseCaseImplDependencies(
                    deviceControlProvider, vodTVShowsFetcher, vodSettingsProvider,
                    vodDatabaseDownloader, showStringFormatter, qpImageURLProvider,
                    channelLogoProvider, favoriteStateProvider);
            return new GetVODTVShowsUseCaseImpl(dependencies);
        } catch (DependencyImplementationNotFoundException e) {
            // The exception is logged before it is wrapped, so the cause is recorded even if a
            // caller catches the RuntimeException and carries on.
            ExceptionLogger.logException(e);
            throw new RuntimeException(e);
        }
    }
}
