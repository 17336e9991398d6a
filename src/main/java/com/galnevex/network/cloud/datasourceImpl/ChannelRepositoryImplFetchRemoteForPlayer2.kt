package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset

/**
 * Updates the player channels and returns only the live assets.
 */
internal class ChannelRepositoryImplFetchRemoteForPlayer2(
	private val impl: ChannelRepositoryImpl,
) {
	suspend fun invoke(list: List<IAsset>): List<AssetLive> {
		// The player update gets the full list; only the return drops non-live assets.
		impl.updateChannelsForPlayer(list)
		return list.filterIsInstance<AssetLive>()
	}
}
