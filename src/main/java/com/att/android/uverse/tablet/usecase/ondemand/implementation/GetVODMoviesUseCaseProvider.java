/*
 * Assembles a GetVODMoviesUseCaseImpl from eight collaborators looked up in the dependencies
 * provider, each requested with the use case interface class as its key. Each one is checked with
 * verifyDependencyNotNull straight after it is retrieved, so the lookups stop at the first failing
 * check and later ones are never requested. The collected values go into the implementation's
 * dependency holder in its constructor's parameter order.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.VODSettingsProvider;
import com.att.android.uverse.mra.DeviceControlProvider;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODMoviesUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODMoviesFetcher;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;

/**
 * GetVODMoviesUseCaseImpl is package-private, so this public provider, placed in the same package,
 * constructs it for callers elsewhere.
 */
public class GetVODMoviesUseCaseProvider extends SpecificUseCaseProvider<GetVODMoviesUseCase> {
    @Override
    protected GetVODMoviesUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {

        GetVODMoviesUseCaseImpl.GetVODMoviesUseCaseImplDependencies dependencies;

        try {
            DeviceControlProvider deviceControlProvider = useCaseDependenciesProvider.getDeviceControlProvider(GetVODMoviesUseCase.class);
            verifyDependencyNotNull(DeviceControlProvider.class, deviceControlProvider);

            VODMoviesFetcher vodMoviesFetcher = useCaseDependenciesProvider.getVODMoviesFetcher(GetVODMoviesUseCase.class);
            verifyDependencyNotNull(VODMoviesFetcher.class, vodMoviesFetcher);

            // The settings provider and database downloader fetched here are used by the
            // implementation only on its failure path, to start a catalog re-download. They are
            // still required before any use case is built.
            VODSettingsProvider vodSettingsProvider = useCaseDependenciesProvider.getVODSettingsProvider(GetVODMoviesUseCase.class);
            verifyDependencyNotNull(VODSettingsProvider.class, vodSettingsProvider);

            VODDatabaseDownloader vodDatabaseDownloader = useCaseDependenciesProvider.getVODDatabaseDownloader(GetVODMoviesUseCase.class);
            verifyDependencyNotNull(VODDatabaseDownloader.class, vodDatabaseDownloader);

            ShowStringFormatter showStringFormatter = useCaseDependenciesProvider.getShowStringFormatter(GetVODMoviesUseCase.class);
            verifyDependencyNotNull(ShowStringFormatter.class, showStringFormatter);

            QPImageURLProvider qpImageURLProvider = useCaseDependenciesProvider.getQPImageURLProvider(GetVODMoviesUseCase.class);
            verifyDependencyNotNull(QPImageURLProvider.class, qpImageURLProvider);

            ChannelLogoProvider channelLogoProvider = useCaseDependenciesProvider.getChannelLogoProvider(GetVODMoviesUseCase.class);
            verifyDependencyNotNull(ChannelLogoProvider.class, channelLogoProvider);

            FavoriteStateProvider favoriteStateProvider = useCaseDependenciesProvider.getFavoriteStateProvider(GetVODMoviesUseCase.class);
            verifyDependencyNotNull(FavoriteStateProvider.class, favoriteStateProvider);

            dependencies = new GetVODMoviesUseCaseImpl.GetVODMoviesUseCaseImplDependencies(
                    deviceControlProvider,
                    vodMoviesFetcher,
                    vodSettingsProvider,
                    vodDatabaseDownloader,
                    showStringFormatter,
                    qpImageURLProvider,
                    channelLogoProvider,
                    favoriteStateProvider);

        } catch (DependencyImplementationNotFoundException e) {
            // The missing dependency is logged and then rethrown unchecked, so getUseCase either
            // returns a fully built use case or throws. Because this branch always throws,
            // dependencies is definitely assigned at the return.
            ExceptionLogger.logException(e);
            throw new RuntimeException(e);
        }

        return new GetVODMoviesUseCaseImpl(dependencies);
    }
}
