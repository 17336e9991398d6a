/*
 * Creates an UpdateProfileUseCase from the profile, rails and channel repositories found in the
 * given scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.UpdateProfileUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.cloud.repository.RailsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Arguments go in constructor order: profile, then rails, then channel. ProfileRepository and
 * ChannelRepository are the same unqualified types used by SetProfileUseCaseFactory, so both use
 * cases receive whatever instances the scope yields.
 */
@Suppress("UNCHECKED_CAST")
val UpdateProfileUseCaseFactory: Function2<Scope, DefinitionParameters, UpdateProfileUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    UpdateProfileUseCase(
        coreScope.get(qualifier = null, parameters = null) as ProfileRepository,
        coreScope.get(qualifier = null, parameters = null) as RailsRepository,
        coreScope.get(qualifier = null, parameters = null) as ChannelRepository
    )
}
