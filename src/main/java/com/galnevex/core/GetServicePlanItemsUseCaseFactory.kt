/*
 * Builds a GetServicePlanItemsUseCase for Koin by resolving a SubscriptionsRepository from the
 * requesting scope and passing it to the constructor.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetServicePlanItemsUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetServicePlanItemsUseCaseFactory: Function2<Scope, DefinitionParameters, GetServicePlanItemsUseCase> {
    /**
     * Parameters given at injection time are unused, and scope.get throws when
     * SubscriptionsRepository cannot be resolved.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetServicePlanItemsUseCase = GetServicePlanItemsUseCase(
    scope.get<SubscriptionsRepository>()
    )
}
