/*
 * Sends a recording's playback position to the remote data source and exposes its response flow
 * with non-null values.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SetRecordingPositionUseCase(
    private val recordingRemoteDataSource: RecordingRemoteDataSource
) : FlowUseCase<SimpleResponse, RecordingPosition>() {
    override suspend fun execute(params: RecordingPosition): Flow<SimpleResponse> {
        // The !! turns any null emission into a NullPointerException raised while the flow is
        // collected.
        return recordingRemoteDataSource.setRecordingPosition(params.recordingId, params.position).map { it!! }
    }
}
