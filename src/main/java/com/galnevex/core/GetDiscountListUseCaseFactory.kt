/*
 * Supplies Koin with a function that builds a GetDiscountListUseCase backed by the scope's
 * SubscriptionsRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetDiscountListUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDiscountListUseCaseFactory : Lambda<GetDiscountListUseCase>(2),
        Function2<Scope, DefinitionParameters, GetDiscountListUseCase> {
    /**
     * The definition parameters are unused. Only the unqualified SubscriptionsRepository is looked
     * up, and a new use case is returned on each call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetDiscountListUseCase =
            GetDiscountListUseCase(scope.get(SubscriptionsRepository::class, null, null))
}
