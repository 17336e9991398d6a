/*
 * Builds an UpdateFavouritesUseCase for Koin using the FavouriteChannelsRepository resolved from
 * the current scope, the same type the channels-with-favourites factory resolves.
 */
package com.galnevex.core

import com.galnevex.core.usecases.UpdateFavouritesUseCase
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateFavouritesUseCaseFactory : (Scope, DefinitionParameters) -> UpdateFavouritesUseCase {
    /**
     * The parameters are ignored, and get throws if FavouriteChannelsRepository has no definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateFavouritesUseCase =
        UpdateFavouritesUseCase(
            scope.get<FavouriteChannelsRepository>(),
        )
}
