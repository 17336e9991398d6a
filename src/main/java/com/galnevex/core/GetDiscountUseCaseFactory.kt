/*
 * Supplies Koin with a function that builds a GetDiscountUseCase backed by the scope's
 * SubscriptionsRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetDiscountUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDiscountUseCaseFactory : Lambda<GetDiscountUseCase>(2),
        Function2<Scope, DefinitionParameters, GetDiscountUseCase> {
    /**
     * Parameters are ignored, so callers cannot pass a different repository here; it always comes
     * from the unqualified definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetDiscountUseCase =
            GetDiscountUseCase(scope.get(SubscriptionsRepository::class, null, null))
}
