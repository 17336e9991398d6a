/*
 * Creates GetTVODInfoUseCase instances for Koin by handing each the SubscriptionsRepository
 * resolved from the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetTVODInfoUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object  GetTVODInfoUseCaseFactory: Function2<Scope, DefinitionParameters, GetTVODInfoUseCase> {
    /**
     * Parameters passed at injection are unused, and a missing repository binding makes scope.get
     * throw.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetTVODInfoUseCase = GetTVODInfoUseCase(
        scope.get<SubscriptionsRepository>()
    )
}
