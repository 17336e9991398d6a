/*
 * Constructs a PostDeviceUseCase from the device repository, preferences and client configuration
 * held in the Koin scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.PostDeviceUseCase
import com.galnevex.network.cloud.repository.DeviceRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * It makes three independent lookups in constructor order. PreferenceService and
 * ClientConfigurationProvider are the same unqualified types injected into the profile-list use
 * case, so both use cases see the same objects whenever the scope returns single instances.
 */
@Suppress("UNCHECKED_CAST")
val PostDeviceUseCaseFactory : Function2<Scope, DefinitionParameters, PostDeviceUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    PostDeviceUseCase(
        coreScope.get(qualifier = null, parameters = null) as DeviceRepository,
        coreScope.get(qualifier = null, parameters = null) as PreferenceService,
        coreScope.get(qualifier = null, parameters = null) as ClientConfigurationProvider
    )
}
