/*
 * Builds a GetSubscriptionsSettingsUseCase for Koin, combining the SubscriptionSettingsRepository
 * and the PreferenceService resolved from the current scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetSubscriptionsSettingsUseCase
import com.galnevex.network.cloud.repository.SubscriptionSettingsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSubscriptionsSettingsUseCaseFactory : (Scope, DefinitionParameters) -> GetSubscriptionsSettingsUseCase {
    /**
     * The two lookups are passed in constructor order, repository first; parameters are unused,
     * and either get throws if its type has no registered definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSubscriptionsSettingsUseCase =
        GetSubscriptionsSettingsUseCase(
            scope.get<SubscriptionSettingsRepository>(),
            scope.get<PreferenceService>(),
        )
}
