/*
 * Supplies Koin with a RemindersViewModel built from two dependencies resolved in the scope, and
 * returns a fresh instance each time invoke runs.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.reminders.RemindersViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RemindersViewModelDefinition :
    Function2<Scope, DefinitionParameters,
            RemindersViewModel> {
    override fun invoke(viewModel: Scope, it: DefinitionParameters): RemindersViewModel =
        RemindersViewModel(
            viewModel.get(), viewModel.get()
        )
}
