/*
 * Koin definition that builds a HelpFragmentViewModel. The type scope.get() resolves is inferred
 * from the getHelpOptionsUseCase parameter, and params is ignored.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.HelpFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object HelpFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, HelpFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): HelpFragmentViewModel {
        return HelpFragmentViewModel(
            getHelpOptionsUseCase = scope.get()
        )
    }
}
