/*
 * Sends a programme recording event for the given string, then returns a flow that emits a single
 * Unit.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DoProgramRecordingEventUseCase(private val recordingRemoteDataSource: RecordingRemoteDataSource) :
    FlowUseCase<Unit, String>() {
    override suspend fun execute(params: String): Flow<Unit> {
        // This call runs as soon as execute is called, before anyone collects the flow, so a
        // failure is thrown from execute itself.
        recordingRemoteDataSource.programRecordingEvent(params)
        return flow { emit(Unit) }
    }
}
