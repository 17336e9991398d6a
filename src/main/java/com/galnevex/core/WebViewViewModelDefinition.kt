/*
 * Supplies a Koin definition that creates WebViewViewModel from the GetRegisterUrlUseCase resolved
 * in the scope, ignoring the definition parameters on every call.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRegisterUrlUseCase
import com.galnevex.core.viewmodels.webView.WebViewViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object WebViewViewModelDefinition : (Scope, DefinitionParameters) -> WebViewViewModel{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WebViewViewModel = WebViewViewModel(
         scope.get<GetRegisterUrlUseCase>(),
    )


}
