/*
 * Creates an EpisodesHolderViewModel from two dependencies resolved in the scope; Koin resolution
 * fails here if the scope has no definition for either constructor parameter type.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.infopages.EpisodesHolderViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object EpisodesHolderViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            EpisodesHolderViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): EpisodesHolderViewModel =
        EpisodesHolderViewModel(
            viewModel.get(), viewModel.get()
        )
}
