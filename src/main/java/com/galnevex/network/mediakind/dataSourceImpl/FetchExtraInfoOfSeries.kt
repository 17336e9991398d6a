/*
 * Starts the series detail request and waits while ExtraInfoOfSeriesCallback emits the asset.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.vod.GetSeriesDetailInfoUseCase
import com.galnevex.common.domain.channel.IAsset
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<IAsset>.fetchExtraInfoOfSeries(id: String, impl: ChannelRemoteDataSourceImpl) {
  GetSeriesDetailInfoUseCase().invoke(id, ExtraInfoOfSeriesCallback(impl, this))
  // Returns only once the channel is closed or the collector cancels.
  awaitClose()
}
