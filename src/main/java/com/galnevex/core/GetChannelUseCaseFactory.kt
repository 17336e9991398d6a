/*
 * Creates a GetChannelUseCase for a Koin definition by resolving the ChannelRepository it needs
 * from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetChannelUseCaseFactory: Function2<Scope, DefinitionParameters, GetChannelUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetChannelUseCase {
        // The definition parameters are ignored, so any values passed at injection time do not
        // reach the use case.
        return GetChannelUseCase(scope.get<ChannelRepository>(ChannelRepository::class, null, null))
    }

}
