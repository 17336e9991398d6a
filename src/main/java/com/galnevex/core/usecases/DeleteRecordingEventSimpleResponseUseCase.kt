package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

class DeleteRecordingEventSimpleResponseUseCase(
    private val recordingRemoteDataSource: RecordingRemoteDataSource
) : FlowUseCase<SimpleResponse, String>() {

    /**
     * Returns the data source's flow as is, so its emissions and errors reach the caller unmapped.
     */
    override suspend fun execute(params: String) = recordingRemoteDataSource
        .cancelRecordingEventWithSimpleResponse(params)

}
