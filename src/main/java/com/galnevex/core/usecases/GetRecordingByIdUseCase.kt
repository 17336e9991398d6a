/*
 * Exposes the remote recording lookup by id as a flow use case, forwarding the id unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import kotlinx.coroutines.flow.Flow

class GetRecordingByIdUseCase(private val recordingRemoteDataSource: RecordingRemoteDataSource) :
    FlowUseCase<IAsset?, String>() {

    /**
     * The flow may emit null, as its type allows.
     */
    override suspend fun execute(params: String): Flow<IAsset?> =
        recordingRemoteDataSource.getRecordingById(params)
}
