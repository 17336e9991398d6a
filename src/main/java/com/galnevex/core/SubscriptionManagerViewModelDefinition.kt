/*
 * Builds a SubscriptionManagerViewModel for Koin from the add, remove and offer-listing
 * subscription use cases found in the given scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.AddSubscriptionUseCase
import com.galnevex.core.usecases.GetSubscriptionsOfferUseCase
import com.galnevex.core.usecases.RemoveSubscriptionUseCase
import com.galnevex.core.viewmodels.subscriptions.SubscriptionManagerViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriptionManagerViewModelDefinition : (Scope, DefinitionParameters) -> SubscriptionManagerViewModel {
    /**
     * AddSubscriptionUseCase feeds subscribeUseCase and RemoveSubscriptionUseCase feeds
     * unsubscribeUseCase. Parameters are unused, and a new instance is made on each call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubscriptionManagerViewModel =
        SubscriptionManagerViewModel(
            subscribeUseCase = scope.get<AddSubscriptionUseCase>(),
            unsubscribeUseCase = scope.get<RemoveSubscriptionUseCase>(),
            getSubscriptionsOfferUseCase = scope.get<GetSubscriptionsOfferUseCase>()
        )
}
