/*
 * Builds a GetRailsElementsUseCase for Koin from five dependencies in the requesting scope:
 * SubscriptionsRepository, SubscriptionOfferRepository, BlocksElementsRepository,
 * ClientConfigurationProvider and PreferenceService. The definition parameters are not read.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetRailsElementsUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.cloud.repository.SubscriptionOfferRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRailsElementsFactory :
    Function2<Scope, DefinitionParameters, GetRailsElementsUseCase> {
    /**
     * The lookups run top to bottom and feed the constructor by position. SubscriptionsRepository
     * and SubscriptionOfferRepository are distinct types, so each get call resolves its own
     * definition, and any missing one stops construction.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRailsElementsUseCase =
        GetRailsElementsUseCase(
            scope.get<SubscriptionsRepository>(),
            scope.get<SubscriptionOfferRepository>(),
            scope.get<BlocksElementsRepository>(),
            scope.get<ClientConfigurationProvider>(),
            scope.get<PreferenceService>(),
        )
}
