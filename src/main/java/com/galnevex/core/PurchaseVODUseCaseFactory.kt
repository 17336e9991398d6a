/*
 * Koin definition function that builds a PurchaseVODUseCase around the SubscriptionsRepository
 * looked up in the resolving scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.PurchaseVODUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object  PurchaseVODUseCaseFactory: Function2<Scope, DefinitionParameters, PurchaseVODUseCase> {
    /**
     * Only the scope lookup feeds the constructor; injection parameters are not read, and
     * resolution failure throws.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PurchaseVODUseCase = PurchaseVODUseCase(
        scope.get<SubscriptionsRepository>()
    )
}
