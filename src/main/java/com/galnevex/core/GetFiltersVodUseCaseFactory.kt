/*
 * Creates a GetFiltersVodUseCase for a Koin definition by resolving the VodRepository it needs
 * from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetFiltersVodUseCase
import com.galnevex.network.cloud.repository.VodRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFiltersVodUseCaseFactory: Function2<Scope, DefinitionParameters, GetFiltersVodUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFiltersVodUseCase {
        // The unqualified VodRepository is fetched with no parameters, and the incoming parameters
        // are ignored.
        return GetFiltersVodUseCase(scope.get<VodRepository>(VodRepository::class, null, null))
    }

}
