/*
 * Builds a SessionManagerViewModel from three dependencies that the Koin scope resolves, each
 * typed by the constructor parameter it fills.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.SessionManagerViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionManagerViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            SessionManagerViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): SessionManagerViewModel =
        SessionManagerViewModel(
            viewModel.get(), viewModel.get(), viewModel.get()
        )
}
