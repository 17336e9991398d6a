/*
 * Creates a GetEpgEventsNoFlowUseCase for a Koin definition from three dependencies resolved in
 * the requesting scope: the program and pay-per-view repositories and ValidateProgramCatchUp.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetEpgEventsNoFlowUseCase
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetEpgEventsNoFlowUseCaseFactory: Function2<Scope, DefinitionParameters, GetEpgEventsNoFlowUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetEpgEventsNoFlowUseCase {
        // The order here is program, pay-per-view, then catch-up validator, matching the
        // constructor positions. The same three are resolved for GetEpgEventsUseCase. A missing
        // definition makes Koin throw.
        return GetEpgEventsNoFlowUseCase(scope.get<ProgramRepository>(ProgramRepository::class, null, null), scope.get<PayPerViewRepository>(PayPerViewRepository::class, null, null), scope.get<ValidateProgramCatchUp>(ValidateProgramCatchUp::class, null, null))
    }

}
