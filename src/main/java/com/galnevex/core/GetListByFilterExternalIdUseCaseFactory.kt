/*
 * Creates a GetListByFilterExternalIdUseCase for the Koin container, injecting the
 * ChannelRepository resolved from the current scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetListByFilterExternalIdUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetListByFilterExternalIdUseCaseFactory: Function2<Scope, DefinitionParameters, GetListByFilterExternalIdUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetListByFilterExternalIdUseCase {
        // No filter value comes in through the definition parameters, because they are ignored
        // here, and only the repository is supplied at construction.
        return GetListByFilterExternalIdUseCase(
                channelRepository = scope.get<ChannelRepository>()
            )
    }

}
