/*
 * Builds a GetLiveRecommendationListUseCase for Koin from the ChannelRepository in the requesting
 * scope. The parameters argument is taken only to fit the definition signature.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetLiveRecommendationListUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLiveRecommendationListFactory :
    Function2<Scope, DefinitionParameters, GetLiveRecommendationListUseCase> {
    /**
     * Returns a new instance on each call.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetLiveRecommendationListUseCase =
        GetLiveRecommendationListUseCase(
            scope.get<ChannelRepository>(),
        )
}
