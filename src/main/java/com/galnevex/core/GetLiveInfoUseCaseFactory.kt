/*
 * Creates a GetLiveInfoUseCase for a Koin definition by resolving the ChannelRepository it needs
 * from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLiveInfoUseCaseFactory: Function2<Scope, DefinitionParameters, GetLiveInfoUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLiveInfoUseCase {
        // The definition parameters are unused, and the unqualified ChannelRepository is resolved
        // without parameters.
        return GetLiveInfoUseCase(scope.get<ChannelRepository>(ChannelRepository::class, null, null))
    }

}
