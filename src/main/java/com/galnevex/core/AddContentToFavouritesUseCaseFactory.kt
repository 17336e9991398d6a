/*
 * Creates an AddContentToFavouritesUseCase for Koin, shaped as a (Scope, parameters) definition
 * function that resolves the use case's single ChannelRepository dependency from the calling
 * scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.AddContentToFavouritesUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AddContentToFavouritesUseCaseFactory: Function2<Scope, DefinitionParameters, AddContentToFavouritesUseCase> {
    /**
     * Parameters passed at injection time are ignored, and scope.get throws if no
     * ChannelRepository definition is reachable.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AddContentToFavouritesUseCase = AddContentToFavouritesUseCase(
        scope.get<ChannelRepository>()
    )
}
