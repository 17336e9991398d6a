/*
 * Creates a GetEpgEventsUseCase for a Koin definition by resolving the program and pay-per-view
 * repositories and ValidateProgramCatchUp from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetEpgEventsUseCase
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetEpgEventsUseCaseFactory: Function2<Scope, DefinitionParameters, GetEpgEventsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetEpgEventsUseCase {
        // Each dependency is fetched with a null qualifier and no parameters, in constructor
        // order. The caller's definition parameters are ignored.
        return GetEpgEventsUseCase(scope.get<ProgramRepository>(ProgramRepository::class, null, null), scope.get<PayPerViewRepository>(PayPerViewRepository::class, null, null), scope.get<ValidateProgramCatchUp>(ValidateProgramCatchUp::class, null, null))
    }

}
