/*
 * Creates a GetExtraInfoProgramUseCase for Koin from two scope-resolved collaborators, an
 * ExtraInfoRepository and a ValidateProgramCatchUp.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetExtraInfoProgramUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class GetExtraInfoProgramUseCaseFactory : Function2<Scope, DefinitionParameters, GetExtraInfoProgramUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetExtraInfoProgramUseCase {
        // Arguments are positional, so the order of these two lookups must match the use case
        // constructor, and a missing definition for either makes Koin throw.
        return GetExtraInfoProgramUseCase(p1.get<ExtraInfoRepository>(),p1.get<ValidateProgramCatchUp>(), )
    }
}
