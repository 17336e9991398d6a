/*
 * Koin definition that builds a ProgramSubscriptionViewModel with its play-rights check taken from
 * the scope.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.subscriptions.ProgramSubscriptionViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ProgramSubscriptionViewModelDefinition : Function2<Scope, DefinitionParameters, ProgramSubscriptionViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProgramSubscriptionViewModel {
        // The parameter type of checkProgramPlayRightsStatus alone decides what scope.get()
        // resolves; params is not passed on.
        return ProgramSubscriptionViewModel(
            checkProgramPlayRightsStatus = scope.get()
        )
    }
}
