/*
 * Streams the user's subscribed channels for the filter string built from the given filter. It
 * keeps only included ids, drops excluded ids, and reorders the result to match the include list
 * when that list is non-empty.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.core.utils.toFilterString
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class GetChannelUseCase (
    private val channelRepository: ChannelRepository
) : FlowUseCase<List<AssetLive>, ChannelFilter>() {

    override suspend fun execute(params: ChannelFilter): Flow<List<AssetLive>> {
        Timber.tag("STEP_ISSUE").d("GetChannelUseCase execute")
        return channelRepository.getChannelsUserSubscribed(filters = params.filters.toFilterString()).flowFlatMap {
            // An empty include or exclude list turns that step off; otherwise each AssetLive id is
            // checked against the list.
            it.filter { assetLive ->
                params.includes.isEmpty() || assetLive.id in params.includes
            }
        }.flowFlatMap {
            it.filter { assetLive ->
                params.excludes.isEmpty() || assetLive.id !in params.excludes
            }
        }.flowFlatMap {
            // Keep the order given by the include list when there is one
            if (params.includes.isNotEmpty()) {
                // With includes [c, a] and channels [a, b, c], the result is [c, a]. Include ids
                // with no matching channel are dropped, and a repeated include id yields the same
                // channel again.
                params.includes.mapNotNull { channelId ->
                    it.find { assetLive -> assetLive.id == channelId }
                }
            } else {
                it.toMutableList()
            }
        }
    }
}
