/*
 * Use case that unpacks its Params into the DVR repository's config query and returns the
 * repository's flow of recording options.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.dvr.OMRecordingOption
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DvrRepository
import kotlinx.coroutines.flow.Flow

class GetDvrConfigUseCase(private val dvrRepository: DvrRepository) :
    FlowUseCase<List<OMRecordingOption>, GetDvrConfigUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<List<OMRecordingOption>> {
        // A null recording id, item id or channel number is sent as an empty string. The id and
        // startDate are passed through as given.
        return dvrRepository.getDvrConfig(
            params.id,
            params.recordingId.orEmpty(),
            params.recordingItemId.orEmpty(),
            params.channelNumber.orEmpty(),
            params.startDate
        )
    }

    data class Params(
        val id: String,
        val recordingId: String?,
        val recordingItemId: String?,
        val channelNumber: String?,
        val startDate: Long,
    )
}
