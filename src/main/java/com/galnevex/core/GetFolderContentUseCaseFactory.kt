/*
 * Builds a GetFolderContentUseCase for Koin, with its ChannelRepository dependency resolved from
 * the scope passed to invoke.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetFolderContentUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFolderContentUseCaseFactory : Function2<Scope, DefinitionParameters, GetFolderContentUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFolderContentUseCase {
        // The returned use case keeps whatever ChannelRepository instance the scope hands back at
        // this moment.
        return GetFolderContentUseCase(
            channelRepository = scope.get<ChannelRepository>()
        )
    }
}
