package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.channel.ChannelReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each received list of subscribed channels to the repository.
 */
internal class ChannelRepositoryImplFetchRemoteSubscribed3(
	private val impl: ChannelRepositoryImpl,
) : FlowCollector<List<ChannelReference>> {
	/**
	 * Each emitted list is passed whole, without filtering; an empty list is forwarded too.
	 */
	override suspend fun emit(value: List<ChannelReference>): Unit = impl.updateChannelsSubscribed(value)
}
