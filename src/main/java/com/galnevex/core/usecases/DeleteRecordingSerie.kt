/*
 * Cancels a recording series, identified by the given string, through the remote data source, then
 * signals completion with a single Unit.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Use case to remove a serie on the API
 */
class DeleteRecordingSerie(
    private val recordingDataSource: RecordingRemoteDataSource
) : FlowUseCase<Unit, String>() {

    /**
     * The cancel call runs as soon as execute is called, before any collection, so an error thrown
     * there escapes execute itself rather than the returned flow.
     */
    override suspend fun execute(params: String): Flow<Unit> {
        recordingDataSource.cancelRecordingSeries(params)
        return flow {
            emit(Unit)
        }
    }
}
