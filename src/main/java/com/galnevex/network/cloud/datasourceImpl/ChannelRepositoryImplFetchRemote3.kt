package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Stores the received assets and updates the repository, dropping ghost
 * channels when the list holds live assets.
 */
internal class ChannelRepositoryImplFetchRemote3(
	private val assets: Ref.ObjectRef<List<IAsset>>,
	private val impl: ChannelRepositoryImpl,
) : FlowCollector<List<IAsset>> {
	override suspend fun emit(value: List<IAsset>): Unit {
		// The caller's ref keeps the unfiltered list, ghost channels included.
		assets.element = value
		Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl fetchRemote updateChannels size: ${value.size}")
		var channels: List<IAsset> = assets.element
		if (channels.isNotEmpty()) {
			// The first item decides; every item is then cast, so the list must hold only
			// AssetLive.
			if (channels.first() is AssetLive) {
				channels = channels.filter { (it as AssetLive).isGhostChannel == false }
			}
		}
		// An empty list skips filtering and is still passed on.
		impl.updateChannels(channels)
	}
}
