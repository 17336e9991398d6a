/*
 * Assembles a GetSettingsUseCase from the settings repository, the client configuration provider
 * and the preference service, each taken from the Koin scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetSettingsUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object GetSettingsUseCaseFactory: Function2<Scope, DefinitionParameters, GetSettingsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.GetSettingsUseCase {
        // The three lookups run left to right in argument order, and the order must match the
        // constructor's parameters; a missing registration throws at its own lookup and skips the
        // ones after it.
        return com.galnevex.core.usecases.GetSettingsUseCase(
            scope.get<SettingsRepository>(),
            scope.get<ClientConfigurationProvider>(),
            scope.get<PreferenceService>(),
        )
    }
}
