/*
 * Exposes the favourite live channels as a flow of AssetLive lists from the favourite-channels
 * repository, with no input from the caller.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository

import kotlinx.coroutines.flow.Flow

class GetFavouritesChannelsUseCase
    (
    private val favouriteChannelsRepository: FavouriteChannelsRepository
) : FlowUseCase<List<AssetLive>, Unit>() {
    override suspend fun execute(params: Unit): Flow<List<AssetLive>> {
        // An empty list is always passed as the repository's argument.
        return favouriteChannelsRepository.getChannels(emptyList())
    }
}
