/*
 * Koin definition function producing a GetSubscriptionsOfferUseCase that depends on a
 * SubscriptionOfferRepository, a different type from the SubscriptionsRepository the neighbouring
 * factories resolve.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSubscriptionsOfferUseCase
import com.galnevex.network.cloud.repository.SubscriptionOfferRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetSubscriptionsOfferUseCaseFactory: Function2<Scope, DefinitionParameters, GetSubscriptionsOfferUseCase> {
    /**
     * The trailing comma after the single argument is allowed by Kotlin; injection parameters are
     * ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetSubscriptionsOfferUseCase = GetSubscriptionsOfferUseCase(
        scope.get<SubscriptionOfferRepository>(),
    )
}
