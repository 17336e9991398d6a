/*
 * Builds a GetNowAndNextEventsUseCase for Koin from four dependencies in the requesting scope:
 * ProgramRepository, ChannelRepository, PayPerViewRepository and ValidateProgramCatchUp. The
 * definition parameters are ignored.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetNowAndNextEventsUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetNowAndNextEventsFactory :
    Function2<Scope, DefinitionParameters, GetNowAndNextEventsUseCase> {
    /**
     * The four lookups run in the listed order and are passed by position, so the first missing
     * definition stops construction with a Koin exception.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetNowAndNextEventsUseCase =
        GetNowAndNextEventsUseCase(
            scope.get<ProgramRepository>(),
            scope.get<ChannelRepository>(),
            scope.get<PayPerViewRepository>(),
            scope.get<ValidateProgramCatchUp>(),
        )
}
