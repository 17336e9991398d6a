/*
 * Produces GetPlayingVODRightsUseCase instances for Koin, feeding each one the
 * SubscriptionsRepository resolved from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetPlayingVODRightsUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object  GetPlayingVODRightsUseCaseFactory: Function2<Scope, DefinitionParameters, GetPlayingVODRightsUseCase> {
    /**
     * Parameters supplied at injection are ignored, and a missing SubscriptionsRepository
     * definition makes scope.get throw.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetPlayingVODRightsUseCase = GetPlayingVODRightsUseCase(
        scope.get<SubscriptionsRepository>()
    )
}
