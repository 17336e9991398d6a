/*
 * Assembles GetChannelsToExploreUseCaseImpl from four collaborators: a channels provider, a logo
 * provider, a favourites cache provider and an HD filtering settings provider. Each is fetched
 * from the dependencies provider with GetChannelsToExploreUseCase named as the requester, and each
 * is passed to verifyDependencyNotNull before the next lookup. A
 * DependencyImplementationNotFoundException raised in that sequence is logged and rethrown wrapped
 * in a RuntimeException. As a result, the caller never receives a use case assembled from only
 * some of the dependencies.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.HDFilteringSettingsProvider;
import com.att.android.uverse.tablet.ChannelsProvider;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;

public class GetChannelsToExploreUseCaseProvider extends SpecificUseCaseProvider<GetChannelsToExploreUseCase> {
    @Override
    protected GetChannelsToExploreUseCase getUseCase(UseCaseDependenciesProvider provider) {
        GetChannelsToExploreUseCaseImpl.GetChannelsToExploreUseCaseDependencies dependencies;
        try {
            Class<ChannelsProvider> channelsProviderClass = ChannelsProvider.class;
            ChannelsProvider channelsProvider = provider.getChannelsProvider(GetChannelsToExploreUseCase.class);
            verifyDependencyNotNull(channelsProviderClass, channelsProvider);

            Class<ChannelLogoProvider> channelLogoProviderClass = ChannelLogoProvider.class;
            ChannelLogoProvider channelLogoProvider = provider.getChannelLogoProvider(GetChannelsToExploreUseCase.class);
            verifyDependencyNotNull(channelLogoProviderClass, channelLogoProvider);

            Class<FavoritesCacheProvider> favoritesCacheProviderClass = FavoritesCacheProvider.class;
            FavoritesCacheProvider favoritesCacheProvider = provider.getFavoritesCacheProvider(GetChannelsToExploreUseCase.class);
            verifyDependencyNotNull(favoritesCacheProviderClass, favoritesCacheProvider);

            Class<HDFilteringSettingsProvider> hdFilteringSettingsProviderClass = HDFilteringSettingsProvider.class;
            HDFilteringSettingsProvider hdFilteringSettingsProvider = provider.getHDFilteringSettingsProvider(GetChannelsToExploreUseCase.class);
            verifyDependencyNotNull(hdFilteringSettingsProviderClass, hdFilteringSettingsProvider);

            // The favourite converter is not fetched here because the dependencies constructor
            // creates it itself.
            dependencies = new GetChannelsToExploreUseCaseImpl.GetChannelsToExploreUseCaseDependencies(channelsProvider, channelLogoProvider, favoritesCacheProvider, hdFilteringSettingsProvider);
        } catch(DependencyImplementationNotFoundException e) {
            ExceptionLogger.logException(e);
            // This throw means dependencies is always assigned when the return below runs.
            throw new RuntimeException(e);
        }

        // Reached only after all four lookups and checks completed without throwing.
        return new GetChannelsToExploreUseCaseImpl(dependencies);
    }
}
