/*
 * Sets or clears the lock on a recording event, by programme id, through the remote data source,
 * then emits one Unit.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DoLockRecordingEvent(
    private val recordingRemoteDataSource: RecordingRemoteDataSource
) : FlowUseCase<Unit, DoLockRecordingEvent.Params>() {

    override suspend fun execute(params: Params): Flow<Unit> {
        // Runs before the flow is built, so collecting the returned flow never repeats the lock
        // request.
        recordingRemoteDataSource.lockEvent(params.programmeId, params.lock)
        return flow {
            emit(Unit)
        }
    }

    data class Params(val programmeId: String, val lock: Boolean)
}
