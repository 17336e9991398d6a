package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DeleteRecordingEventSimpleResponseUseCase(
    private val recordingRemoteDataSource: RecordingRemoteDataSource
) : FlowUseCase<SimpleResponse, String>() {

    /**
     * Returns the data source's flow, so its emissions and errors reach the caller; a missing
     * response arrives as an error.
     */
    override suspend fun execute(params: String): Flow<SimpleResponse> = recordingRemoteDataSource
        .cancelRecordingEventWithSimpleResponse(params).map { it!! }

}
