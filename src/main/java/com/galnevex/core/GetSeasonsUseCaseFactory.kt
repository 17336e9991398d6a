/*
 * Wires a GetSeasonsUseCase to the ChannelRepository from the passed scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSeasonsUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The cast pins the resolved object to the constructor's parameter type; a wrong registration
 * shows up as ClassCastException only when this lambda runs.
 */
@Suppress("UNCHECKED_CAST")
val GetSeasonsUseCaseFactory: Function2<Scope, DefinitionParameters, GetSeasonsUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    GetSeasonsUseCase(
        coreScope.get(qualifier = null, parameters = null) as ChannelRepository
    )
}
