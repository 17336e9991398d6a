/*
 * Creates a GetAllSeasonsUseCase for Koin by resolving its ChannelRepository from the scope it is
 * invoked with.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetAllSeasonsUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetAllSeasonsFactory : (Scope, DefinitionParameters) -> GetAllSeasonsUseCase {
    /**
     * The definition parameters play no part, and only the scope lookup feeds the constructor.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        GetAllSeasonsUseCase(
            scope.get<ChannelRepository>(),
        )
}
