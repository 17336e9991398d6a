/*
 * Builds a PasswordRecoveryViewModel from four dependencies resolved in the Koin scope; the object
 * holds no state, so its one instance serves every call.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.PasswordRecoveryViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PasswordRecoveryViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            PasswordRecoveryViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): PasswordRecoveryViewModel =
        PasswordRecoveryViewModel(
            viewModel.get(), viewModel.get(), viewModel.get(),viewModel.get()
        )
}
