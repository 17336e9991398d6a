/*
 * Builds a ready GetEnhancedShowUseCaseImpl for the use-case provider framework. It asks the
 * shared UseCaseDependenciesProvider for each of sixteen collaborators, naming
 * GetEnhancedShowUseCase.class on every request, and checks each one with verifyDependencyNotNull
 * right after fetching it. All sixteen are then packed, in one fixed order, into a single
 * GetEnhancedShowUseCaseImplDependencies object. A missing implementation surfaces as an unchecked
 * RuntimeException, so callers of getUseCase never see a checked exception.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.database.DVRShowFetcher;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelCurrentShowProvider;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

/**
 * Specialises SpecificUseCaseProvider for GetEnhancedShowUseCase. It only assembles the use case
 * and keeps no state between calls.
 */
public class GetEnhancedShowUseCaseProvider extends SpecificUseCaseProvider<GetEnhancedShowUseCase> {

    /**
     * Each call fetches every dependency again and returns a new use-case instance.
     */
    @Override
    protected GetEnhancedShowUseCase getUseCase(UseCaseDependenciesProvider provider) {
        // Declared outside the try so that it is still in scope for the constructor call after the
        // catch block.
        GetEnhancedShowUseCaseImpl.GetEnhancedShowUseCaseImplDependencies dependencies;
        // If any lookup or check throws DependencyImplementationNotFoundException, the remaining
        // lookups are skipped and the catch below rethrows it, so a use case is never built with
        // part of its dependencies.
        try {
            // Every lookup passes GetEnhancedShowUseCase.class as the requesting use case, not
            // this provider's class.
            ChannelCurrentShowProvider channelCurrentShowProvider = provider.getChannelCurrentShowProvider(GetEnhancedShowUseCase.class);
            // The check sits directly after its lookup, so a failure names the first missing
            // dependency type in this order.
            verifyDependencyNotNull(ChannelCurrentShowProvider.class, channelCurrentShowProvider);

            ShowStore showStore = provider.getShowStore(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(ShowStore.class, showStore);

            ShowStreamingPolicy showStreamingPolicy = provider.getShowStreamingPolicy(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(ShowStreamingPolicy.class, showStreamingPolicy);

            RemoteConnector remoteConnector = provider.getRemoteConnector(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(RemoteConnector.class, remoteConnector);

            EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources = provider.getEnhancedShowConfigurableStringResources(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(EnhancedShowConfigurableStringResources.class, enhancedShowConfigurableStringResources);

            ShowStringFormatter showStringFormatter = provider.getShowStringFormatter(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(ShowStringFormatter.class, showStringFormatter);

            FavoritesCacheProvider favoritesCacheProvider = provider.getFavoritesCacheProvider(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(FavoritesCacheProvider.class, favoritesCacheProvider);

            QPImageURLProvider qpImageURLProvider = provider.getQPImageURLProvider(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(QPImageURLProvider.class, qpImageURLProvider);

            // The DVRShowFetcher comes from getDVRShowByShowIdProvider, so the local name follows
            // that getter and not the type.
            DVRShowFetcher dvrShowByShowIdProvider = provider.getDVRShowByShowIdProvider(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(DVRShowFetcher.class, dvrShowByShowIdProvider);

            VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher = provider.getVODNetworksDataSourceFetcher(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(VODNetworksDataSourceFetcher.class, vodNetworksDataSourceFetcher);

            EnhancedVODShowFetcher enhancedVODShowFetcher = provider.getEnhancedVODShowFetcher(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(EnhancedVODShowFetcher.class, enhancedVODShowFetcher);

            NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory = provider.getNonLinearEventsProviderArgsFactory(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(NonLinearEventsProviderArgsFactory.class, nonLinearEventsProviderArgsFactory);

            NonLinearEventsProvider nonLinearEventsProvider = provider.getNonLinearEventsProvider(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(NonLinearEventsProvider.class, nonLinearEventsProvider);

            DynamicChannelHelper dynamicChannelHelper = provider.getDynamicChannelHelper(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(DynamicChannelHelper.class, dynamicChannelHelper);

            SubscribedVODNetworksCache subscribedVODNetworksCache = provider.getSubscribedVODNetworksCache(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(SubscribedVODNetworksCache.class, subscribedVODNetworksCache);

            SponsoredAppProvider sponsoredAppProvider = provider.getSponsoredAppProvider(GetEnhancedShowUseCase.class);
            verifyDependencyNotNull(SponsoredAppProvider.class, sponsoredAppProvider);

            // The arguments are positional. Several parameters could take a reference of a
            // neighbouring type, so a reordering here must match the constructor's parameter order
            // exactly.
            dependencies = new GetEnhancedShowUseCaseImpl.GetEnhancedShowUseCaseImplDependencies(channelCurrentShowProvider,
                    showStore,
                    showStreamingPolicy,
                    remoteConnector, enhancedShowConfigurableStringResources,
                    showStringFormatter,
                    favoritesCacheProvider,
                    qpImageURLProvider,
                    dvrShowByShowIdProvider,
                    vodNetworksDataSourceFetcher,
                    enhancedVODShowFetcher,
                    nonLinearEventsProviderArgsFactory,
                    nonLinearEventsProvider,
                    dynamicChannelHelper,
                    subscribedVODNetworksCache, sponsoredAppProvider);
        } catch (DependencyImplementationNotFoundException e) {
            // Wraps the checked exception so that getUseCase can keep its override signature; the
            // original failure stays available as the cause.
            throw new RuntimeException(e);
        }

        // Reached only after all sixteen lookups and checks have passed without throwing.
        return new GetEnhancedShowUseCaseImpl(dependencies);
    }
}
