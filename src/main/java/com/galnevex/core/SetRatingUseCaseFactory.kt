/*
 * Koin definition function that creates a SetRatingUseCase backed by the ChannelRepository
 * resolved from the current scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.SetRatingUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object SetRatingUseCaseFactory: Function2<Scope, DefinitionParameters, SetRatingUseCase> {
    /**
     * Injection parameters are not read; resolution failure for ChannelRepository surfaces as an
     * exception from scope.get.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SetRatingUseCase = SetRatingUseCase(
        scope.get<ChannelRepository>()
    )
}
