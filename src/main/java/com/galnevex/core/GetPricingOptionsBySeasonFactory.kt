/*
 * Builds a GetPricingOptionsBySeasonUseCase for Koin, resolving SubscriptionsRepository from the
 * requesting scope and ignoring any definition parameters.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetPricingOptionsBySeasonUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPricingOptionsBySeasonFactory :
    Function2<Scope, DefinitionParameters, GetPricingOptionsBySeasonUseCase> {
    /**
     * Each call constructs a new use case, and only the repository lookup depends on the scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPricingOptionsBySeasonUseCase =
        GetPricingOptionsBySeasonUseCase(
            scope.get<SubscriptionsRepository>(),
        )
}
