/*
 * Supplies Koin with a function that builds a GetVodCardsUseCase around the scope's
 * SubscriptionsRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetVodCardsUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetVodCardsUseCaseFactory : Lambda<GetVodCardsUseCase>(2),
        Function2<Scope, DefinitionParameters, GetVodCardsUseCase> {
    /**
     * The unqualified SubscriptionsRepository is resolved with no parameters, and the parameters
     * given to this function are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetVodCardsUseCase =
            GetVodCardsUseCase(scope.get(SubscriptionsRepository::class, null, null))
}
