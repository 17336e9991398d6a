/*
 * Builds a GetSettingsListIdUseCase from a SettingsRepository and the PreferenceService, both
 * resolved from the scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetSettingsListIdUseCase
import com.galnevex.network.cloud.repository.SettingsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Lookups run left to right, so a missing SettingsRepository throws before the PreferenceService
 * is ever requested; the argument order must match the constructor's.
 */
@Suppress("UNCHECKED_CAST")
val GetSettingsListIdUseCaseFactory: Function2<Scope, DefinitionParameters, GetSettingsListIdUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    GetSettingsListIdUseCase(
        coreScope.get(qualifier = null, parameters = null) as SettingsRepository,
        coreScope.get(qualifier = null, parameters = null) as PreferenceService
    )
}
