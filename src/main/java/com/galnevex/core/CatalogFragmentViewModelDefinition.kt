/*
 * Serves as a Koin definition: each call builds a new CatalogFragmentViewModel and resolves all
 * four of its constructor arguments from the passed scope by type.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.catalog.CatalogFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CatalogFragmentViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            CatalogFragmentViewModel> {
    /**
     * Each get() takes its type from the constructor parameter it fills.
     */
    override fun invoke(viewModel: Scope, it: DefinitionParameters): CatalogFragmentViewModel =
        CatalogFragmentViewModel(
            viewModel.get(), viewModel.get(), viewModel.get(),
            viewModel.get()
        )
}
