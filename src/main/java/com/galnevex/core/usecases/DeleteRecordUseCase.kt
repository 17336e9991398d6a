/*
 * Deletes or cancels a recording through the DVR repository, unpacking the nested parameter object
 * into named arguments and returning the repository's Boolean flow.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DvrRepository

import kotlinx.coroutines.flow.Flow

class DeleteRecordUseCase(private val dvrRepository: DvrRepository) : FlowUseCase<Boolean, DeleteRecordUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<Boolean> {
        return dvrRepository.deleteRecord(
            recordingId = params.recordingId,
            recordingItemId = params.recordingItemId,
            isCancel = params.isCancel
        )
    }

    /**
     * Callers who omit isCancel get false, which the repository receives as is.
     */
    data class Params(
        val recordingId: String,
        val recordingItemId: String?,
        val isCancel: Boolean = false
    )
}
