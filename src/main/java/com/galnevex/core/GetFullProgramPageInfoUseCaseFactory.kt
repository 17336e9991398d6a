/*
 * Builds a GetFullProgramPageInfoUseCase for Koin by resolving two cloud repositories and a
 * ClientConfigurationProvider from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.GetFullProgramPageInfoUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFullProgramPageInfoUseCaseFactory: Function2<Scope, DefinitionParameters, GetFullProgramPageInfoUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFullProgramPageInfoUseCase {
        // ClientConfigurationProvider comes from the common domain package, not the cloud
        // repository package, so its definition must also be visible from this scope, or the third
        // lookup throws after the first two have already resolved.
        return GetFullProgramPageInfoUseCase(
            channelRepository = scope.get<ChannelRepository>(),
            extraInfoRepository = scope.get<ExtraInfoRepository>(),
            clientConfigurationProvider = scope.get<ClientConfigurationProvider>()
        )
    }

}
