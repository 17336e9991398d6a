/*
 * Turns a callback-style request for live playing info on one channel asset into a producer. The
 * callback gets the data source and this scope, and the producer stays open until the channel
 * closes.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.live.GetLivePlayingInfoUseCase
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<LiveInfo>.fetchLivePlayingInfo(impl: ChannelRemoteDataSourceImpl, channelAsset: IAsset) {
    val call = GetLivePlayingInfoUseCase()
    call(channelAsset.idAsset, LivePlayingInfoCallback(impl, this))
    // Suspends until the channel is closed or the collector cancels. Without this, the producer
    // would finish as soon as the request started.
    awaitClose()
}
