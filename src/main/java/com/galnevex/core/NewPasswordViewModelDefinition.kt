/*
 * Builds NewPasswordViewModel for Koin from GetChangePasswordUseCase in the core use cases package
 * and GetAccountInfoUseCase from the network cloud package, both resolved from the scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChangePasswordUseCase
import com.galnevex.core.viewmodels.newPassword.NewPasswordViewModel
import com.galnevex.network.cloud.GetAccountInfoUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object NewPasswordViewModelDefinition : (Scope, DefinitionParameters) -> NewPasswordViewModel{
    /**
     * No definition parameters are consulted.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewPasswordViewModel = NewPasswordViewModel(
         scope.get<GetChangePasswordUseCase>(),
         scope.get<GetAccountInfoUseCase>(),
    )


}
