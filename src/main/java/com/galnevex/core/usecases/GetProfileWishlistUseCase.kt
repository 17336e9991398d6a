/*
 * Wraps each profile favourites list from the channel repository into a Wishlist flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.wishlist.Wishlist
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow

class GetProfileWishlistUseCase(
    private val channelRepository: ChannelRepository
) : FlowUseCase<Wishlist, String>() {

    override suspend fun execute(params: String): Flow<Wishlist> {
        // The block wraps the favourites list it receives in a new Wishlist.
        return channelRepository.getProfileFavouritesList().flowFlatMap {
            Wishlist(it)
        }
    }
}
