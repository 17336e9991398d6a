/*
 * Cancels a recording event by identifier, then returns a flow that emits one Unit to report
 * completion.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeleteRecordingEvent(
    private val recordingDataSource: RecordingRemoteDataSource
) : FlowUseCase<Unit, String>() {
    override suspend fun execute(params: String): Flow<Unit> {
        // Runs before the flow is built, not when it is collected.
        recordingDataSource.cancelRecordingEvent(params)
        return flow {
            emit(Unit)
        }
    }
}
