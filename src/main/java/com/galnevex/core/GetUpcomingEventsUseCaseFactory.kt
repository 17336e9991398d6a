/*
 * Creates a GetUpcomingEventsUseCase backed by the ProgramRepository that the Koin scope resolves.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetUpcomingEventsUseCase
import com.galnevex.network.cloud.repository.ProgramRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object GetUpcomingEventsUseCaseFactory: Function2<Scope, DefinitionParameters, GetUpcomingEventsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.GetUpcomingEventsUseCase {
        // ProgramRepository is also injected into GetChannelScheduleUseCase, so both use cases
        // receive whatever instance Koin resolves for that type.
        return com.galnevex.core.usecases.GetUpcomingEventsUseCase(
            scope.get<ProgramRepository>(),
        )
    }
}
