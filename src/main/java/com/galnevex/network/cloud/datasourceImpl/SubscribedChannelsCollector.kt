package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.ChannelReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each asset's status is set in place, and the same objects are forwarded downstream.
 */
class SubscribedChannelsCollector<T>(
    private val collector: FlowCollector<List<AssetLive>>,
    private val channelsReference: List<ChannelReference>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A non-list value throws ClassCastException. Element types are not checked at runtime.
        collector.emit((value as List<AssetLive>).map { categoryLive ->
            categoryLive.assetStatus =
                setAssetStatus(categoryLive.id, categoryLive.isPayPerView)
            categoryLive
        }
        )

    }

    private fun setAssetStatus(id: String?, isPayPerView: Boolean) =
        when {
            channelsReference.any { channel -> channel.channelId == id } -> AssetStatus.LOGGED_ALLOWED
            // Pay-per-view assets are allowed without a matching channel reference.
            isPayPerView -> AssetStatus.LOGGED_ALLOWED
            else -> AssetStatus.LOGGED_NOT_ALLOWED
        }
}
