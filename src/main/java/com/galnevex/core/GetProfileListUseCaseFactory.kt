/*
 * Assembles a GetProfileListUseCase from four collaborators looked up in one Koin scope: the
 * profile repository, profile utilities, preferences and client configuration.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.core.usecases.GetProfileListUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arguments are positional, so their order must follow the constructor. Each cast to the named
 * type throws ClassCastException at build time if the scope returns a different type. The ignored
 * second parameter means parameters given at the call site are dropped.
 */
@Suppress("UNCHECKED_CAST")
val GetProfileListUseCaseFactory: Function2<Scope, DefinitionParameters, GetProfileListUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    GetProfileListUseCase(
        coreScope.get(qualifier = null, parameters = null) as ProfileRepository,
        coreScope.get(qualifier = null, parameters = null) as ProfileUtilProvider,
        coreScope.get(qualifier = null, parameters = null) as PreferenceService,
        coreScope.get(qualifier = null, parameters = null) as ClientConfigurationProvider
    )
}
