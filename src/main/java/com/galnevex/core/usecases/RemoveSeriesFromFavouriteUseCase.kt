/*
 * Removes a favourite when the caller's identifier may be a content id, a series id or a plain id.
 * It loads the profile's favourites list and finds the matching entry. Then it asks the channel
 * repository to remove that entry under its preferred identifier and the wishlist type value.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.wishlist.WishlistTypes
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat

class RemoveSeriesFromFavouriteUseCase(private val channelRepository: ChannelRepository) :
    FlowUseCase<Unit, Pair<String, WishlistTypes>>() {

    override suspend fun execute(params: Pair<String, WishlistTypes>) = channelRepository
        .getProfileFavouritesList()
        .flatMapConcat { favouriteList ->
            val element = favouriteList.firstOrNull {
                it.externalContentId == params.first
                        || it.externalSeriesId == params.first
                        || it.id == params.first
            }
            // combine over a single flow maps each removal emission to Unit, which matches the use
            // case's Unit output.
            combine(
                channelRepository
                    .removeFromFavourites(
                        element?.externalContentId.ifNullOrEmptyDefault(
                            element?.externalSeriesId.ifNullOrEmptyDefault(
                                element?.id ?: params.first
                            )
                        ), params.second.type
                    )
            ) {}
        }
}
