/*
 * Builds a GetNextEventUseCase for Koin from three repositories, for programs, channels and
 * pay-per-view, all resolved from the scope passed to invoke.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetNextEventUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetNextEventUseCaseFactory : Function2<Scope, DefinitionParameters, GetNextEventUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetNextEventUseCase {
        // The lookups run top to bottom, so a missing PayPerViewRepository definition still costs
        // the first two resolutions before Scope.get throws, and nothing is returned.
        return GetNextEventUseCase(
            programRepository = scope.get<ProgramRepository>(),
            channelRepository = scope.get<ChannelRepository>(),
            payPerViewRepository = scope.get<PayPerViewRepository>()
        )
    }

}
