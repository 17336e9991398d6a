/*
 * Builds a ClearDBUseCase for Koin from the ChannelRepository and ProgramRepository found in the
 * requesting scope, and ignores the definition parameters.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ClearDBUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProgramRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearDBFactory :
    Function2<Scope, DefinitionParameters, ClearDBUseCase> {
    /**
     * Each call makes a new use case and passes the two repositories in constructor order.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearDBUseCase =
        ClearDBUseCase(
            scope.get<ChannelRepository>(),
            scope.get<ProgramRepository>(),
        )
}
