/*
 * Builds a GetFavoriteStateUseCaseImpl from a favorite state provider and a favorite state
 * modifier, both fetched from the dependencies provider for GetFavoriteStateUseCase.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;

/**
 * Provider to create a {@link GetFavoriteStateUseCase}.
 */
public class GetFavoriteStateUseCaseProvider extends SpecificUseCaseProvider<GetFavoriteStateUseCase>
{
	@Override
	protected GetFavoriteStateUseCase getUseCase(UseCaseDependenciesProvider dependenciesProvider)
	{
		GetFavoriteStateUseCaseImpl.GetFavoriteStateUseCaseImplDependencies dependencies;
		try
		{
			FavoriteStateProvider favoriteStateProvider = dependenciesProvider.getFavoriteStateProvider(GetFavoriteStateUseCase.class);
			FavoriteStateModifier favoriteStateModifier = dependenciesProvider.getFavoriteStateModifier(GetFavoriteStateUseCase.class);
			// Only the state provider is checked; the modifier is passed on as fetched and is
			// first used by setFavoriteState.
			verifyDependencyNotNull(FavoriteStateProvider.class, favoriteStateProvider);
			dependencies = new GetFavoriteStateUseCaseImpl.GetFavoriteStateUseCaseImplDependencies(favoriteStateProvider, favoriteStateModifier);

		} catch (DependencyImplementationNotFoundException dependencyImplementationNotFoundException)
		{
			// Logged before being rethrown as an unchecked RuntimeException, so the caller gets no
			// use case.
			ExceptionLogger.logException(dependencyImplementationNotFoundException);
			throw new RuntimeException(dependencyImplementationNotFoundException);
		}
		// Reached only after the try block completes, since the catch always throws.
		return new GetFavoriteStateUseCaseImpl(dependencies);
	}
}
