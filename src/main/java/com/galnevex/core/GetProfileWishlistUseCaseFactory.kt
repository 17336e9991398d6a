/*
 * Produces a GetProfileWishlistUseCase wired to the scope's ChannelRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetProfileWishlistUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The wishlist use case receives ChannelRepository, not ProfileRepository; the lookup runs each
 * time the lambda is invoked, not when this value is defined.
 */
@Suppress("UNCHECKED_CAST")
val GetProfileWishlistUseCaseFactory: Function2<Scope, DefinitionParameters, GetProfileWishlistUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    GetProfileWishlistUseCase(
        coreScope.get(qualifier = null, parameters = null) as ChannelRepository
    )
}
