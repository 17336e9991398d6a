/*
 * Builds a GetHouseholdSubscriptionsUseCase for Koin, handing it the SubscriptionsRepository
 * resolved from the current scope, the same type the household-status factory resolves.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetHouseholdSubscriptionsUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetHouseholdSubscriptionsUseCaseFactory : (Scope, DefinitionParameters) -> GetHouseholdSubscriptionsUseCase {
    /**
     * Definition parameters are never read; get throws if no SubscriptionsRepository is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetHouseholdSubscriptionsUseCase =
        GetHouseholdSubscriptionsUseCase(
            scope.get<SubscriptionsRepository>(),
        )
}
