/*
 * Use case that adds one item to favourites through the channel repository and returns the
 * repository's flow as it is.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.wishlist.WishlistTypes
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlinx.coroutines.flow.Flow

class AddContentToFavouritesUseCase(
    private val channelRepository: ChannelRepository
) :
    FlowUseCase<Unit, Pair<String, WishlistTypes>>() {

    public override suspend fun execute(params: Pair<String, WishlistTypes>): Flow<Unit> {
        // The pair's first value is the content id, and the second supplies the wishlist type
        // value.
        return channelRepository.addToFavourites(
            id = params.first,
            type = params.second.type
        )
    }
}
