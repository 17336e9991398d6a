package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.channel.IAsset
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * Requests the channel list from the remote source using the given filters.
 */
internal class ChannelRepositoryImplFetchRemote21(
	private val impl: ChannelRepositoryImpl,
	private val filters: String,
) {
	suspend fun invoke(): Flow<List<IAsset>> {
		Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl fetchRemote remote.getChannels()")
		// Returns the remote flow as is; filters pass through unchanged and nothing is stored
		// here.
		return impl.remote.getChannels(filters)
	}
}
