/*
 * Creates RememberViewModel for Koin with its single dependency, GetRememberUseCase, looked up in
 * the calling scope; definition parameters are ignored.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRememberUseCase
import com.galnevex.core.viewmodels.remember.RememberViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RememberViewModelDefinition : (Scope, DefinitionParameters) -> RememberViewModel{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RememberViewModel = RememberViewModel(
         scope.get<GetRememberUseCase>(),
    )


}
