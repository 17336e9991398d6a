/*
 * A Koin-compatible factory that creates a ClearAllDBUseCase wired to the
 * DabataseCleanerRepository found in the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ClearAllDBUseCase
import com.galnevex.network.cloud.repository.DabataseCleanerRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearAllDBUseCaseFactory : Function2<Scope, DefinitionParameters, ClearAllDBUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearAllDBUseCase {
        // The lookup uses the type argument, not the constructor's parameter name, and throws when
        // no such definition exists.
        return ClearAllDBUseCase(databaseCleanerRepository = scope.get<DabataseCleanerRepository>())
    }
}
