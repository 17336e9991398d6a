/*
 * Creates a GetAvatarsUseCase backed by the scope's ProfileRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetAvatarsUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call constructs a new use case; the same unqualified ProfileRepository lookup also feeds
 * DeleteProfileUseCaseFactory, so both share one instance whenever the scope hands out a single
 * one.
 */
@Suppress("UNCHECKED_CAST")
val GetAvatarsUseCaseFactory: Function2<Scope, DefinitionParameters, GetAvatarsUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    GetAvatarsUseCase(
        coreScope.get(qualifier = null, parameters = null) as ProfileRepository
    )
}
