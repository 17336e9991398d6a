/*
 * Creates a RegisterViewModel for Koin and resolves its three constructor dependencies by type
 * from the scope passed to invoke.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.RegisterViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            RegisterViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): RegisterViewModel =
        RegisterViewModel(
            viewModel.get(), viewModel.get(), viewModel.get()
        )
}
