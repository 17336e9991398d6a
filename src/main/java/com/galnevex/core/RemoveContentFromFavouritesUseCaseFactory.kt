/*
 * Produces a RemoveContentFromFavouritesUseCase for Koin, resolving its ChannelRepository from the
 * scope that performs the lookup and passing it to the constructor.
 */
package com.galnevex.core

import com.galnevex.core.usecases.RemoveContentFromFavouritesUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object RemoveContentFromFavouritesUseCaseFactory :
    Function2<Scope, DefinitionParameters, RemoveContentFromFavouritesUseCase> {
    /**
     * Injection parameters are ignored; scope.get throws if no ChannelRepository definition is
     * reachable from this scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RemoveContentFromFavouritesUseCase = RemoveContentFromFavouritesUseCase(
        scope.get<ChannelRepository>()
    )
}
