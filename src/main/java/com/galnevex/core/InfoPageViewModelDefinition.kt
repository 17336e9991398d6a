/*
 * Builds an InfoPageViewModel whose sixteen constructor arguments all come from the Koin scope,
 * one get() for each.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.infopages.InfoPageViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object InfoPageViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            InfoPageViewModel> {
    /**
     * Each get() takes its type from the constructor parameter in its position, so adding or
     * removing a parameter means adding or removing a get() here.
     */
    override fun invoke(viewModel: Scope, it: DefinitionParameters): InfoPageViewModel =
        InfoPageViewModel(
            viewModel.get(), viewModel.get(), viewModel.get(),
            viewModel.get(), viewModel.get(), viewModel.get(),
            viewModel.get(), viewModel.get(), viewModel.get(),
            viewModel.get(), viewModel.get(),viewModel.get(),viewModel.get(),viewModel.get(),viewModel.get(),viewModel.get()
        )
}
