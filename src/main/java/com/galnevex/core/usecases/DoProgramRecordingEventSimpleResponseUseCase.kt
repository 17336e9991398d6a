package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DoProgramRecordingEventSimpleResponseUseCase(
    private val recordingRemoteDataSource: RecordingRemoteDataSource
) : FlowUseCase<SimpleResponse, String>() {

    /**
     * The data source's SimpleResponse flow is returned, so errors surface to the collector; a
     * missing response is one of them.
     */
    override suspend fun execute(params: String): Flow<SimpleResponse> = recordingRemoteDataSource
            .programRecordingEventWithSimpleResponse(params).map { it!! }
}
