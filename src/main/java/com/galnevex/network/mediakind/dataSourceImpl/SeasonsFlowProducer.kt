/*
 * Runs the seasons-info use case for a show id, recording id and recording filters, passing it a
 * SeasonsCallback that emits the parsed list.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.vod.GetSeasonsInfoUseCase
import com.galnevex.common.domain.media.AbstractMediaElement
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class SeasonsFlowProducer(
    private val dataSource: ChannelRemoteDataSourceImpl,
    private val id: String,
    private val recordingId: String,
    private val recordingFilters: String,
) {
    suspend operator fun invoke(scope: ProducerScope<List<AbstractMediaElement>>) {
        GetSeasonsInfoUseCase()(
            id,
            recordingId,
            recordingFilters,
            SeasonsCallback(dataSource, scope)
        )
        // Keeps the producer suspended until that callback closes the channel after its single
        // send.
        scope.awaitClose {}
    }
}
