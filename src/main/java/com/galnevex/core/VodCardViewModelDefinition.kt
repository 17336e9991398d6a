/*
 * Builds a VodCardViewModel for Koin from two dependencies looked up by type in the given scope,
 * making one new instance per invoke.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.vodCard.VodCardViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object VodCardViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            VodCardViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): VodCardViewModel =
        VodCardViewModel(
            viewModel.get(), viewModel.get()
        )
}
