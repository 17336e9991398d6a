/*
 * Creates a GetConfigurationUseCase for a Koin definition from two repositories resolved in the
 * requesting scope: configuration and program.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetConfigurationUseCase
import com.galnevex.network.cloud.repository.ConfigurationRepository
import com.galnevex.network.cloud.repository.ProgramRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetConfigurationUseCaseFactory: Function2<Scope, DefinitionParameters, GetConfigurationUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetConfigurationUseCase {
        // The arguments are positional: the ConfigurationRepository goes first and the
        // ProgramRepository second, and both use the unqualified definition with no parameters.
        return GetConfigurationUseCase(scope.get<ConfigurationRepository>(ConfigurationRepository::class, null, null), scope.get<ProgramRepository>(ProgramRepository::class, null, null))
    }

}
