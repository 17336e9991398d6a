/*
 * Turns the SettingsRepository resolved from a Koin scope into a new GetTermsOfUseUseCase.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetTermsOfUseUseCase
import com.galnevex.network.cloud.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetTermsOfUseFactory : (Scope, DefinitionParameters) -> GetTermsOfUseUseCase {
    /**
     * Its parameters are ignored, so the result depends only on what the scope provides.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        GetTermsOfUseUseCase(
            scope.get<SettingsRepository>()
        )
}
