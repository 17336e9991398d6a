/*
 * Exposes the remote recording quota request as a flow use case that needs no input.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.quota.Quota
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import kotlinx.coroutines.flow.Flow

class GetRecordingQuotaUseCase(private val recordingRemoteDataSource: RecordingRemoteDataSource) :
    FlowUseCase<Quota?, Unit>() {

    /**
     * Unit params are ignored, and the emitted Quota may be null.
     */
    override suspend fun execute(params: Unit): Flow<Quota?> =
        recordingRemoteDataSource.getQuota()
}
