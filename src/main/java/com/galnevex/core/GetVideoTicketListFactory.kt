/*
 * Builds a GetVideoTicketListUseCase for Koin around the SubscriptionsRepository resolved from the
 * given scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetVideoTicketListUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetVideoTicketListFactory : (Scope, DefinitionParameters) -> GetVideoTicketListUseCase {
    /**
     * No definition parameters are read, and a missing repository definition makes scope.get fail
     * instead of returning null.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        GetVideoTicketListUseCase(
            scope.get<SubscriptionsRepository>(),
        )
}
