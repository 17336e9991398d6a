/*
 * Builds a cold flow that deletes each remotely stored series, then all programs, and emits a
 * single Unit once both finish.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import com.galnevex.network.db.flowFlatMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class DeleteAllRecordingUseCase(
    private val recordingRemoteDataSource: RecordingRemoteDataSource
) : FlowUseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit): Flow<Unit> {
        return flow {
            recordingRemoteDataSource.getSeries()
                .flowFlatMap {
                    // A null series list throws here, and a null series ID is passed on as an
                    // empty string.
                    it!!.forEach { serie ->
                        recordingRemoteDataSource.deleteSerieDeleteContent(
                            serie.serieIDAsset.orEmpty()
                        )
                    }
                }.collect()

            // Reached only after collect() completes the series flow.
            recordingRemoteDataSource.deleteAllPrograms()

            emit(Unit)
        }
    }
}
