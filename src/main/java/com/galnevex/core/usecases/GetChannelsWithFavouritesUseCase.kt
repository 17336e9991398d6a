/*
 * Builds the list of channels the user is subscribed to, narrowed by the filter's include and
 * exclude ids. The list is reordered to follow the includes list and each channel is marked with
 * its favourite flag. The steps run as a chain on the flow from the channel repository, and the
 * favourites flow is read last.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.core.utils.toFilterString
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.FavouriteChannelsRepository
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.flowFlatMapTransform
import kotlinx.coroutines.flow.Flow

class GetChannelsWithFavouritesUseCase(
    private val favouriteChannelsRepository: FavouriteChannelsRepository,
    private val channelRepository: ChannelRepository
) : FlowUseCase<List<AssetLive>, ChannelFilter>() {

    override suspend fun execute(params: ChannelFilter): Flow<List<AssetLive>> {
        val filter = params.filters.toFilterString()
        // Outside the settings section, the repository is asked to drop non-subscribed channels.
        val isSubscriptionsSection = !params.isSettingSection
        return channelRepository.getChannelsUserSubscribed(filters = filter, filterNonSubscribed = isSubscriptionsSection)
            .flowFlatMap { channels ->
                channels.filter {
                    // Kept when includes is empty or holds its id; with includes [3, 7], channel 5
                    // is dropped.
                    !(params.includes.isNotEmpty() && !params.includes.contains(it.id))
                }
            }.flowFlatMap {
                it.filter {
                    // Dropped only when a non-empty excludes list holds its id.
                    !(params.excludes.isNotEmpty() && params.excludes.contains(it.id))
                }
            }.flowFlatMapTransform{
                // Keeps the order given by the includes list
                val includesChannels: MutableList<AssetLive> = if(params.includes.isNotEmpty()){
                    // Ids with no matching channel are skipped, and a repeated id adds the same
                    // channel twice.
                    val filteredIds = params.includes.mapNotNull { channelId ->
                        it.find { channel -> channel.id == channelId }
                    }.toMutableList()
                    filteredIds
                } else {
                    it.toMutableList()
                }
                // Favourites are matched by idAsset, not id, and a channel with no match gets
                // false.
                favouriteChannelsRepository.getChannels(includesChannels,params.ghostFilterStatus).flowFlatMap { favourites ->
                    includesChannels.map { live ->
                        live.isFavourite = favourites.find{ favourite -> favourite.idAsset == live.idAsset }?.isFavourite ?: false
                    }
                    includesChannels
                }
        }
    }
}
