/*
 * Builds a GetPlaybackOptionsSectionsUseCase over the SettingsRepository that the Koin scope
 * provides.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetPlaybackOptionsSectionsUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object GetPlaybackOptionsSectionsUseCaseFactory: Function2<Scope, DefinitionParameters, GetPlaybackOptionsSectionsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.GetPlaybackOptionsSectionsUseCase {
        // GetSettingsUseCase resolves the same SettingsRepository type, so both use cases read
        // through whatever instance Koin supplies for it.
        return com.galnevex.core.usecases.GetPlaybackOptionsSectionsUseCase(
            scope.get<SettingsRepository>(),
        )
    }
}
