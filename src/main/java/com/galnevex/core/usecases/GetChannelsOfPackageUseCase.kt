/*
 * Combines a package's channel list with the user's subscribed channels. It keeps only user
 * channels whose id equals some package entry's externalId and converts each one to a media
 * element.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetChannelsOfPackageUseCase (
    private val subscriptionsRepository: SubscriptionsRepository,
    private val channelRepository: ChannelRepository
) : FlowUseCase<List<AbstractMediaElement>, GetChannelsPackageParams>() {

    override suspend fun execute(params: GetChannelsPackageParams): Flow<List<AbstractMediaElement>> {

        return subscriptionsRepository.getChannelsOfPackage(params.id).combine(
            channelRepository.getChannelsUserSubscribedNoFlow(params.fetchRemote)
        ) { channelsPackage, userChannels ->
            val bundleChannelsMatched = channelsPackage!!.map { it.externalId }

            // The index is the position in the filtered list, so it runs 0, 1, 2 in userChannels
            // order, not package order.
            userChannels.filter { it.id in bundleChannelsMatched }.mapIndexed { index, asset ->
                AbstractMediaElement.mapAssetLiveToAbstractMediaElement(asset, index)
            }
        }
    }
}
