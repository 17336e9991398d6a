/*
 * Produces a GetRecommendedLiveListUseCase for Koin around the ChannelRepository resolved from the
 * requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRecommendedLiveListUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class GetRecommendedLiveListUseCaseFactory : Function2<Scope, DefinitionParameters, GetRecommendedLiveListUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetRecommendedLiveListUseCase {
        // The scope resolves ChannelRepository by type, so this use case and the event
        // registration one get the same definition.
        return GetRecommendedLiveListUseCase(p1.get<ChannelRepository>(), )
    }
}
