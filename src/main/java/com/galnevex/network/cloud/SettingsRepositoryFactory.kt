/*
 * Builds a SettingsRepository for Koin from three dependencies resolved by type from the scope and
 * returns it as the interface.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.SettingsRepositoryImpl
import com.galnevex.network.cloud.repository.SettingsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

val settingsRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    SettingsRepositoryImpl(
        scope.get(),
        scope.get(),
        scope.get()
    ) as SettingsRepository
}
