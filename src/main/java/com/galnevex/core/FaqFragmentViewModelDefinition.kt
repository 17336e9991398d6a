/*
 * Koin definition that creates a FaqFragmentViewModel whose only dependency, its FAQ use case,
 * comes from the scope; definition parameters are not used.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.FaqFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object FaqFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, FaqFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FaqFragmentViewModel {
        return FaqFragmentViewModel(
            getFaqUseCase = scope.get()
        )
    }
}
