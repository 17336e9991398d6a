/*
 * Supplies Koin with AddSubscriptionUseCase instances by pulling a SubscriptionsRepository out of
 * the scope doing the resolution and passing it to the constructor.
 */
package com.galnevex.core

import com.galnevex.core.usecases.AddSubscriptionUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AddSubscriptionUseCaseFactory :
    Function2<Scope, DefinitionParameters, AddSubscriptionUseCase> {
    /**
     * Each call builds a new use case, and any injection parameters are left unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AddSubscriptionUseCase = AddSubscriptionUseCase(
        scope.get<SubscriptionsRepository>()
    )
}
