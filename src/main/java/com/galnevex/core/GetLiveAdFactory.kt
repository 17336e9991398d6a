/*
 * Lets Koin build a GetLiveAdUseCase by fetching an AdvertisingRepository from the scope passed
 * in.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetLiveAdUseCase
import com.galnevex.network.cloud.repository.AdvertisingRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetLiveAdFactory : (Scope, DefinitionParameters) -> GetLiveAdUseCase {
    /**
     * The definition parameters are not consulted, so the repository lookup is the only input.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        GetLiveAdUseCase(
            scope.get<AdvertisingRepository>(),
        )
}
