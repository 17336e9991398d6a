/*
 * Creates a GetSimpleProgramUseCase for Koin by resolving ExtraInfoRepository and
 * ValidateProgramCatchUp from the current scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSimpleProgramUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSimpleProgramUseCaseFactory : Function2<Scope, DefinitionParameters, GetSimpleProgramUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSimpleProgramUseCase {
        // ValidateProgramCatchUp is imported from the repository package and resolved like the
        // repositories, so it needs its own definition in the scope.
        return GetSimpleProgramUseCase(
            extraInfoRepository = scope.get<ExtraInfoRepository>(),
            validateProgramCatchUp = scope.get<ValidateProgramCatchUp>()
        )
    }
}
