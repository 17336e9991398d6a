/*
 * Removes one item from the profile's favourites through the channel repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.wishlist.WishlistTypes
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

class RemoveContentFromFavouritesUseCase(private val channelRepository: ChannelRepository) :
    FlowUseCase<Unit, Pair<String, WishlistTypes>>() {

    /**
     * The pair holds the item identifier first and the wishlist type second. Only the type's type
     * value reaches the repository.
     */
    override suspend fun execute(params : Pair<String, WishlistTypes>) = channelRepository
        .removeFromFavourites(params.first, params.second.type)

}
