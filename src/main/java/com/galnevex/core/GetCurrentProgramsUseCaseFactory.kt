/*
 * Supplies Koin with a GetCurrentProgramsUseCase, combining program and pay-per-view repositories
 * with a ValidateProgramCatchUp instance, all pulled from the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetCurrentProgramsUseCaseFactory : (Scope, DefinitionParameters) -> GetCurrentProgramsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCurrentProgramsUseCase {
        // ValidateProgramCatchUp is fetched by its own type like the repositories, so it needs its
        // own binding in the scope.
        return GetCurrentProgramsUseCase(
            programRepository = scope.get<ProgramRepository>(),
            payPerViewRepository = scope.get<PayPerViewRepository>(),
            validateProgramCatchUp = scope.get<ValidateProgramCatchUp>()
        )
    }
}
