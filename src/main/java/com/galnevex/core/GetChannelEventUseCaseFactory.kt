/*
 * Creates a GetChannelEventUseCase for Koin by pulling both of its repositories, ChannelRepository
 * and ExtraInfoRepository, out of the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChannelEventUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetChannelEventUseCaseFactory:Function2<Scope, DefinitionParameters, GetChannelEventUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetChannelEventUseCase {
        // The two lookups run in argument order, so if the first throws, the second is never tried
        // and no use case is built.
        return GetChannelEventUseCase(
                channelRepository = scope.get<ChannelRepository>(),
                extraInfoRepository = scope.get<ExtraInfoRepository>()
            )
    }

}
