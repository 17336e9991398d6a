/*
 * Koin definition that builds a RatingsFragmentViewModel from scope lookups, ignoring params.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.RatingsFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object RatingsFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, RatingsFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RatingsFragmentViewModel {
        // There are four lookups in the written order, and the getter and setter use cases resolve
        // as separate bindings. A missing use case binding fails before preferenceService is ever
        // requested.
        return RatingsFragmentViewModel(
            getParentalRatingUseCase = scope.get(),
            setParentalRatingUseCase = scope.get(),
            getSelectedParentalRatingUseCase = scope.get(),
            preferenceService = scope.get()
        )
    }
}
