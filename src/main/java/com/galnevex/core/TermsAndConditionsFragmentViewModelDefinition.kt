/*
 * Koin definition that builds a TermsAndConditionsFragmentViewModel from one scope lookup.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.TermsAndConditionsFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object TermsAndConditionsFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, TermsAndConditionsFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TermsAndConditionsFragmentViewModel {
        // The type of getTermsAndConditionsUseCase tells scope.get() what to resolve; a missing
        // binding throws at injection, and params is ignored.
        return TermsAndConditionsFragmentViewModel(
            getTermsAndConditionsUseCase = scope.get()
        )
    }
}
