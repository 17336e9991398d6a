/*
 * Assembles a GetChannelScheduleUseCase from four collaborators pulled out of the Koin scope: the
 * program, channel and pay-per-view repositories plus a ValidateProgramCatchUp.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object GetChannelScheduleUseCaseFactory: Function2<Scope, DefinitionParameters, GetChannelScheduleUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.GetChannelScheduleUseCase {
        // The arguments are positional, so the order program, channel, pay-per-view, catch-up
        // validator must follow the constructor's parameter order. Kotlin evaluates them left to
        // right, so the first lookup that throws stops the rest from being resolved.
        return com.galnevex.core.usecases.GetChannelScheduleUseCase(
            scope.get<ProgramRepository>(),
            scope.get<ChannelRepository>(),
            scope.get<PayPerViewRepository>(),
            scope.get<ValidateProgramCatchUp>(),
        )
    }
}
