/*
 * Builds a SavePreferencesUseCase for Koin from the PreferenceService resolved in the invoking
 * scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.SavePreferencesUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object SavePreferencesFactory : (Scope, DefinitionParameters) -> SavePreferencesUseCase {
    /**
     * Only the scope lookup matters here, and the definition parameters are ignored.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        SavePreferencesUseCase(
            scope.get<PreferenceService>()
        )
}
