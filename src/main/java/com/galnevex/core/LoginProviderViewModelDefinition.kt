/*
 * Constructs a LoginProviderViewModel for Koin on every call from two dependencies looked up by
 * type in the scope passed to invoke.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.webView.LoginProviderViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginProviderViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            LoginProviderViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): LoginProviderViewModel =
        LoginProviderViewModel(
            viewModel.get(), viewModel.get()
        )
}
