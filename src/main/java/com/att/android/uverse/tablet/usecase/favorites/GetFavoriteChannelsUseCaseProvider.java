/*
 * Builds a GetFavoriteChannelsUseCaseImpl. It fetches the favorite channels provider, HD settings
 * and duplicated channels provider from the dependencies provider, checks each for null right
 * after its lookup, and packs them into the dependencies holder.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.repository.channels.DuplicatedChannelsProvider;
import com.att.android.uverse.repository.settings.HDSettings;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;

/**
 * Provider to create a {@link GetFavoriteChannelsUseCase}.
 */
public class GetFavoriteChannelsUseCaseProvider extends SpecificUseCaseProvider<GetFavoriteChannelsUseCase>
{
	@Override
	protected GetFavoriteChannelsUseCase getUseCase(UseCaseDependenciesProvider dependenciesProvider)
	{
		GetFavoriteChannelsUseCaseImpl.GetFavoriteChannelsUseCaseImplDependencies dependencies;
		// Any DependencyImplementationNotFoundException thrown during the lookups or checks is
		// rethrown wrapped in an unchecked RuntimeException, so no use case is returned and the
		// failure reaches the caller.
		try
		{
			FavoriteChannelsProvider favoriteChannelsProvider = dependenciesProvider.getFavoriteChannelsProvider(GetFavoriteChannelsUseCase.class);
			verifyDependencyNotNull(FavoriteChannelsProvider.class, favoriteChannelsProvider);

			HDSettings hdSettings = dependenciesProvider.getHDSettings(FavoriteStateToggleUseCase.class);
			verifyDependencyNotNull(HDSettings.class, hdSettings);

			DuplicatedChannelsProvider duplicatedChannelsProvider = dependenciesProvider.getDuplicatedChannelsProvider(FavoriteStateToggleUseCase.class);
			verifyDependencyNotNull(DuplicatedChannelsProvider.class, duplicatedChannelsProvider);

			dependencies = new GetFavoriteChannelsUseCaseImpl.GetFavoriteChannelsUseCaseImplDependencies(favoriteChannelsProvider, hdSettings, duplicatedChannelsProvider);
		} catch (DependencyImplementationNotFoundException dependencyImplementationNotFoundException)
		{
			throw new RuntimeException(dependencyImplementationNotFoundException);
		}
		// Reached only when the try block completes, because the catch always throws, so
		// dependencies is always assigned here.
		return new GetFavoriteChannelsUseCaseImpl(dependencies);
	}
}
