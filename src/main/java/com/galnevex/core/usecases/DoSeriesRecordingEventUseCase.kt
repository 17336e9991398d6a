/*
 * Asks the recording data source to record a series from a series reference and a programme id,
 * then returns a flow that emits one Unit.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DoSeriesRecordingEventUseCase(private val recordingRemoteDataSource: RecordingRemoteDataSource) :
    FlowUseCase<Unit, DoSeriesRecordingEventUseCase.Params>() {
    override suspend fun execute(params: Params): Flow<Unit> {
        // This runs eagerly inside execute, so the call has finished before the flow is returned.
        recordingRemoteDataSource.programRecordingSeries(
            params.seriesRef,
            params.programmeId
        )
        return flow { emit(Unit) }
    }

    /**
     * The order matters: seriesRef is passed first and programmeId second.
     */
    data class Params(val seriesRef: String, val programmeId: String)
}
