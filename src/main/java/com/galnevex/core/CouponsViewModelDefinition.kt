/*
 * Builds a new CouponsViewModel on each call from four dependencies resolved out of the Koin
 * scope, in the Function2 shape Koin expects for definitions.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.payments.CouponsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CouponsViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            CouponsViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): CouponsViewModel =
        CouponsViewModel(
            viewModel.get(), viewModel.get(), viewModel.get(),viewModel.get()
        )
}
