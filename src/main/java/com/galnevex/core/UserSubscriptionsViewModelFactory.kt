/*
 * Creates a UserSubscriptionsViewModel from the household subscriptions and user VOD cards use
 * cases, both fetched by type from the Koin scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetHouseholdSubscriptionsUseCase
import com.galnevex.core.usecases.GetUserVodCardsUseCase
import com.galnevex.core.viewmodels.subscriptions.UserSubscriptionsViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UserSubscriptionsViewModelFactory : Function2<Scope, DefinitionParameters, UserSubscriptionsViewModel> {
    override fun invoke(scope: Scope, it: DefinitionParameters): UserSubscriptionsViewModel {
        // If either use case has no definition in the scope, scope.get throws before the
        // constructor is called.
        return UserSubscriptionsViewModel(
            getHouseholdSubscriptionsUseCase = scope.get<GetHouseholdSubscriptionsUseCase>(),
            getUserVodCardsUseCase = scope.get<GetUserVodCardsUseCase>()
        )
    }
}
