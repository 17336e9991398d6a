/*
 * Creates a GetExtendedInfoUseCase for a Koin definition by resolving the ChannelRepository it
 * needs from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetExtendedInfoUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetExtendedInfoUseCaseFactory: Function2<Scope, DefinitionParameters, GetExtendedInfoUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetExtendedInfoUseCase {
        // A null qualifier selects the unqualified ChannelRepository definition, and the
        // definition parameters are unused.
        return GetExtendedInfoUseCase(scope.get<ChannelRepository>(ChannelRepository::class, null, null))
    }

}
