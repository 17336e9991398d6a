/*
 * Supplies Koin with a function that builds a PurchaseVodCardUseCase around the scope's
 * SubscriptionsRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.PurchaseVodCardUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PurchaseVodCardUseCaseFactory : Lambda<PurchaseVodCardUseCase>(2),
        Function2<Scope, DefinitionParameters, PurchaseVodCardUseCase> {
    /**
     * Resolution throws inside Koin if no unqualified SubscriptionsRepository is registered, so
     * that definition must be reachable from the scope before this runs.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseVodCardUseCase =
            PurchaseVodCardUseCase(scope.get(SubscriptionsRepository::class, null, null))
}
