/*
 * Builds a ProgramRepository for Koin from three scope-resolved dependencies and returns the TV
 * program implementation typed as the interface.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.ProgramTvRepositoryImpl
import com.galnevex.network.cloud.repository.ProgramRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

val programRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    ProgramTvRepositoryImpl(
        scope.get(),
        scope.get(),
        scope.get()
    ) as ProgramRepository
}
