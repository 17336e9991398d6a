/*
 * Supplies Koin with a GetFavouritesChannelsUseCase, resolving its FavouriteChannelsRepository
 * from the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetFavouritesChannelsUseCase
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetFavouritesChannelsUseCaseFactory : (Scope, DefinitionParameters) -> GetFavouritesChannelsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFavouritesChannelsUseCase {
        // Lookup and construction happen in one expression, so a missing
        // FavouriteChannelsRepository binding makes Koin throw and nothing is returned.
        return GetFavouritesChannelsUseCase(favouriteChannelsRepository = scope.get<FavouriteChannelsRepository>())
    }
}
