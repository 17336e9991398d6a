/*
 * Koin definition function that creates a GetGlobalRatingUseCase around the ChannelRepository it
 * looks up in the scope performing the resolution.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetGlobalRatingUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetGlobalRatingUseCaseFactory: Function2<Scope, DefinitionParameters, GetGlobalRatingUseCase> {
    /**
     * Nothing from the injection parameters is used; the repository lookup is the only input.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetGlobalRatingUseCase = GetGlobalRatingUseCase(
        scope.get<ChannelRepository>()
    )
}
