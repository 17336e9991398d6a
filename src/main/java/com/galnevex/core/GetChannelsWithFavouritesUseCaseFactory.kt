/*
 * Builds a GetChannelsWithFavouritesUseCase for Koin from two scope lookups, the
 * favourite-channels repository and the channel repository, passed positionally to its
 * constructor.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetChannelsWithFavouritesUseCaseFactory : (Scope, DefinitionParameters) -> GetChannelsWithFavouritesUseCase {
    /**
     * Arguments go in constructor order, favourites first; parameters are unused, and either get
     * throws if its type has no definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetChannelsWithFavouritesUseCase =
        GetChannelsWithFavouritesUseCase(
            scope.get<FavouriteChannelsRepository>(),
            scope.get<ChannelRepository>(),
        )
}
