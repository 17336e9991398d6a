package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

class DoProgramRecordingEventSimpleResponseUseCase(
    private val recordingRemoteDataSource: RecordingRemoteDataSource
) : FlowUseCase<SimpleResponse, String>() {

    /**
     * The data source's SimpleResponse flow is returned without mapping, so errors surface to the
     * collector.
     */
    override suspend fun execute(params: String) = recordingRemoteDataSource
            .programRecordingEventWithSimpleResponse(params)
}
