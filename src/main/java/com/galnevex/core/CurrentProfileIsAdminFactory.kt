/*
 * Creates a CurrentProfileIsAdminUseCase by pulling ProfileRepository, PreferenceService and
 * ClientConfigurationProvider out of the Koin scope that asks for it. Nothing is read from the
 * definition parameters.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.CurrentProfileIsAdminUseCase
import com.galnevex.network.cloud.repository.ProfileRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As an object with no fields, one shared instance can serve as the definition for any number of
 * resolutions.
 */
internal object CurrentProfileIsAdminFactory :
    Function2<Scope, DefinitionParameters, CurrentProfileIsAdminUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CurrentProfileIsAdminUseCase =
        CurrentProfileIsAdminUseCase(
            scope.get<ProfileRepository>(),
            scope.get<PreferenceService>(),
            scope.get<ClientConfigurationProvider>(),
        )
}
