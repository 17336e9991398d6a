/*
 * Builds a CheckHouseholdStatusUseCase for Koin by resolving its only dependency, a
 * SubscriptionsRepository, from the scope the definition runs in.
 */
package com.galnevex.core

import com.galnevex.core.usecases.CheckHouseholdStatusUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckHouseholdStatusUseCaseFactory : (Scope, DefinitionParameters) -> CheckHouseholdStatusUseCase {
    /**
     * Definition parameters are ignored, and get throws if no SubscriptionsRepository is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckHouseholdStatusUseCase =
        CheckHouseholdStatusUseCase(
            scope.get<SubscriptionsRepository>(),
        )
}
