/*
 * Produces a RemoveSeriesFromFavouriteUseCase for the Koin container, backed by the
 * ChannelRepository resolved from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.RemoveSeriesFromFavouriteUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoveSeriesFromFavouriteUseCaseFactory : Function2<Scope, DefinitionParameters, RemoveSeriesFromFavouriteUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoveSeriesFromFavouriteUseCase {
        // The series to remove is not taken from the definition parameters, which are ignored, so
        // only the repository is fixed at construction.
        return RemoveSeriesFromFavouriteUseCase(
            channelRepository = scope.get<ChannelRepository>()
        )
    }
}
