/*
 * Assembles a SetProfileUseCase from the profile, subscription and channel repositories plus the
 * PreferenceService, all resolved from one Koin scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.SetProfileUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * It makes four positional lookups in constructor order; Kotlin allows the trailing comma after
 * the last one, and it changes nothing. A lookup throws if its type is unregistered, and the first
 * failure stops construction, so the later lookups never run.
 */
@Suppress("UNCHECKED_CAST")
val SetProfileUseCaseFactory: Function2<Scope, DefinitionParameters, SetProfileUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    SetProfileUseCase(
        coreScope.get(qualifier = null, parameters = null) as ProfileRepository,
        coreScope.get(qualifier = null, parameters = null) as SubscriptionsRepository,
        coreScope.get(qualifier = null, parameters = null) as ChannelRepository,
        coreScope.get(qualifier = null, parameters = null) as PreferenceService,
    )
}
