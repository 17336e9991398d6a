/*
 * Koin definition function that builds a GetProfileRatingUseCase on top of the ChannelRepository
 * resolved from the current scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetProfileRatingUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetProfileRatingUseCaseFactory: Function2<Scope, DefinitionParameters, GetProfileRatingUseCase> {
    /**
     * Injection parameters are not consulted, so every instance depends solely on the scope's
     * ChannelRepository binding.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetProfileRatingUseCase = GetProfileRatingUseCase(
        scope.get<ChannelRepository>()
    )
}
