/*
 * Builds the watch-now use case for the use case provider framework. getUseCase asks the
 * dependencies provider for each of nine collaborators and checks each one with
 * verifyDependencyNotNull right after fetching it. It then packs them into
 * WatchNowUseCaseDependencies and returns a new WatchNowUseCaseImpl. A
 * DependencyImplementationNotFoundException raised inside that sequence is logged and rethrown
 * wrapped in a RuntimeException, so no partly wired use case is returned.
 */
package com.att.android.uverse.tablet.usecase.watch;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.mra.AuthenticationMemberIdProvider;
import com.att.android.uverse.tablet.CellularStreamingPolicy;
import com.att.android.uverse.tablet.ParentalControlsProvider;
import com.att.android.uverse.tablet.VODUnlockedVerifier;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.vod.WatchNowPinDeposit;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

public class WatchNowUseCaseProvider extends SpecificUseCaseProvider<WatchNowUseCase> {

    @Override
    protected WatchNowUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {

        // Declared outside the try so the return can see it. Because the catch always throws, it
        // is definitely assigned when the return is reached.
        WatchNowUseCaseImpl.WatchNowUseCaseDependencies dependencies;
        try {

            // Each lookup passes WatchNowUseCase.class as the requesting use case, and each value
            // is verified before the next one is fetched.
            CellularStreamingPolicy cellularStreamingPolicy = useCaseDependenciesProvider.getCellularStreamingPolicy(WatchNowUseCase.class);
            verifyDependencyNotNull(CellularStreamingPolicy.class, cellularStreamingPolicy);
            AuthenticationMemberIdProvider authenticationMemberIdProvider = useCaseDependenciesProvider.getAuthenticationMemberIdProvider(WatchNowUseCase.class);
            verifyDependencyNotNull(AuthenticationMemberIdProvider.class, authenticationMemberIdProvider);
            ParentalControlsProvider parentalControlsProvider = useCaseDependenciesProvider.getParentalControlsProvider(WatchNowUseCase.class);
            verifyDependencyNotNull(ParentalControlsProvider.class, parentalControlsProvider);
            VODUnlockedVerifier vodUnlockedVerifier = useCaseDependenciesProvider.getVODUnlockedVerifier(WatchNowUseCase.class);
            verifyDependencyNotNull(VODUnlockedVerifier.class, vodUnlockedVerifier);
            WatchNowPinDeposit watchNowPinDeposit = useCaseDependenciesProvider.getWatchNowPinDeposit(WatchNowUseCase.class);
            verifyDependencyNotNull(WatchNowPinDeposit.class, watchNowPinDeposit);
            RemoteConnector remoteConnector = useCaseDependenciesProvider.getRemoteConnector(WatchNowUseCase.class);
            verifyDependencyNotNull(RemoteConnector.class, remoteConnector);
            VODWatchedRepository vodWatchedRepository = useCaseDependenciesProvider.getVODWatchedRepository(WatchNowUseCase.class);
            verifyDependencyNotNull(VODWatchedRepository.class, vodWatchedRepository);
            EnhancedVODShowFetcher enhancedVODShowFetcher = useCaseDependenciesProvider.getEnhancedVODShowFetcher(WatchNowUseCase.class);
            verifyDependencyNotNull(EnhancedVODShowFetcher.class, enhancedVODShowFetcher);
            VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher = useCaseDependenciesProvider.getVODNetworksDataSourceFetcher(WatchNowUseCase.class);
            verifyDependencyNotNull(VODNetworksDataSourceFetcher.class, vodNetworksDataSourceFetcher);

            // Arguments follow the constructor's parameter order exactly, and all nine have passed
            // verification by this point.
            dependencies = new WatchNowUseCaseImpl.WatchNowUseCaseDependencies(cellularStreamingPolicy, authenticationMemberIdProvider, parentalControlsProvider,
                                                                               vodUnlockedVerifier, watchNowPinDeposit, remoteConnector, vodWatchedRepository,
                                                                               enhancedVODShowFetcher, vodNetworksDataSourceFetcher);

        } catch (DependencyImplementationNotFoundException ex) {
            // Logged and then rethrown unchecked, since getUseCase declares no checked exception;
            // the caller gets a RuntimeException whose cause is the original exception.
            ExceptionLogger.logException(ex);
            throw new RuntimeException(ex);
        }

         // Each call builds a new implementation around a new dependencies holder.
         return new WatchNowUseCaseImpl(dependencies);
    }
}
