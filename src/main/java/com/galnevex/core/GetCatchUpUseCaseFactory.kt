/*
 * Matches Koin's definition signature, so this object can be registered directly to produce a
 * GetCatchUpUseCase backed by ProgramRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCatchUpUseCase
import com.galnevex.network.cloud.repository.ProgramRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCatchUpUseCaseFactory:Function2<Scope, DefinitionParameters, GetCatchUpUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCatchUpUseCase {
        // Each invoke builds a new use case, and the repository it gets is whatever this scope
        // resolves.
        return GetCatchUpUseCase(
                programRepository = scope.get<ProgramRepository>()
            )
    }

}
