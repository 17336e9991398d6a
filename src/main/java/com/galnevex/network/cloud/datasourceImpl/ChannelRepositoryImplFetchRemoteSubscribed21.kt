package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.channel.ChannelReference
import kotlinx.coroutines.flow.Flow

/**
 * Requests the subscribed channels from the remote source for the given token.
 */
internal class ChannelRepositoryImplFetchRemoteSubscribed21(
	private val impl: ChannelRepositoryImpl,
	private val token: String,
) {
	/**
	 * Returns the remote flow for the token without collecting or storing it here.
	 */
	suspend fun invoke(): Flow<List<ChannelReference>> = impl.remote.getChannelsSubscribed(token)
}
