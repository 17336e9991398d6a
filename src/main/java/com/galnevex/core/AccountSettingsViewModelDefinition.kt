/*
 * Koin definition that constructs a new AccountSettingsViewModel on each invocation and never
 * reads its definition parameters.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.AccountSettingsViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AccountSettingsViewModelDefinition : Function2<Scope, DefinitionParameters, AccountSettingsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AccountSettingsViewModel {
        // Each dependency is resolved by its constructor parameter type with no qualifier, and a
        // missing binding makes Koin throw before construction.
        return AccountSettingsViewModel(
            getAccountConfigUseCase = scope.get(),
            deleteAccountUseCase = scope.get(),
            doLogoutUse = scope.get()
        )
    }
}
