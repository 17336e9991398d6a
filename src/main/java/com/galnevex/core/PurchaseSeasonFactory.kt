/*
 * Supplies Koin with a PurchaseSeasonUseCase backed by the SubscriptionsRepository from the
 * requesting scope. The definition parameters go unused.
 */
package com.galnevex.core

import com.galnevex.core.usecases.PurchaseSeasonUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PurchaseSeasonFactory :
    Function2<Scope, DefinitionParameters, PurchaseSeasonUseCase> {
    /**
     * Each call makes a new use case.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseSeasonUseCase =
        PurchaseSeasonUseCase(
            scope.get<SubscriptionsRepository>(),
        )
}
