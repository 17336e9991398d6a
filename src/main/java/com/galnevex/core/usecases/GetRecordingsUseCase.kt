/*
 * Fetches one page of recordings of a given type, optionally limited to one series, by passing the
 * Params fields to the remote data source and returning its flow. Params must be non-null, since
 * execute dereferences it with !!, and each emitted page is also asserted non-null in map.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

 class GetRecordingsUseCase(private val recordingRemoteDataSource: RecordingRemoteDataSource) :
    FlowUseCase<PaginableList<IAsset>, GetRecordingsUseCase.Params?>() {

    override suspend fun execute(params: Params?): Flow<PaginableList<IAsset>> {
        return recordingRemoteDataSource.getRecordingsByType(
            params!!.page, params.type, params.seriesId, params.limit
        ).map { it!! }
    }

    /**
     * By default there is no series filter and a page holds 25 items.
     */
    data class Params(val page: Int,
                      val type: RecordingType,
                      val seriesId: String? = null,
                      val limit: Int = 25)
}
