/*
 * Supplies GetBannersUseCase instances to Koin, taking the RailsRepository from the scope that
 * requests the use case.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetBannersUseCase
import com.galnevex.network.cloud.repository.RailsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBannersUseCaseFactory: Function2<Scope, DefinitionParameters, GetBannersUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBannersUseCase {
        // Injection parameters passed at the call site are ignored, so only the scope lookup feeds
        // the constructor.
        return GetBannersUseCase(
            railsRepository = scope.get<RailsRepository>()
        )
    }

}
